/*
 * Hosts batch renaming in two tabs over a ViewPager. component is built lazily from the arguments
 * and the app component, and the view model is created from it through a ViewModelProvider.
 * onViewCreated wires the pager, the tabs and the back and save buttons, and leaves the screen
 * when the view model sends BatchRenamingEvent.Close.
 */
package com.evrizo.chuprin.tageditor.app.renaming.batch.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.core.BatchRenamingEvent
import app.core.BatchRenamingViewModel
import app.core.NamedEntries
import app.core.PreviewPagerAdapter
import app.tageditor.support.AppComponent
import app.tageditor.support.BaseFragment
import app.tageditor.support.BatchRenamingComponent
import app.tageditor.support.ViewModelFactory
import com.evrizo.chuprin.tageditor.R
import com.google.android.material.tabs.TabLayout

/**
 * Renames the selected files by a pattern: a page of parameters (pattern, leading zeros) and a
 * page previewing the new names; save starts the renaming. Its argument is [NamedEntries] (the
 * files' paths and the screen they were chosen on) under [ARG_KEY].
 */
class BatchRenamingFragment : BaseFragment(R.layout.fragment_batch_renaming), BatchRenamingComponentHolder {

    /**
     * Exposed to the pages through the holder interface; lazy so the arguments are read only when
     * a page or the view model first asks for it, and !! throws if the NamedEntries argument is
     * missing.
     */
    override val component: BatchRenamingComponent by lazy {
        val entries = requireArguments().getParcelable<NamedEntries>(ARG_KEY)!!
        BatchRenamingComponent(requireNotNull(AppComponent.Holder.instance), entries.names, entries.kind)
    }

    val viewModel: BatchRenamingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The factory runs only when the provider holds no BatchRenamingViewModel for this
        // fragment; otherwise the stored instance is returned and component.viewModel is not read.
        ViewModelProvider(this, ViewModelFactory { component.viewModel }).get(BatchRenamingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading viewModel here creates it before the view and its pages exist.
        viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager>(R.id.viewPager)
        // childFragmentManager makes this fragment the owner of the page fragments.
        pager.adapter = PreviewPagerAdapter(childFragmentManager, requireContext())
        view.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(pager)
        view.findViewById<View>(R.id.backImageView).setOnClickListener { navigateBack() }
        view.findViewById<View>(R.id.saveImageView).setOnClickListener { viewModel.save() }
        // The save click only asks the view model to save; the screen leaves only when Close
        // arrives.
        observe(viewModel.screenEvents) { if (it == BatchRenamingEvent.Close) navigateBack() }
    }

    companion object {
        /**
         * Callers must put the NamedEntries under this key; the class-name prefix keeps it
         * distinct from other fragments' keys.
         */
        val ARG_KEY = BatchRenamingFragment::class.java.name + "_FRAGMENT_ARG_KEY"
    }
}
