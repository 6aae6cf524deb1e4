package app.core

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Holds the latest value of a ValueHolder12 and publishes it as [liveData]; values put from a
 * background thread are posted to the main thread.
 */
class LruStore<T : Any> {
    val liveData = MutableLiveData<T>()

    fun seed(value: T) {
        put(value)
    }

    fun put(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value else liveData.postValue(value)
    }
}
