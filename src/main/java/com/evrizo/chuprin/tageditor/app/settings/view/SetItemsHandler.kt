/*
 * Replaces the settings adapter's items with each list it is given, through adapter.setItems.
 */
package com.evrizo.chuprin.tageditor.app.settings.view

import app.core.Item as SettingsItem
import app.core.ViewRendererRegistry as SettingsAdapter

class SetItemsHandler(private val adapter: SettingsAdapter) : (List<SettingsItem>) -> Unit {

    override fun invoke(items: List<SettingsItem>) {
        adapter.setItems(items)
    }
}
