package app.core

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import io.reactivex.Flowable

/**
 * The count of one usage event.
 */
class UsageMetric(val event: UsageEvent, val count: Int)

/**
 * The app's usage counts, one row per usage event, in the app's own SQLite database.
 */
class UsageMetricsDatabase(context: Context) :
    SQLiteOpenHelper(context, "app_usage_metrics.db", null, 1), EmptyMarker {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE `usage_metric` (`event` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`event`))")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun findMetric(event: UsageEvent): UsageMetric? =
        readableDatabase.rawQuery("SELECT `count` FROM `usage_metric` WHERE `event` = ?", arrayOf(event.name)).use {
            if (it.moveToFirst()) UsageMetric(event, it.getInt(0)) else null
        }

    /** Stores each metric's count, replacing the stored one. */
    fun updateMetric(metrics: List<UsageMetric>) {
        metrics.forEach {
            writableDatabase.insertWithOnConflict("usage_metric", null, ContentValues().apply {
                put("event", it.event.name)
                put("count", it.count)
            }, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    /** The stored metric of [event] (none when it was never counted), read when subscribed. */
    fun countFlow(event: UsageEvent): Flowable<List<UsageMetric>> =
        Flowable.fromCallable { listOfNotNull(findMetric(event)) }
}
