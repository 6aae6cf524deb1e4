/*
 * Keeps at most one subscriber in currentSubscriber: onActive stores a new one before subscribing
 * it, and onInactive clears the slot and cancels the subscription that subscriber holds. Each
 * Subscriber keeps its own subscription, sets values directly on the main thread and through
 * postValue elsewhere, and turns errors into a crash on the main thread.
 */
package app.core

import android.annotation.SuppressLint
import android.os.Looper
import androidx.lifecycle.LiveData
import java.util.concurrent.atomic.AtomicReference

/**
 * [LiveData] that subscribes to an [EventPublisher] while it is active and
 * cancels that subscription as soon as it becomes inactive.
 */
class PublisherLiveData<T>(
    val publisher: EventPublisher<T>,
) : LiveData<T>() {
    val currentSubscriber = AtomicReference<PublisherLiveData<T>.Subscriber?>()

    override fun onInactive() =
        with(currentSubscriber.getAndSet(null)) {
            this?.get()?.cancel()
            Unit
        }

    override fun onActive() =
        subscriber()
            .let {
                currentSubscriber.set(it)
                publisher.subscribe(it)
            }

    private fun subscriber() = Subscriber()

    inner class Subscriber : Observer<T>, AtomicReference<EffectResult?>() {
        override fun onComplete() {
            // The slot is cleared only while this subscriber is still current, so a newer one from
            // a later onActive stays in place.
            currentSubscriber.compareAndSet(this, null)
        }

        override fun onSubscribe(subscription: EffectResult) {
            // Only the first subscription is kept; any later one is cancelled at once, so a
            // subscriber never holds two.
            if (!compareAndSet(null, subscription)) subscription.cancel()
        }

        @SuppressLint("RestrictedApi")
        override fun onError(e: Throwable) {
            this@PublisherLiveData.currentSubscriber.compareAndSet(this, null)
            MainThreadExecutor.getInstance().apply { if (isMainThread()) ErrorRethrower(e).run() else delegate.postToMainThread(ErrorRethrower(e)) }
        }

        override fun onNext(t: T) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                value = t
            } else {
                postValue(t)
            }
        }
    }

    /**
     * Rethrows an error from the publisher, since [LiveData] has no way to deliver errors.
     */
    class ErrorRethrower(val error: Throwable) : Runnable {
        override fun run() = throw RuntimeException("LiveData does not handle errors. Errors from publishers should be handled upstream and propagated as state", error)
    }

    companion object {
        public const val INITIAL_VERSION = 0
    }
}
