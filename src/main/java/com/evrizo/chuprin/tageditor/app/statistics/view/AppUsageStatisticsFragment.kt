package com.evrizo.chuprin.tageditor.app.statistics.view

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.evrizo.chuprin.tageditor.R

import app.tageditor.support.AbstractLambda
import app.tageditor.support.AdapterItem
import app.tageditor.support.AppUsageStatisticItem
import app.tageditor.support.AppUsageStatisticsViewModel
import app.tageditor.support.BaseFragment
import app.tageditor.support.Function0
import app.tageditor.support.Function1
import app.tageditor.support.Function2
import app.tageditor.support.FunctionReference
import app.tageditor.support.ItemViewHolder
import app.tageditor.support.KeyedFactory
import app.tageditor.support.LambdaViewModelFactory
import app.tageditor.support.LazyValue
import app.tageditor.support.OnRequeryFactory
import app.tageditor.support.RendererAdapter
import app.tageditor.support.SettingsCellItem
import app.tageditor.support.SparseRendererArray
import app.tageditor.support.StatisticsAction
import app.tageditor.support.UnitResult
import app.tageditor.support.ViewModel
import app.tageditor.support.ViewModelStore
import app.tageditor.support.applyWindowInsets
import app.tageditor.support.configureList
import app.tageditor.support.createLazy
import app.tageditor.support.hideKeyboard
import app.tageditor.support.prepareFragment
import app.tageditor.support.prepareFragmentView

import kotlinx.android.synthetic.main.fragment_app_usage_statistics.*

class AppUsageStatisticsFragment : BaseFragment(R.layout.fragment_app_usage_statistics) {

    // UsageViewModelProvider supplies the value on first access, reusing an instance already held
    // in the fragment's ViewModelStore.
    val viewModel: LazyValue = createLazy(3, UsageViewModelProvider(this))

    val adapter: RendererAdapter<AdapterItem>

    // Registers the single cell renderer under both its view type and the AppUsageStatisticItem
    // class.
    init {
        val rendererAdapter = RendererAdapter<AdapterItem>()
        val renderer = SettingsCellItem(R.layout.cell_app_usage_statistics, StatisticsCellBinder)
        val registry = rendererAdapter.renderers
        // A second renderer with the same view type throws IllegalStateException instead of
        // replacing the first.
        if ((registry.renderersByViewType as SparseRendererArray).get(renderer.getViewType()) != null) {
            throw IllegalStateException("ViewRenderer already exist with this type: ${renderer.getViewType()}")
        }
        (registry.renderersByViewType as SparseRendererArray).put(renderer.getViewType(), renderer)
        (registry.renderersByClass as MutableMap<Any, Any>).put(AppUsageStatisticItem::class.java, renderer)
        adapter = rendererAdapter
    }

    override fun EwEwGCdQUI(savedInstanceState: Bundle?) {
        super.EwEwGCdQUI(savedInstanceState)
        prepareFragment()
    }

    // Sends StatisticsAction(0) to the view model each time this runs.
    override fun NVpZIHdCQJJ1oTL() {
        super.NVpZIHdCQJJ1oTL()
        (this.viewModel.value as AppUsageStatisticsViewModel).actions.consumer()
            .accept(StatisticsAction(0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareFragmentView()
        val recyclerViewWithoutAutoFocus: RecyclerView = recyclerView
        recyclerViewWithoutAutoFocus.setAdapter(this.adapter)
        recyclerViewWithoutAutoFocus.configureList()
        recyclerViewWithoutAutoFocus.applyWindowInsets()
        val backImageView: AppCompatImageView = this.backImageView
        backImageView.setOnClickListener(BackClickListener(backImageView, this))
        // Each emission of viewState.items replaces the adapter's list through SetItemsFunction.
        observeData(
            (this.viewModel.value as AppUsageStatisticsViewModel).viewState.items,
            SetItemsFunction(adapter)
        )
    }

    /** Binds one statistics row: the name and the usage count. */
    object StatisticsCellBinder : AbstractLambda(2), Function2 {
        /**
         * Both casts throw ClassCastException if the adapter passes another holder or model type.
         */
        override fun invoke(holder: Any?, model: Any?): Any {
            val viewHolder: ItemViewHolder = holder as ItemViewHolder
            val item: AppUsageStatisticItem = model as AppUsageStatisticItem
            viewHolder.containerView.findViewById<AppCompatTextView>(R.id.nameTextView).text = item.name
            viewHolder.containerView.findViewById<AppCompatTextView>(R.id.countTextView).text = item.count
            return UnitResult.INSTANCE
        }
    }

    // Looks the view model up in the fragment's ViewModelStore under a class-derived key and
    // creates one only when no instance of that class is stored.
    class UsageViewModelProvider(
        val fragment: Fragment
    ) : AbstractLambda(0), Function0 {
        override fun invoke(): Any? {
            val fragment = this.fragment
            val factory = LambdaViewModelFactory(UsageStatisticsProvider(this))
            val store: ViewModelStore = fragment.viewModelStore
            // Local and anonymous classes have no canonical name, so no key could be formed for
            // them.
            val canonicalName = AppUsageStatisticsViewModel::class.java.canonicalName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            val viewModelClass = AppUsageStatisticsViewModel::class.java
            // The key is the fixed prefix followed by the canonical class name, the same format
            // androidx ViewModelProvider uses for its default key.
            val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
            var viewModel: ViewModel? = store.mMap.get(key)
            // A stored instance of the right class is returned unchanged.
            if (viewModelClass.isInstance(viewModel)) {
                if ((factory as Any) is OnRequeryFactory) {
                    factory as OnRequeryFactory
                }
            } else {
                // A KeyedFactory receives the key as well as the class.
                viewModel = if ((factory as Any) is KeyedFactory)
                    (factory as KeyedFactory).create(key, AppUsageStatisticsViewModel::class.java)
                else
                    factory.create(AppUsageStatisticsViewModel::class.java)
                // Any view model displaced from the map is cleared so it does not linger after its
                // replacement.
                val previousViewModel = store.mMap.put(key, viewModel)
                previousViewModel?.onCleared()
            }
            return viewModel
        }
    }

    class SetItemsFunction(
        adapter: RendererAdapter<AdapterItem>
    ) : FunctionReference(1, adapter, RendererAdapter::class.java, "setItems", "setItems(Ljava/util/List;)V", 0),
        Function1 {
        override fun invoke(newValue: Any?): UnitResult {
            val list = newValue as List<AdapterItem>
            (receiver as RendererAdapter<AdapterItem>).differ.submitList(list, null)
            return UnitResult.INSTANCE
        }
    }

    class BackClickListener(
        val view: View,
        val fragment: AppUsageStatisticsFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The keyboard is hidden before navigating back.
            this.view.hideKeyboard()
            fragment.navigateBack()
        }
    }
}
