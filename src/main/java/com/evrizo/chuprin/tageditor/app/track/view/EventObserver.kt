package com.evrizo.chuprin.tageditor.app.track.view

import androidx.lifecycle.Observer

/**
 * Runs [action] for each event the observed stream delivers.
 */
class EventObserver<T>(private val action: () -> Unit) : Observer<T> {

    override fun onChanged(value: T) {
        action()
    }
}
