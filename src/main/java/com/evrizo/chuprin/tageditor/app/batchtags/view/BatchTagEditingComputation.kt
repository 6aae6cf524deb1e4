/*
 * Builds, on each invoke, a graph of providers for batch tag editing and returns the value pulled
 * from its last node. The request and files come from the fragment host's params, and every other
 * input comes from providers over one BatchTagEditingDependencies built on the app component.
 * Small providers feed factories, which feed three chains: EditingDependenciesFactory, a lookup
 * chain and a request chain. Those chains, with the scoped source, meet in one TripleInputFactory,
 * which is paired with the result provider. The whole graph lives only in local variables, so
 * nothing carries over between calls.
 */
package com.evrizo.chuprin.tageditor.app.batchtags.view

import app.tageditor.support.AbstractLambda
import app.tageditor.support.AppComponent
import app.tageditor.support.AuxiliaryInputProvider
import app.tageditor.support.BatchTagEditingDependencies
import app.tageditor.support.BatchTagEditingParams
import app.tageditor.support.BatchTagEditingScope
import app.tageditor.support.EditingDependenciesFactory
import app.tageditor.support.EditorExtraProvider
import app.tageditor.support.EditorInputProvider
import app.tageditor.support.EditorOptionProvider
import app.tageditor.support.Function0
import app.tageditor.support.InstanceProvider
import app.tageditor.support.LookupExtraProvider
import app.tageditor.support.LookupSourceProvider
import app.tageditor.support.LookupTargetProvider
import app.tageditor.support.MemoizingProvider
import app.tageditor.support.MergedInputProvider
import app.tageditor.support.PairInputFactory
import app.tageditor.support.QuadInputFactory
import app.tageditor.support.ResultDependencyProvider
import app.tageditor.support.ScopedSourceProvider
import app.tageditor.support.SharedDependencyProvider
import app.tageditor.support.SingleInputFactory
import app.tageditor.support.SingleSourceFactory
import app.tageditor.support.StatelessFactory
import app.tageditor.support.ThreeSourceFactory
import app.tageditor.support.TripleInputFactory
import app.tageditor.support.UnaryFactory
import java.util.Objects

