/*
 * Hands each emitted list straight to the wrapped adapter's setItems, serving as an observer
 * callback.
 */
package com.evrizo.chuprin.tageditor.app.home.lists.folders.view

import app.core.AdapterBuilder
import app.core.Item

class SetItemsFunction(private val adapter: AdapterBuilder<Item>) : (List<Item>) -> Unit {

    override fun invoke(items: List<Item>) {
        adapter.setItems(items)
    }
}
