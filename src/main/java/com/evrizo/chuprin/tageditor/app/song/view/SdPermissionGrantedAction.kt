/*
 * Zero-argument callback that forwards each invocation to the given presenter's
 * onSdPermissionGranted.
 */
package com.evrizo.chuprin.tageditor.app.song.view

import com.evrizo.chuprin.tageditor.app.song.SongPresenter

internal class SdPermissionGrantedAction(private val presenter: SongPresenter): () -> Unit {
    override fun invoke() = presenter.onSdPermissionGranted()
}
