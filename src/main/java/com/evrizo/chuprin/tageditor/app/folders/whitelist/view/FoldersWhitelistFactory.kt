package com.evrizo.chuprin.tageditor.app.folders.whitelist.view

import app.tageditor.support.AbstractLambda
import app.tageditor.support.AppComponents
import app.tageditor.support.ApplicationFactory
import app.tageditor.support.CachingProvider
import app.tageditor.support.ComponentProvider
import app.tageditor.support.ContextFactory
import app.tageditor.support.FoldersWhitelistPresenter
import app.tageditor.support.Function0
import app.tageditor.support.LazyProvider
import app.tageditor.support.MergeProvider
import app.tageditor.support.ModuleHolder
import app.tageditor.support.PairProvider
import app.tageditor.support.ServiceProvider
import app.tageditor.support.SwitchingProvider

class FoldersWhitelistFactory(
  backClickListener: FoldersWhitelistFragment.BackClickListener
) : AbstractLambda<FoldersWhitelistPresenter>(0), Function0<FoldersWhitelistPresenter> {

  /**
   * Builds a new provider chain on every call, so each presenter gets its own set of providers.
   */
  override fun invoke(): FoldersWhitelistPresenter {
    val component = ModuleHolder(AppComponents.instance, null)
    val contextFactory = ContextFactory(component)
    val applicationFactory = ApplicationFactory(component)
    // Every provider is wrapped in a CachingProvider unless it already is one
    val switchingProvider: ServiceProvider<Any> = SwitchingProvider(applicationFactory, 6)
    val cachedSwitchingProvider = if (switchingProvider !is CachingProvider<*>) CachingProvider(switchingProvider) else switchingProvider
    val pairProvider: ServiceProvider<Any> = PairProvider(contextFactory, cachedSwitchingProvider, 18)
    val cachedPairProvider = if (pairProvider !is CachingProvider<*>) CachingProvider(pairProvider) else pairProvider
    val lazyProvider: ServiceProvider<Any> = LazyProvider(applicationFactory, 8)
    val cachedLazyProvider = if (lazyProvider !is CachingProvider<*>) CachingProvider(lazyProvider) else lazyProvider
    // Providers are created in dependency order. Each constructor takes the already-wrapped
    // instances created before it, so reordering these lines would not compile.
    val mergeProvider: ServiceProvider<Any> = MergeProvider(cachedPairProvider, cachedLazyProvider, 13)
    val cachedMergeProvider = if (mergeProvider !is CachingProvider<*>) CachingProvider(mergeProvider) else mergeProvider
    val presenterProvider: ServiceProvider<Any> = ComponentProvider(cachedMergeProvider, 23)
    // The result is cast, so anything other than a FoldersWhitelistPresenter throws
    // ClassCastException here.
    return (if (presenterProvider !is CachingProvider<*>) CachingProvider(presenterProvider) else presenterProvider)
      .get() as FoldersWhitelistPresenter
  }

}
