package app.tageditor.support

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.PurchaseTypeInfo
import app.core.RenamingPattern

/**
 * The app's database of renaming patterns: each pattern once, with its popularity (how often files
 * were renamed by it). It starts with [RenamingPattern.DEFAULTS]. [patterns] holds the stored
 * patterns, most popular first, and follows every change.
 */
class RenamingPatternsDatabase(context: Context) :
    SQLiteOpenHelper(context, "renaming_patterns.db", null, 1) {

    private val patternsData = MutableLiveData<List<RenamingPattern>>()

    val patterns: LiveData<List<RenamingPattern>>
        get() {
            if (patternsData.value == null) patternsData.value = load()
            return patternsData
        }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE renaming_patterns (value TEXT PRIMARY KEY NOT NULL, popularity INTEGER NOT NULL)")
        RenamingPattern.DEFAULTS.forEach { db.insert("renaming_patterns", null, values(it)) }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun load(): List<RenamingPattern> =
        readableDatabase.query("renaming_patterns", arrayOf("value", "popularity"), null, null, null, null, "popularity DESC, rowid")
            .use { cursor ->
                generateSequence { if (cursor.moveToNext()) RenamingPattern(cursor.getString(0), cursor.getInt(1)) else null }.toList()
            }

    /**
     * Stores [pattern], replacing a stored pattern of the same value.
     */
    fun insert(pattern: RenamingPattern) {
        writableDatabase.insertWithOnConflict("renaming_patterns", null, values(pattern), SQLiteDatabase.CONFLICT_REPLACE)
        patternsData.postValue(load())
    }

    /**
     * Stores each pattern of [types] (value and popularity) that is not stored yet.
     */
    fun insertAll(types: List<PurchaseTypeInfo>) {
        types.forEach {
            writableDatabase.insertWithOnConflict(
                "renaming_patterns", null, values(RenamingPattern(it.typeName, it.code)), SQLiteDatabase.CONFLICT_IGNORE
            )
        }
        patternsData.postValue(load())
    }

    fun delete(pattern: RenamingPattern) {
        writableDatabase.delete("renaming_patterns", "value = ?", arrayOf(pattern.value))
        patternsData.postValue(load())
    }

    private fun values(pattern: RenamingPattern) = ContentValues().apply {
        put("value", pattern.value)
        put("popularity", pattern.popularity)
    }
}
