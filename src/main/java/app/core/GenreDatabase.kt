package app.core

import android.content.ContentValues
import com.evrizo.chuprin.tageditor.data.common.database.AutoTaggerDatabase
import io.reactivex.Single

/**
 * One stored genre name.
 */
data class GenreEntity(val name: String) {
    fun asExternalModel() = Genre2(name)
}

/**
 * The genre table of the app's database.
 */
class GenreDatabase(private val database: AutoTaggerDatabase) {

    fun insertAll(genres: List<GenreEntity>) {
        val db = database.writableDatabase
        db.beginTransaction()
        try {
            genres.forEach { db.insert("genre", null, ContentValues().apply { put("name", it.name) }) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** The stored genres in the order they were stored, read when subscribed. */
    fun getGenres(): Single<List<GenreEntity>> = Single.fromCallable {
        database.open().query("genre", arrayOf("name"), null, null, null, null, "rowid").use { cursor ->
            generateSequence { if (cursor.moveToNext()) GenreEntity(cursor.getString(0)) else null }.toList()
        }
    }
}
