package app.core

import android.content.Context
import com.evrizo.chuprin.tageditor.data.common.database.AutoTaggerDatabase
import timber.log.Timber

class GenreImportTask(
    val context: Context,
    private val database: AutoTaggerDatabase,
) : Runnable {
    override fun run() {
        // A missing or unreadable genres.txt only skips the genre import, and is logged only when
        // a log tree is planted.
        runCatching {
            context.assets.open("genres.txt")
        }.onFailure {
            if (Timber.treeCount() > 0) Timber.e(it, "Unable to read genres from file")
        }.getOrNull()?.let { genresSourceStream ->
            val genres = genresSourceStream.bufferedReader().useLines { names ->
                names.map { name -> GenreEntity(name) }.toList()
            }

            // One GenreEntity per line of the file, blank lines included.
            database.genreDao().insertAll(genres)
        }

        // initialize purchase type table
        database.purchaseDao().insertAll(PurchaseTypeInfo.ALL)
    }
}
