/*
 * Adapts a LiveData observer to the adapter: each list it receives is passed whole to
 * RendererDiffAdapter.setItems.
 */
package com.evrizo.chuprin.tageditor.app.renaming.patterns.creation.view

import adapters.RendererDiffAdapter

import items.RenamingPatternItem

class SetItemsFunction(private val adapter: RendererDiffAdapter<RenamingPatternItem>) : (List<RenamingPatternItem>) -> Unit {

    override fun invoke(items: List<RenamingPatternItem>) {
        adapter.setItems(
            items
        )
    }
}
