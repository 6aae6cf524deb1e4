/*
 * Adapts a preference reader to the observable-value contract. Reads come from the preference
 * snapshot, writes go through an editor, the observer streams the preference's flow, and reset
 * deletes the stored entry.
 */
package app.core

import io.reactivex.Observable
import io.reactivex.Single
import java.util.Objects
import kotlin.properties.ReadWriteProperty

class SharedPrefValue<T>(val preference: SharedPrefRead<T>) : ObservableValue2<T> {
    override val snapshot: Single<T>
        get() = Single.fromCallable {
            value
        }

    override val provider: ReadWriteProperty<Any?, T>
        get() = ValueDelegate(this)

    /**
     * Removes the stored preference, so the default is served again.
     */
    override fun reset() {
        preference.delete()
    }

    override val observer: Observable<T>
        get() = preference.flow

    override var value: T
        get() = preference.snapshot()
        set(value) {
            val provider = preference
            // Null is rejected with a NullPointerException before any editor is opened.
            Objects.requireNonNull(value, "value == null")
            val editor = provider.prefs.edit()
            provider.adapter.put(provider.key, value, editor)
            editor.apply()
        }

    override val isActive: Boolean
        get() = with(preference) {
            // This is true only while a value is stored, so a served default reports false.
            prefs.contains(key)
        }

    override fun setDefault(defaultValue: T) {
        value = defaultValue
    }
}
