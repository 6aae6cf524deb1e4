package com.evrizo.chuprin.tageditor.app.statistics.view

import app.tageditor.support.AppComponent
import app.tageditor.support.AppUsageStatisticsViewModel

/**
 * Builds the statistics screen's view model over the app's usage metrics; [owner] is the provider
 * that asks for it.
 */
class UsageStatisticsProvider(val owner: Any) : () -> Any {
    override fun invoke(): Any = AppUsageStatisticsViewModel(AppComponent.Holder.instance!!.getSizeRepository())
}
