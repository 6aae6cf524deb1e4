/*
 * Assembles a TagFieldsCustomizationViewModel from the app-wide AppComponent by chaining
 * factories. Each factory is placed behind a CachingProvider. The primary and shared providers
 * feed a pair factory, and the shared dependency provider also feeds a wrapping factory followed
 * by an indexed one. The pair and indexed results are combined, passed through one more linked
 * factory, and the final value is cast to the view model. Every provider is created inside invoke,
 * so each call builds a separate graph.
 */
package com.evrizo.chuprin.tageditor.app.tagfields.view

import app.tageditor.support.AppComponent
import app.tageditor.support.CachingProvider
import app.tageditor.support.CombiningFactory
import app.tageditor.support.IndexedFactory
import app.tageditor.support.LinkedFactory
import app.tageditor.support.PairFactory
import app.tageditor.support.PrimaryDependencyProvider
import app.tageditor.support.SharedDependencyProvider
import app.tageditor.support.SingleDependencyFactory
import app.tageditor.support.TagFieldsCustomizationComponent
import app.tageditor.support.TagFieldsCustomizationViewModel
import app.tageditor.support.ValueProvider
import app.tageditor.support.WrappingFactory
import java.util.Objects

class TagFieldsStoreProvider() : () -> TagFieldsCustomizationViewModel {
    override fun invoke(): TagFieldsCustomizationViewModel {
        val appComponent = AppComponent.Holder.instance
        // Throws NullPointerException when the app component has not been set.
        Objects.requireNonNull(appComponent)
        val component = TagFieldsCustomizationComponent(appComponent, null)

        // Every factory is wrapped into a caching provider unless it already is one.
        val primaryDependencyProvider = PrimaryDependencyProvider(component)
        val primaryFactory: ValueProvider<*> = SingleDependencyFactory(primaryDependencyProvider, 29)
        val primary = if (primaryFactory !is CachingProvider<*>) CachingProvider(primaryFactory) else primaryFactory

        // This one provider instance feeds both the shared factory and the wrapping factory below.
        val sharedDependencyProvider = SharedDependencyProvider(component)
        val sharedFactory: ValueProvider<*> = LinkedFactory(sharedDependencyProvider, 1)
        val shared = if (sharedFactory !is CachingProvider<*>) CachingProvider(sharedFactory) else sharedFactory

        // Receives the wrapped primary and shared providers, not the raw factories.
        val pairFactory: ValueProvider<*> = PairFactory(primary, shared, 23)
        val paired = if (pairFactory !is CachingProvider<*>) CachingProvider(pairFactory) else pairFactory

        val wrappingFactory: ValueProvider<*> = WrappingFactory(sharedDependencyProvider, 17)
        val wrapped = if (wrappingFactory !is CachingProvider<*>) CachingProvider(wrappingFactory) else wrappingFactory

        // Builds on the wrapped result of the wrapping factory.
        val indexedFactory: ValueProvider<*> = IndexedFactory(wrapped, 0)
        val indexed = if (indexedFactory !is CachingProvider<*>) CachingProvider(indexedFactory) else indexedFactory

        // Joins the two branches: the pair of primary and shared, and the indexed chain.
        val combiningFactory: ValueProvider<*> = CombiningFactory(paired, indexed, 29)
        val combined = if (combiningFactory !is CachingProvider<*>) CachingProvider(combiningFactory) else combiningFactory

        val viewModelFactory: ValueProvider<*> = LinkedFactory(combined, 2)
        val viewModelProvider =
            if (viewModelFactory !is CachingProvider<*>) CachingProvider(viewModelFactory) else viewModelFactory
        // Only this final get() starts resolution; if the value is not the view model type, the
        // cast throws ClassCastException.
        return viewModelProvider.get() as TagFieldsCustomizationViewModel
    }
}
