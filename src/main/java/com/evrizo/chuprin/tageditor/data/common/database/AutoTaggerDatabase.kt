package com.evrizo.chuprin.tageditor.data.common.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.core.GenreDatabase
import app.core.GenreImportTask
import app.tageditor.support.RenamingPatternsDatabase

/**
 * The app's database of genres (table `genre`). The first open after its creation fills it
 * ([GenreImportTask]); the renaming patterns that task also stores live in [renamingPatterns].
 */
class AutoTaggerDatabase(
    private val context: Context,
    private val renamingPatterns: RenamingPatternsDatabase
) : SQLiteOpenHelper(context, "auto_tagger.db", null, 1) {

    private var created = false

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE `genre` (`name` TEXT NOT NULL)")
        created = true
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * The open database, filled by [GenreImportTask] when this open created it.
     */
    @Synchronized
    fun open(): SQLiteDatabase {
        val db = writableDatabase
        if (created) {
            created = false
            GenreImportTask(context, this).run()
        }
        return db
    }

    fun genreDao() = GenreDatabase(this)

    fun purchaseDao() = renamingPatterns
}
