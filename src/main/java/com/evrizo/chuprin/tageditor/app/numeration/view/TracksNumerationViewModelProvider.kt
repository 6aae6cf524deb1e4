package com.evrizo.chuprin.tageditor.app.numeration.view

import android.os.Bundle
import android.os.Parcelable
import app.core.AppComponent
import app.core.AuX3PhHlWjiXXS
import app.core.BundleHelper
import app.core.CombinedFactory
import app.core.CommonModuleFactory
import app.core.CompositeFactory
import app.core.ContextDependency
import app.core.DerivedFactory
import app.core.PreferencesDependency
import app.core.RepositoryDependency
import app.core.ResourcesDependency
import app.core.SchedulersDependency
import app.core.ServiceFactory2
import app.core.SingleDependencyFactory
import app.core.Strings
import app.core.TracksNumerationArgs
import app.core.TracksNumerationComponent
import app.core.TracksNumerationViewModel
import app.core.ZxtDOupHA8pFF4y
import app.core.ecwazMkQM0uzH5j8w8r
import app.core.kjeLRwTB07XZe
import app.core.qnmoLpTJcZLfR
import java.util.Objects

class TracksNumerationViewModelProvider(
    @JvmField val initializer: TracksNumerationFragment.ViewModelInitializer
) : ecwazMkQM0uzH5j8w8r(0), kjeLRwTB07XZe<Any?> {

    /**
     * Builds the view model by hand from the fragment arguments and a new
     * TracksNumerationComponent on every call, so no factory is shared between calls.
     */
    override fun invoke(): Any? {
        val arguments: Bundle? = initializer.fragment.tY8HjlFibSPQSBpSPsg
        // A missing arguments bundle falls through to the same IllegalArgumentException below as a
        // missing key, so both cases report one message.
        val parcelable: Parcelable? = if (arguments != null) {
            BundleHelper.getParcelable(
                TracksNumerationFragment::class.java.name,
                "_FRAGMENT_ARG_KEY",
                arguments
            )
        } else {
            null
        }
        if (parcelable == null) {
            val message = Strings.withClassName(TracksNumerationArgs::class.java, StringBuilder(), " not found in bundle")
            throw IllegalArgumentException(message.toString())
        }
        // Throws ClassCastException if the key holds a Parcelable of another type.
        val screenArgs = parcelable as TracksNumerationArgs
        val app = AppComponent.Holder.instance
        // Fails with NullPointerException before any factory is built if the app component is
        // unset.
        Objects.requireNonNull(app)
        val component = TracksNumerationComponent(app, null)
        val tracks = screenArgs.tracks
        Objects.requireNonNull(tracks)
        val tracksFactory = qnmoLpTJcZLfR(tracks)
        val repository = RepositoryDependency(component)
        var commonProvider: AuX3PhHlWjiXXS<*> = CommonModuleFactory.Holder.instance
        val uninitialized = ZxtDOupHA8pFF4y.CgNSGVIfezzyuR
        // Every factory here is wrapped in ZxtDOupHA8pFF4y unless it already is one, so no
        // provider is ever wrapped twice.
        if (commonProvider !is ZxtDOupHA8pFF4y<*>) {
            commonProvider = ZxtDOupHA8pFF4y(commonProvider)
        }
        // The wrapped commonProvider is passed to both this factory and commonDerived below, so
        // both share one instance.
        val repositoryFactory: AuX3PhHlWjiXXS<*> = ServiceFactory2(repository, commonProvider, 23)
        val repositoryProvider: AuX3PhHlWjiXXS<*> =
            if (repositoryFactory !is ZxtDOupHA8pFF4y<*>) ZxtDOupHA8pFF4y(repositoryFactory) else repositoryFactory
        val tracksCombined: AuX3PhHlWjiXXS<*> = CombinedFactory(tracksFactory, repositoryProvider, 15)
        val tracksProvider: AuX3PhHlWjiXXS<*> =
            if (tracksCombined !is ZxtDOupHA8pFF4y<*>) ZxtDOupHA8pFF4y(tracksCombined) else tracksCombined
        val context = ContextDependency(component)
        val preferences = PreferencesDependency(component)
        val preferencesFactory = SingleDependencyFactory(preferences, 28)
        // The same preferences dependency feeds preferencesFactory, this factory and
        // preferencesDerived.
        val preferencesCombined = CombinedFactory(preferences, preferencesFactory, 13)
        val resources = ResourcesDependency(component)
        val commonDerived = DerivedFactory(commonProvider, 11)
        val commonDerivedProvider: AuX3PhHlWjiXXS<*> =
            if ((commonDerived as Any) is ZxtDOupHA8pFF4y<*>) commonDerived else ZxtDOupHA8pFF4y(commonDerived)
        val preferencesDerived = DerivedFactory(preferencesFactory, 12)
        val schedulers = SchedulersDependency(component)
        val composite: AuX3PhHlWjiXXS<*> = CompositeFactory(
            context,
            preferencesCombined,
            resources,
            commonDerivedProvider,
            preferencesDerived,
            schedulers,
            1
        )
        val compositeProvider: AuX3PhHlWjiXXS<*> =
            if (composite !is ZxtDOupHA8pFF4y<*>) ZxtDOupHA8pFF4y(composite) else composite
        val viewModelCombined: AuX3PhHlWjiXXS<*> = CombinedFactory(tracksProvider, compositeProvider, 14)
        val viewModelCombinedProvider: AuX3PhHlWjiXXS<*> =
            if (viewModelCombined !is ZxtDOupHA8pFF4y<*>) ZxtDOupHA8pFF4y(viewModelCombined) else viewModelCombined
        val viewModelFactory: AuX3PhHlWjiXXS<*> = SingleDependencyFactory(viewModelCombinedProvider, 29)
        // Only this call resolves the graph; the lines above just assemble factories.
        return (if (viewModelFactory !is ZxtDOupHA8pFF4y<*>) ZxtDOupHA8pFF4y(viewModelFactory) else viewModelFactory)
            .get() as TracksNumerationViewModel
    }
}
