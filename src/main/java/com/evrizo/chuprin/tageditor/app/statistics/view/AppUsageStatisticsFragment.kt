/*
 * Shows the app usage statistics screen, a list of statistic rows with a back button. At
 * construction the fragment registers one renderer for AppUsageStatisticItem in its adapter. The
 * view model is fetched lazily through ViewModelProvider, and the fragment sends
 * StatisticsAction(0) to the view model's action consumer on every start. onViewCreated attaches
 * the adapter, observes the view model's item list and pushes each new list into the adapter's
 * differ. The back button hides the keyboard and then navigates back.
 */
package com.evrizo.chuprin.tageditor.app.statistics.view

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.evrizo.chuprin.tageditor.R

import app.tageditor.support.ListItem as AdapterItem
import app.tageditor.support.AppUsageStatisticItem
import app.tageditor.support.AppUsageStatisticsViewModel
import app.tageditor.support.BaseFragment
import app.tageditor.support.LambdaViewModelFactory
import app.tageditor.support.RendererAdapter
import app.tageditor.support.SettingsCellItem
import app.tageditor.support.StatisticsAction
import app.tageditor.support.applyWindowInsets
import app.tageditor.support.configure as configureList
import app.tageditor.support.hideKeyboard
import app.tageditor.support.setupTransitions as prepareFragment

import kotlinx.android.synthetic.main.fragment_app_usage_statistics.*

class AppUsageStatisticsFragment : BaseFragment(R.layout.fragment_app_usage_statistics) {

    // First read in onViewCreated, which runs before onStart. After that the lazy returns the same
    // object, so both lifecycle methods use one view model.
    val viewModel: Lazy<Any?> = lazy(UsageViewModelProvider(this))

    val adapter: RendererAdapter<AdapterItem>

    init {
        val rendererAdapter = RendererAdapter<AdapterItem>()
        val renderer = SettingsCellItem(R.layout.cell_app_usage_statistics, StatisticsCellBinder)
        val registry = rendererAdapter.rendererRegistry
        // Registering a second renderer for a view type that is already taken throws
        // IllegalStateException. The renderer is stored both by view type and by item class, so
        // AppUsageStatisticItem models resolve to this renderer.
        if (registry.renderersByViewType.get(renderer.viewType) != null) {
            throw IllegalStateException("ViewRenderer already exist with this type: ${renderer.viewType}")
        }
        registry.renderersByViewType.put(renderer.viewType, renderer)
        registry.renderersByItemClass.put(AppUsageStatisticItem::class.java, renderer)
        adapter = rendererAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepareFragment()
    }

    // The action is sent after super.onStart on every start, so returning to this screen sends it
    // again.
    override fun onStart() {
        super.onStart()
        (this.viewModel.value as AppUsageStatisticsViewModel).actions.consumer()
            .accept(StatisticsAction(0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The settings row this screen opens from shares its transition name with this view.
        ViewCompat.setTransitionName(view, getString(R.string.transition_name_app_usage_statistics))
        // recyclerView and backImageView come from the synthetic layout binding, which works only
        // once the fragment's view exists, so this setup belongs in onViewCreated.
        val recyclerViewWithoutAutoFocus: RecyclerView = recyclerView
        recyclerViewWithoutAutoFocus.setAdapter(this.adapter)
        recyclerViewWithoutAutoFocus.configureList()
        recyclerViewWithoutAutoFocus.applyWindowInsets()
        val backImageView: AppCompatImageView = this.backImageView
        backImageView.setOnClickListener(BackClickListener(backImageView, this))
        // Each list that the view model's items emit reaches SetItemsFunction, which replaces the
        // adapter's content.
        observe(
            (this.viewModel.value as AppUsageStatisticsViewModel).viewState.items,
            SetItemsFunction(adapter)
        )
    }

    /** Binds one statistics row: the name and the usage count. */
    object StatisticsCellBinder : (Any?, Any?) -> Unit {
        /**
         * Both arguments are cast unchecked. A holder that is not a RecyclerView.ViewHolder, or a
         * model that is not an AppUsageStatisticItem, throws ClassCastException, and the registry
         * maps only that item class to this binder.
         */
        override fun invoke(holder: Any?, model: Any?) {
            val viewHolder: RecyclerView.ViewHolder = holder as RecyclerView.ViewHolder
            val item: AppUsageStatisticItem = model as AppUsageStatisticItem
            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.nameTextView).text = item.name
            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.countTextView).text = item.count
        }
    }

    class UsageViewModelProvider(
        val fragment: Fragment
    ) : () -> Any? {
        /**
         * Called once, when the lazy viewModel is first read; the resulting ViewModelProvider
         * lookup is tied to this fragment's view model store.
         */
        override fun invoke(): Any? {
            val fragment = this.fragment
            val factory = LambdaViewModelFactory(UsageStatisticsProvider(this))
            // ViewModelProvider keeps one instance per class in the fragment's store, under the
            // default key: a stored instance is returned unchanged, and the factory runs only when
            // none is stored.
            return ViewModelProvider(fragment, factory).get(AppUsageStatisticsViewModel::class.java)
        }
    }

    class SetItemsFunction(
        private val adapter: RendererAdapter<AdapterItem>
    ) : (List<AdapterItem>) -> Unit {
        override fun invoke(newValue: List<AdapterItem>) {
            // No commit callback is passed, so nothing runs once the list has been applied.
            adapter.differ.submitList(newValue, null)
        }
    }

    class BackClickListener(
        val view: View,
        val fragment: AppUsageStatisticsFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The keyboard is hidden through the clicked view before navigateBack leaves the
            // screen.
            this.view.hideKeyboard()
            fragment.navigateBack()
        }
    }
}
