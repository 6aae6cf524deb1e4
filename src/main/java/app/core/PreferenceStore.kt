package app.core

/**
 * The app's typed access to its SharedPreferences: each getter gives one stored value under [key].
 * The forms taking a converter store the value as the converter's string; an unset key reads as
 * the converter's default.
 */
interface PreferenceStore {

    fun getInt(key: String, defaultValue: Int): ObservableValue2<Int>

    fun getBoolean(key: String, defaultValue: Boolean): ObservableValue2<Boolean>

    fun getString(key: String, defaultValue: String): ObservableValue2<String>

    fun getStringSet(key: String): ObservableValue2<Set<String>>

    fun <M> getObject(key: String, converter: StringConverter<M>): ObservableValue2<M>

    @Suppress("UNCHECKED_CAST")
    fun <M> getEnum(key: String, mapping: StringConverter<*>): ObservableValue2<M> =
        getObject(key, mapping as StringConverter<M>)

    fun <M> getPreference(key: String, converter: StringConverter<*>): ObservableValue2<M> = getEnum(key, converter)

    fun <M> observe(key: String, format: StringConverter<*>): ObservableValue2<M> = getEnum(key, format)

    fun <M> observeValue(key: String, mapping: StringConverter<*>): ObservableValue2<M> = getEnum(key, mapping)

    fun <M> observeEnum(key: String, defaultEnum: StringConverter<*>): ObservableValue2<M> = getEnum(key, defaultEnum)

    fun <M> objectValue(key: String, converter: StringConverter<*>): ObservableValue2<M> = getEnum(key, converter)

    fun <M> getObservable(key: String, converter: StringConverter<*>): ObservableValue2<M> = getEnum(key, converter)
}
