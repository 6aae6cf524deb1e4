/*
 * Builds the view model for the renaming patterns editing screen by assembling a fresh provider
 * chain on each call. invoke takes the application-wide component and wraps it in a
 * RenamingPatternsComponentImpl. It derives source, store, config and executor providers from that
 * component and feeds them through nested factories, and the last factory's result is cast to
 * RenamingPatternsEditingViewModel. The application component must be set before invoke runs.
 */
package com.evrizo.chuprin.tageditor.app.renaming.patterns.list.view

import app.tageditor.support.AbstractLambda
import app.tageditor.support.AppComponent
import app.tageditor.support.BinaryFactory
import app.tageditor.support.DoubleCheck
import app.tageditor.support.Function0
import app.tageditor.support.Provider
import app.tageditor.support.QuaternaryFactory
import app.tageditor.support.RenamingConfigProvider
import app.tageditor.support.RenamingExecutorProvider
import app.tageditor.support.RenamingPatternsComponentImpl
import app.tageditor.support.RenamingPatternsEditingViewModel
import app.tageditor.support.RenamingSourceProvider
import app.tageditor.support.RenamingStoreProvider
import app.tageditor.support.SingleDependencyFactory
import app.tageditor.support.UnaryFactory

import java.util.Objects

class RenamingPatternListProvider(
    viewModelProvider: RenamingPatternsEditingFragment.EditingViewModelProvider
) : AbstractLambda(0), Function0 {

    override fun invoke(): Any {
        // Objects.requireNonNull throws NullPointerException while the holder has no instance, so
        // invoke stops before building anything on a missing component.
        val appComponent: AppComponent = Objects.requireNonNull(AppComponent.Holder.instance)
        val component = RenamingPatternsComponentImpl(appComponent, null)
        val sourceProvider = RenamingSourceProvider(component)
        val storeProvider = RenamingStoreProvider(component)
        val configProvider = RenamingConfigProvider(component)
        val executorProvider = RenamingExecutorProvider(component)
        val storeFactory = BinaryFactory(storeProvider, executorProvider, 18)
        // Each factory here is wrapped in DoubleCheck unless it already is one, so no provider
        // ends up wrapped twice. This cached store factory is what the four-input patterns factory
        // receives, not the raw store factory.
        val cachedStoreFactory: Provider<Any> =
            if ((storeFactory as Any) is DoubleCheck<*>) storeFactory else DoubleCheck(storeFactory)
        val patternsFactory: Provider<Any> =
            QuaternaryFactory(sourceProvider, storeProvider, configProvider, cachedStoreFactory, 6)
        val cachedPatternsFactory: Provider<Any> =
            if (patternsFactory !is DoubleCheck<*>) DoubleCheck(patternsFactory) else patternsFactory
        val executorFactory: Provider<Any> = UnaryFactory(executorProvider, 17)
        val cachedExecutorFactory: Provider<Any> =
            if (executorFactory !is DoubleCheck<*>) DoubleCheck(executorFactory) else executorFactory
        // The combined factory draws from the cached patterns and executor providers rather than
        // the raw ones, so the wrapped instances are what flow down the chain.
        val combinedFactory: Provider<Any> = BinaryFactory(cachedPatternsFactory, cachedExecutorFactory, 19)
        val cachedCombinedFactory: Provider<Any> =
            if (combinedFactory !is DoubleCheck<*>) DoubleCheck(combinedFactory) else combinedFactory
        val viewModelFactory: Provider<Any> = SingleDependencyFactory(cachedCombinedFactory, 18)
        // get runs the chain once. Because the component and every provider are rebuilt on each
        // call, the view model is always produced from a new component; a result of another type
        // throws ClassCastException on the cast.
        return (if (viewModelFactory !is DoubleCheck<*>) DoubleCheck(viewModelFactory) else viewModelFactory)
            .get() as RenamingPatternsEditingViewModel
    }
}
