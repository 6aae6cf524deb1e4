package app.core

import io.reactivex.Observable
import io.reactivex.Single
import kotlin.properties.ReadWriteProperty

class PreferenceValue<M>(
    val converter: StringConverter<M>,
    val storage: SharedPrefRead<String>
) : ObservableValue2<M> {

    override val observer: Observable<M>
        get() = storage.flow.map(converter::parse)

    override val isActive: Boolean
        get() = storage.prefs.contains(storage.key)

    /**
     * Values are stored as strings, so converter.format and converter.parse must round-trip.
     * Reads storage and converts on every call; nothing is cached here.
     */
    override var value: M
        get() = converter.parse(storage.snapshot())
        set(o) = SharedPrefValue(storage).setDefault(converter.format(o))

    override fun reset() = storage.delete()

    override val provider: ReadWriteProperty<Any?, M>
        get() = ValueDelegate(this)

    override val snapshot: Single<M>
        get() = Single.fromCallable { value }

    override fun setDefault(value: M) {
        this.value = value
    }

    fun accept(value: M) = setDefault(value)
}
