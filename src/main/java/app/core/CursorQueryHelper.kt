/*
 * Runs ContentResolver queries described by a UriRequest and maps each row into a value.
 * buildCursor turns a request into one Cursor. A Batch request runs a single query, and a Playlist
 * request runs one query per track and joins the results in a MergeCursor. queryList and
 * queryFirst build on buildCursor and close the cursor with use. observeQuery re-runs queryList
 * through ContentUriFlow for the request's uri. Failed queries and failed row mappings are logged
 * and skipped, so callers get null or an empty list instead of an exception.
 */
package app.core

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.database.Cursor
import android.database.MergeCursor
import android.os.Handler
import android.os.HandlerThread
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/** Helper for making [Cursor] queries through a [ContentResolver] and mapping their rows. */
class CursorQueryHelper(val contentResolver: ContentResolver) {
    // Handler on its own thread for content observers, created on first use
    val observerHandler = lazy {
        // The thread must be started before its looper is read, or the Handler would have no
        // looper.
        val thread = HandlerThread("RxContentObserver").also {
            it.start()
        }
        Handler(thread.looper)
    }

    companion object {
        fun <T> queryList(helper: CursorQueryHelper, uri: UriRequest, mapper: (Cursor) -> T): List<T> {
            // A null cursor, from a failed query or an empty playlist, gives an empty list.
            val items = helper.buildCursor(uri)?.use { cursor ->
                mutableListOf<T>().also { items ->
                    if (cursor.moveToFirst()) {
                        // The do-while runs after moveToFirst, so the first row is mapped and a
                        // cursor with no rows adds nothing.
                        do {
                            // A row whose mapper throws is logged and dropped, so 5 rows with one
                            // bad row give 4 items; a null result is dropped too.
                            runCatching {
                                mapper(cursor)
                            }.onFailure { e ->
                                if (Timber.treeCount() > 0) {
                                    Timber.d(e, "An error occurred when mapping a row for query: $uri")
                                }
                            }
                                .getOrNull()
                                ?.let { item ->
                                    items.add(item)
                                }
                        } while (cursor.moveToNext())
                    }
                }
            } ?: emptyList()
            return items
        }

        /**
         * Maps only the first row; returns null when there is no cursor, no rows, or the mapper
         * throws.
         */
        fun <T> queryFirst(helper: CursorQueryHelper, uri: UriRequest, mapper: (Cursor) -> T): T? {
            val item = helper.buildCursor(uri)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    runCatching { mapper(cursor) }.onFailure { e ->
                        if (Timber.treeCount() > 0) {
                            Timber.d(e, "An error occurred when mapping a row for query: $uri")
                        }
                    }
                        .getOrNull()
                } else {
                    null
                }
            }
            return item
        }
    }

    /**
     * The returned cursor is left open; the caller must close it, as queryList and queryFirst do
     * with use.
     */
    @SuppressLint("Recycle")
    fun buildCursor(request: UriRequest): Cursor? {
        val cursor = when (request) {
            is UriRequest.Batch -> {
                kotlin.runCatching {
                    // Arguments map to uri, projection (tags), selection (query), selection args
                    // (items) and sort order (title).
                    contentResolver.query(request.uri,
                                          request.tags.toTypedArray(),
                                          request.query,
                                          request.items.toTypedArray(),
                                          request.title)
                }.onFailure { e ->
                    if (Timber.treeCount() > 0) {
                        Timber.d(e, "An error occurred when building cursor for query: $request")
                    }
                }
                    .getOrNull()
            }
            is UriRequest.Playlist -> {
                val cursors: MutableList<Cursor?> = mutableListOf()
                val projection = request.tags

                for (track in request.tracks) {
                    // One query per track; the resulting cursors are merged below
                    val cursor = runCatching {
                        // Each track's name is the selection and its artist names are the
                        // selection args; all the queries share one projection.
                        contentResolver.query(request.uri,
                                              projection.toTypedArray(),
                                              track.name,
                                              track.artistNames.toTypedArray(),
                                              request.title)
                    }.onFailure { e ->
                        if (Timber.treeCount() > 0) {
                            Timber.d(e, "An error occurred when building cursor for query: $request")
                        }
                    }
                        .getOrNull()

                    cursor?.let {
                        cursors.add(it)
                    }
                }
                // The merged rows follow track order; if every query failed, there is no cursor at
                // all.
                if (cursors.isNotEmpty()) {
                    val cursorArray = cursors.toTypedArray()
                    MergeCursor(cursorArray)
                } else {
                    null
                }
            }
        }
        return cursor
    }

    /** Observes the query at the supplied [uri] and emits the mapped rows, subscribing on [Schedulers.io] */
    fun <T> observeQuery(uri: UriRequest, mapper: (Cursor) -> T): Flowable<List<T>> {
        // BackpressureStrategy.LATEST keeps only the newest mapped list when the consumer falls
        // behind.
        return Flowable.create(ContentUriFlow(this, {
            queryList(this,
                      uri,
                      mapper)
        }, uri.uri), BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
    }
}
