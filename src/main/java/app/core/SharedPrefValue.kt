package app.core

import android.content.SharedPreferences
import java.util.Objects
import java.util.concurrent.Callable

class SharedPrefValue<T>(val preference: ObservableValue2Source<T>) : ObservableValue2<T> {
    /**
     * The value is read when the callable runs, not when the snapshot is created.
     */
    override val snapshot: AsyncResult<T>
        get() = CallableResult(Callable {
            value
        })

    override fun getProvider(): ValueDelegate<Any, T> {
        return PrefValueDelegate(this) as ValueDelegate<Any, T>
    }

    /**
     * Removes the stored preference rather than registering anything.
     */
    override fun observer() {
        (preference as PreferenceProvider<T>).delete()
    }

    override val observerFlow: EventStream<T>
        get() = (preference as PreferenceProvider<T>).flow

    /**
     * Every member casts preference to PreferenceProvider, so any other source type throws
     * ClassCastException.
     */
    override var value: T
        get() = (preference as PreferenceProvider<T>).snapshot() as T
        set(value) {
            val provider = preference as PreferenceProvider<T>
            // Null is rejected before the editor is opened, so nothing partial is written.
            Objects.requireNonNull(value, "value == null")
            val editor: SharedPreferences.Editor = provider.prefs.edit()
            provider.adapter.put(provider.key, value, editor)
            // apply() updates memory at once and writes to disk in the background.
            editor.apply()
        }

    /**
     * This is true only when a value is stored, not when a default is being served.
     */
    override val isActive: Boolean
        get() = with(preference as PreferenceProvider<T>) {
            prefs.contains(key)
        }

    override fun setDefault(defaultValue: T) {
        value = defaultValue
    }
}
