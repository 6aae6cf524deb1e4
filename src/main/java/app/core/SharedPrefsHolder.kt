package app.core

import android.content.SharedPreferences
import io.reactivex.Observable

/**
 * Holds the SharedPreferences of a [PreferenceStoreBase] and the stream of keys changed in them.
 */
class SharedPrefsHolder(private val sharedPreferences: SharedPreferences) {

    /**
     * Emits the key of every change, for as long as someone subscribes. SharedPreferences keeps
     * its listeners weakly, so the listener is held by the subscription.
     */
    val changes: Observable<String> = Observable.create<String> { emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key != null) {
                emitter.onNext(key)
            }
        }
        emitter.setCancellable { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }.share()

    fun getPreferences(): SharedPreferences = sharedPreferences

    fun getString(key: String, defaultValue: String): SharedPrefRead<String> =
        SharedPrefRead(sharedPreferences, key, defaultValue, StringAdapter, changes)
}