class BatchTagEditingComputation(
    val fragment: BatchTagEditingFragment.ViewModelInitializer,
) : AbstractLambda(0), Function0 {
    override fun invoke(): Any? {
        // Reading the static field makes sure the class is initialized first.
        val scopeInitMarker = BatchTagEditingScope.initMarker
        // The params come from the fragment host's lazy value and are read on every invoke; their
        // request and files feed the request chain at the end.
        val value: BatchTagEditingParams = fragment.host.paramsLazy.value
        val appComponentInitMarker = AppComponent.initMarker
        val appComponent = AppComponent.Holder.instance
        // If no app component instance has been set, this throws a NullPointerException before any
        // provider exists.
        Objects.requireNonNull(appComponent)
        val dependencies = BatchTagEditingDependencies(appComponent, null)
        val request = value.request
        Objects.requireNonNull(request)
        val files = value.files
        // Request and files are both checked now so that the InstanceProviders built from them
        // below never wrap null.
        Objects.requireNonNull(files)
        // The shared and result providers are reused by several factories below, so one instance
        // of each reaches every consumer in this call.
        val sharedProvider = SharedDependencyProvider(dependencies)
        val resultProvider = ResultDependencyProvider(dependencies)
        val scopedSourceProvider = ScopedSourceProvider(dependencies)
        val scopedSourceFactory = SingleInputFactory(scopedSourceProvider, 2)
        val uninitialized = MemoizingProvider.UNINITIALIZED
        // Every factory below goes through this same check: one that is already a
        // MemoizingProvider is kept as is and any other is wrapped once, so nothing is wrapped
        // twice. The later checks written with !is give the same result.
        val scopedSource = if ((scopedSourceFactory as Any) is MemoizingProvider<*>) {
            scopedSourceFactory
        } else {
            MemoizingProvider(scopedSourceFactory)
        }
        val editorInputProvider = EditorInputProvider(dependencies)
        val editorOptionProvider = EditorOptionProvider(dependencies)
        val auxiliaryInputProvider = AuxiliaryInputProvider(dependencies)
        val threeSourceFactory = ThreeSourceFactory(resultProvider, sharedProvider, auxiliaryInputProvider, 1)
        val threeSource = if ((threeSourceFactory as Any) is MemoizingProvider<*>) threeSourceFactory else MemoizingProvider(threeSourceFactory)
        val requestProvider = InstanceProvider(request)
        val filesProvider = InstanceProvider(files)
        val unarySharedFactory = UnaryFactory(sharedProvider, 3)
        val unaryShared = if ((unarySharedFactory as Any) is MemoizingProvider<*>) unarySharedFactory else MemoizingProvider(unarySharedFactory)
        val mergedInputProvider = MergedInputProvider(dependencies)
        val sharedInputFactory = SingleInputFactory(sharedProvider, 3)
        val combinedSharedFactory = TripleInputFactory(sharedProvider, mergedInputProvider, sharedInputFactory, 2)
        val editorExtraProvider = EditorExtraProvider(dependencies)
        // statelessSource is wrapped once here and then fed to three factories, so all of them
        // share that one wrapper instance.
        val statelessFactory = StatelessFactory.Holder.instance
        val statelessSource = if ((statelessFactory as Any) is MemoizingProvider<*>) {
            statelessFactory
        } else {
            MemoizingProvider(statelessFactory)
        }
        val statelessInputFactory = SingleInputFactory(statelessSource, 1)
        val statelessInput = if ((statelessInputFactory as Any) is MemoizingProvider<*>) statelessInputFactory else MemoizingProvider(statelessInputFactory)
        val statelessSourceFactory = SingleSourceFactory(statelessSource, 2)
        val statelessSourceInput = if ((statelessSourceFactory as Any) is MemoizingProvider<*>) statelessSourceFactory else MemoizingProvider(statelessSourceFactory)
        // The arguments are positional and must match the constructor order; combinedSharedFactory
        // goes in unwrapped, unlike most of its neighbours.
        val editingFactory = EditingDependenciesFactory(
            sharedProvider,
            resultProvider,
            scopedSource,
            editorInputProvider,
            editorOptionProvider,
            threeSource,
            requestProvider,
            filesProvider,
            unaryShared,
            combinedSharedFactory,
            editorExtraProvider,
            statelessInput,
            statelessSourceInput,
        )
        val editing = if ((editingFactory as Any) is MemoizingProvider<*>) editingFactory else MemoizingProvider(editingFactory)
        val lookupSourceProvider = LookupSourceProvider(dependencies)
        val lookupTargetProvider = LookupTargetProvider(dependencies)
        val lookupExtraProvider = LookupExtraProvider(dependencies)
        // The lookup chain uses only providers built from dependencies; its wrapped result feeds
        // the request factory along with request, files and statelessUnary.
        val lookupFactory = TripleInputFactory(lookupSourceProvider, lookupTargetProvider, lookupExtraProvider, 1)
        val lookup = if ((lookupFactory as Any) is MemoizingProvider<*>) lookupFactory else MemoizingProvider(lookupFactory)
        val statelessUnaryFactory = UnaryFactory(statelessSource, 2)
        val statelessUnary = if ((statelessUnaryFactory as Any) is MemoizingProvider<*>) statelessUnaryFactory else MemoizingProvider(statelessUnaryFactory)
        val requestFactory = QuadInputFactory(requestProvider, filesProvider, lookup, statelessUnary, 1)
        val requestSource = if ((requestFactory as Any) !is MemoizingProvider<*>) MemoizingProvider(requestFactory) else requestFactory
        // scopedSource was already handed to EditingDependenciesFactory, so both consumers get the
        // same wrapper.
        val combinedFactory = TripleInputFactory(editing, requestSource, scopedSource, 3)
        val combined = if ((combinedFactory as Any) !is MemoizingProvider<*>) MemoizingProvider(combinedFactory) else combinedFactory
        val resultFactory = PairInputFactory(combined, resultProvider, 0)
        // Only here is get() called on the assembled graph, and its value is returned to the
        // caller as is.
        return (if ((resultFactory as Any) !is MemoizingProvider<*>) MemoizingProvider(resultFactory) else resultFactory).get()
    }
}
