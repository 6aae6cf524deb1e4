/*
 * Binds one SharedPreferences key to a value of type T through a PrefAdapter, which reads it and
 * stages writes of it in an editor. snapshot gives the stored value, or defaultValue when the key
 * is absent. flow starts with that snapshot and takes a fresh one each time the shared stream of
 * changed keys names this key. delete removes the key, so later snapshots give the default.
 */
package app.core

import android.content.SharedPreferences
import io.reactivex.Observable

/**
 * One key of [preferences]: reads it through [converter] (the default when unset) and follows its
 * changes.
 */
class SharedPrefRead<T>(
    preferences: SharedPreferences,
    preferenceKey: String,
    private val defaultValue: T,
    converter: PrefAdapter<T>,
    changes: Observable<String>
) {
    val prefs = preferences
    val key = preferenceKey
    val adapter = converter

    /**
     * The current value first, then the value after each change of this key.
     */
    val flow: Observable<T> = changes.filter { it == key }.startWith(key).map { snapshot() }

    /**
     * The adapters' own fallbacks (0, false, empty) are only reached if the key vanishes between
     * contains and get.
     */
    fun snapshot(): T = if (prefs.contains(key)) adapter.get(key, prefs) else defaultValue

    fun delete() {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so snapshot gives defaultValue right after.
        prefs.edit().remove(key).apply()
    }
}

/**
 * Reads and writes values of one type in SharedPreferences.
 */
interface PrefAdapter<T> {
    fun get(key: String, preferences: SharedPreferences): T
    /**
     * Only stages the value in editor; nothing is stored until the caller applies or commits that
     * editor.
     */
    fun put(key: String, value: T, editor: SharedPreferences.Editor)
}

object IntConverter : PrefAdapter<Int> {
    override fun get(key: String, preferences: SharedPreferences) = preferences.getInt(key, 0)
    override fun put(key: String, value: Int, editor: SharedPreferences.Editor) {
        editor.putInt(key, value)
    }
}

object BooleanConverter : PrefAdapter<Boolean> {
    override fun get(key: String, preferences: SharedPreferences) = preferences.getBoolean(key, false)
    override fun put(key: String, value: Boolean, editor: SharedPreferences.Editor) {
        editor.putBoolean(key, value)
    }
}

object StringAdapter : PrefAdapter<String> {
    override fun get(key: String, preferences: SharedPreferences) = preferences.getString(key, null) ?: ""
    override fun put(key: String, value: String, editor: SharedPreferences.Editor) {
        editor.putString(key, value)
    }
}

object StringSetConverter : PrefAdapter<Set<String>> {
    override fun get(key: String, preferences: SharedPreferences): Set<String> =
        preferences.getStringSet(key, null).orEmpty().toSet()
    override fun put(key: String, value: Set<String>, editor: SharedPreferences.Editor) {
        editor.putStringSet(key, value)
    }
}
