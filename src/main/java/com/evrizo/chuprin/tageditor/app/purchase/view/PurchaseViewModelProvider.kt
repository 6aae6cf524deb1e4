/*
 * Builds a PurchaseViewModel by wiring its dependencies by hand. The fragment's TagSelectionParcel
 * supplies the product edition. One PurchaseComponent made from the app component backs every
 * dependency object, and these feed the factories passed to PurchaseViewModelFactory, whose get()
 * returns the view model. The app component holder must be set, and viewModelDelegate must hold a
 * TagSelectionParcel, before invoke runs.
 */
package com.evrizo.chuprin.tageditor.app.purchase.view

import app.core.AppComponent
import app.core.AuX3PhHlWjiXXS
import app.core.BillingDependency
import app.core.HomeSectionProvider
import app.core.NavigatorProvider
import app.core.ProductEdition
import app.core.PurchaseAnalyticsDependency
import app.core.PurchaseComponent
import app.core.PurchaseConfig
import app.core.PurchaseContextDependency
import app.core.PurchasePreferencesDependency
import app.core.PurchaseRepositoryDependency
import app.core.PurchaseResourcesDependency
import app.core.PurchaseSchedulersDependency
import app.core.PurchaseViewModel
import app.core.PurchaseViewModelFactory
import app.core.ServiceFactory2
import app.core.SingleArgFactory
import app.core.TagSelectionParcel
import app.core.TripleFactory
import app.core.ZxtDOupHA8pFF4y
import app.core.ecwazMkQM0uzH5j8w8r
import app.core.kjeLRwTB07XZe
import app.core.qnmoLpTJcZLfR
import java.util.Objects

class PurchaseViewModelProvider(
    @JvmField val initializer: PurchaseFragment.ViewModelInitializer
) : ecwazMkQM0uzH5j8w8r(0), kjeLRwTB07XZe<Any?> {

    override fun invoke(): Any? {
        val purchaseMarker = PurchaseConfig.marker
        val data = initializer.fragment.viewModelDelegate.value as TagSelectionParcel
        val appMarker = AppComponent.marker
        val app = AppComponent.Holder.instance
        Objects.requireNonNull(app)
        val screenScoped = PurchaseComponent(app, null)
        val mode: ProductEdition? = data.mode

        val billing = BillingDependency(screenScoped)
        val repository = PurchaseRepositoryDependency(screenScoped)
        val preferences = PurchasePreferencesDependency(screenScoped)
        val context = PurchaseContextDependency(screenScoped)
        val tripleFactory: AuX3PhHlWjiXXS<*> = TripleFactory(preferences, context, billing, 7)
        val uninitialized = ZxtDOupHA8pFF4y.CgNSGVIfezzyuR
        // Wrapped only when not already a ZxtDOupHA8pFF4y, so a factory is never wrapped twice;
        // the same check recurs for the navigator, preferences and final factories.
        val providerImpl1: AuX3PhHlWjiXXS<*> =
            if (tripleFactory !is ZxtDOupHA8pFF4y<*>) ZxtDOupHA8pFF4y(tripleFactory) else tripleFactory

        val navigatorFactory: AuX3PhHlWjiXXS<*> = NavigatorProvider(preferences, context, 19)
        val providerImpl2: AuX3PhHlWjiXXS<*> =
            if (navigatorFactory !is ZxtDOupHA8pFF4y<*>) ZxtDOupHA8pFF4y(navigatorFactory) else navigatorFactory

        // A null edition selects the qnmoLpTJcZLfR.A8oxFMwUNLNF constant instead of wrapping null.
        val modeFactory: qnmoLpTJcZLfR<*> = if (mode == null)
            qnmoLpTJcZLfR.A8oxFMwUNLNF
        else qnmoLpTJcZLfR(mode)
        val resources = PurchaseResourcesDependency(screenScoped)
        val useCase = ServiceFactory2(modeFactory, resources, 24)
        val schedulers = PurchaseSchedulersDependency(screenScoped)
        // The home section provider combines the preferences, the mode-based ServiceFactory2 and
        // the schedulers, and is passed to the view model factory without the ZxtDOupHA8pFF4y
        // wrapping.
        val sectionProvider = HomeSectionProvider(preferences, useCase, schedulers, 11)
        val analytics = PurchaseAnalyticsDependency(screenScoped)
        val preferencesFactory = SingleArgFactory(preferences, 2)
        val preferencesProvider: AuX3PhHlWjiXXS<*> =
            if ((preferencesFactory as Any) is ZxtDOupHA8pFF4y<*>) preferencesFactory else ZxtDOupHA8pFF4y(preferencesFactory)

        val viewModelFactory: AuX3PhHlWjiXXS<*> = PurchaseViewModelFactory(
            billing,
            repository,
            providerImpl1,
            providerImpl2,
            sectionProvider,
            analytics,
            preferencesProvider
        )
        // A new graph and view model are built on every invoke; the result is cast to
        // PurchaseViewModel even though invoke is declared to return Any?.
        return (if (viewModelFactory !is ZxtDOupHA8pFF4y<*>) ZxtDOupHA8pFF4y(viewModelFactory) else viewModelFactory)
            .get() as PurchaseViewModel
    }
}
