/*
 * Builds a Flowable source that emits a value from valueSupplier once on subscribe and again each
 * time content under uri changes. A content observer running on the helper's handler is registered
 * for the uri, and the emitter's cancellable unregisters it, so it lives exactly as long as the
 * subscription.
 */
package app.core

import android.database.ContentObserver
import android.net.Uri
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.functions.Cancellable

class ContentUriFlow<T>(
    val helper: CursorQueryHelper,
    val valueSupplier: () -> T,
    val uri: Uri,
) : FlowableOnSubscribe<T> {

    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: FlowableEmitter<T>) {
        if (!emitter.isCancelled) {
            // Emits the current value again whenever the observed uri changes.
            val observer = object : ContentObserver(helper.observerHandler.value) {
                override fun deliverSelfNotifications() = false

                override fun onChange(selfChange: Boolean, uri: Uri?) {
                    with(emitter) { if (!isCancelled) onNext(valueSupplier.invoke()) }
                }
            }

            // The true flag also reports changes to descendant uris, not only to this exact uri.
            helper.contentResolver.registerContentObserver(uri, true, observer)

            emitter.setCancellable(
                object : Cancellable {
                    override fun cancel() {
                        helper.contentResolver.unregisterContentObserver(observer)
                    }
                },
            )
        }
        // Initial one shot
        with(emitter) { if (!isCancelled) onNext(valueSupplier.invoke()) }
    }
}
