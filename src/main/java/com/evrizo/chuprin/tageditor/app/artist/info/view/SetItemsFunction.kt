/*
 * Passes each emitted item list to the artist adapter's differ for comparison and display.
 */
package com.evrizo.chuprin.tageditor.app.artist.info.view

import app.tageditor.support.ArtistInfoAdapter

internal class SetItemsFunction(private val adapter: ArtistInfoAdapter) : (List<*>) -> Unit {

    override fun invoke(items: List<*>) {
        adapter.differ.submitList(items, null)
    }
}
