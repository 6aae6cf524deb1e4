/*
 * Builds a TracksNumerationViewModel as a no-argument function. It pulls TracksNumerationArgs out
 * of the fragment's arguments and takes their tracks. It then joins them with the app component's
 * application, its file loader, and a ForegroundServiceLauncher for
 * BatchTagEditingOperationForegroundService that is fed by the tag-editing store. The fragment's
 * arguments and the app component holder must both be set before invoke runs.
 */
package com.evrizo.chuprin.tageditor.app.numeration.view

import android.os.Bundle
import android.os.Parcelable
import app.core.ForegroundServiceLauncher
import app.core.TracksNumerationArgs
import app.core.TracksNumerationViewModel
import app.tageditor.support.AppComponent
import app.tageditor.support.classNotFoundMessage
import app.tageditor.support.getParcelableArg
import com.evrizo.chuprin.tageditor.app.batchoperation.model.service.BatchTagEditingOperationForegroundService
import java.util.Objects

class TracksNumerationViewModelProvider(
    @JvmField val initializer: TracksNumerationFragment.ViewModelInitializer
) : () -> TracksNumerationViewModel {

    /**
     * Builds the view model from the fragment arguments and the app component on every call.
     */
    override fun invoke(): TracksNumerationViewModel {
        val arguments: Bundle? = initializer.fragment.arguments
        // A null Bundle takes the same path as a missing key, so both end in the
        // IllegalArgumentException below.
        val parcelable: Parcelable? = if (arguments != null) {
            getParcelableArg(
                TracksNumerationFragment::class.java.name,
                "_FRAGMENT_ARG_KEY",
                arguments
            )
        } else {
            null
        }
        if (parcelable == null) {
            val message = classNotFoundMessage(TracksNumerationArgs::class.java, StringBuilder(), " not found in bundle")
            throw IllegalArgumentException(message.toString())
        }
        val screenArgs = parcelable as TracksNumerationArgs
        val app = AppComponent.Holder.instance
        // Fails with NullPointerException before the view model is built if the app component is
        // unset.
        Objects.requireNonNull(app)
        val tracks = screenArgs.tracks
        // Null tracks throw NullPointerException here, before any launcher is created.
        Objects.requireNonNull(tracks)
        val operation = ForegroundServiceLauncher(app!!.application(), BatchTagEditingOperationForegroundService::class.java, app.tagEditingStoreProvider.get())
        return TracksNumerationViewModel(app.application(), tracks, app.getFileLoader(), operation)
    }
}
