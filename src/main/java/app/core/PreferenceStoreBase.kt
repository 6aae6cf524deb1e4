/*
 * Supplies typed, observable preference values on top of a SharedPreferences instance that
 * subclasses provide. The holder wrapping it is created lazily, so sharedPreferences is first read
 * when a value is requested, not at construction. Int, Boolean and string-set values are a
 * SharedPrefValue over a SharedPrefRead built with a converter and the holder's change stream.
 * Plain strings and converted objects go through the holder's getString instead.
 */
package app.core

import android.content.SharedPreferences

abstract class PreferenceStoreBase : PreferenceStore {

    /**
     * lazy creates the holder once and every getter shares it; Kotlin's default lazy synchronizes
     * that first access.
     */
    private val preferencesLazy = lazy {
        SharedPrefsHolder(sharedPreferences)
    }
    protected val preferences
        get() = preferencesLazy.value

    protected abstract val sharedPreferences: SharedPreferences

    /**
     * Each call builds a new value object; it is not cached per key.
     */
    override fun getInt(key: String, defaultValue: Int): ObservableValue2<Int> {
        return preferences.let { preferences ->
            SharedPrefValue(
                SharedPrefRead(
                    preferences = preferences.getPreferences(),
                    preferenceKey = key,
                    defaultValue = defaultValue,
                    converter = IntConverter,
                    changes = preferences.changes
                )
            )
        }
    }

    override fun getBoolean(key: String, defaultValue: Boolean): ObservableValue2<Boolean> {
        return preferences.let { prefs ->
            SharedPrefValue(
                    SharedPrefRead(
                            preferences = prefs.getPreferences(),
                            preferenceKey = key,
                            defaultValue = defaultValue,
                            converter = BooleanConverter,
                            changes = prefs.changes
                    )
            )
        }
    }

    override fun getString(key: String, defaultValue: String): ObservableValue2<String> {
        return SharedPrefValue(preferences.getString(key, defaultValue))
    }

    /**
     * No default is taken here: an empty set is always passed as the default.
     */
    override fun getStringSet(key: String): ObservableValue2<Set<String>> {
        return preferences.let { sharedPreferences ->
            SharedPrefValue(
                    SharedPrefRead(
                            preferences = sharedPreferences.getPreferences(),
                            preferenceKey = key,
                            defaultValue = emptySet(),
                            converter = StringSetConverter,
                            changes = sharedPreferences.changes
                    )
            )
        }
    }

    override fun <M> getObject(key: String, converter: StringConverter<M>): ObservableValue2<M> {
        // The stored string is read through the holder and converted by the given converter; an
        // unset key reads as the converter's default.
        return PreferenceValue(converter, preferences.getString(key, converter.format(converter.defaultValue())))
    }
}
