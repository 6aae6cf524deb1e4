package app.core

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

class ContentUriFlow<T>(
    val helper: CursorQueryHelper,
    val valueSupplier: ResultSupplier,
    val uri: Uri,
) : EmitterSource<T> {

    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: Emitter<T>) {
        val baseEmitter = emitter as CreateSource.BaseEmitter<T>

        // An emitter already cancelled gets no observer, so nothing is left to unregister.
        if (!baseEmitter.isCancelled()) {
            // Emits the current value again whenever the observed uri changes.
            val observer = object : ContentObserver(helper.observerHandler.value as Handler) {
                override fun deliverSelfNotifications() = false

                override fun onChange(selfChange: Boolean, uri: Uri?) {
                    // The value is read again on every change, not cached.
                    with(emitter as CreateSource.BaseEmitter<T>) { if (!isCancelled()) onNext(valueSupplier.invoke() as T) }
                }
            }

            // true also reports changes to descendant uris. Registering before the initial read
            // means a change in between is still emitted.
            helper.contentResolver.registerContentObserver(uri, true, observer)

            baseEmitter.setCancellable(
                object : CancelAction {
                    override fun cancel() {
                        helper.contentResolver.unregisterContentObserver(observer)
                    }
                },
            )
        }
        // Initial one shot
        with(baseEmitter) { if (!isCancelled()) onNext(valueSupplier.invoke() as T) }
    }
}
