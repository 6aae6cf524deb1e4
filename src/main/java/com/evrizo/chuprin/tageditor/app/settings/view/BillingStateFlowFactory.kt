/*
 * Builds the settings component from the application-wide component in AppComponent.Holder.
 * requireNonNull throws NullPointerException if that instance is not yet set. SettingsFragment
 * passes this object to scopedComponent.
 */
package com.evrizo.chuprin.tageditor.app.settings.view

import app.tageditor.support.AppComponent
import app.tageditor.support.SettingsComponentBuilder
import app.tageditor.support.SettingsComponentImpl
import java.util.Objects

/**
 * Creates the settings screen component from the application component.
 */
object BillingStateFlowFactory : () -> Any {
    override fun invoke(): Any {
        val appComponent = AppComponent.Holder.instance
        Objects.requireNonNull(appComponent)
        val builder = SettingsComponentBuilder(appComponent!!, null)
        return SettingsComponentImpl(builder, null)
    }
}
