package app.core

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The app's own database. It holds the `editable_tag_field` table (the schema of
 * [EditableTagFieldMigration]) and tells [invalidations] the name of each table written to, so
 * observing queries run again.
 */
class AppDatabase(context: Context) : SQLiteOpenHelper(context, "app_database.db", null, 1) {

    @JvmField
    val invalidations: Subject<String> = PublishSubject.create<String>().toSerialized()

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE `editable_tag_field` (`tag_field` TEXT NOT NULL, `order` INTEGER NOT NULL, `can_disable` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, PRIMARY KEY(`tag_field`))")
        db.execSQL("CREATE UNIQUE INDEX `index_editable_tag_field_tag_field` ON `editable_tag_field` (`tag_field`)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        /** How a tag field is stored in a `tag_field` column. */
        @JvmField
        val TAG_FIELD_NAMES: Map<TagField, String> = Key.VALUES.associateWith { it.name.lowercase() }
    }
}

/**
 * A compiled statement, its arguments bound through [binder].
 */
class SqlStatement(@JvmField val binder: android.database.sqlite.SQLiteStatement)

/**
 * Inserts entities of one table with the statement [createQuery] gives, each bound by [bind], in
 * one transaction; then tells the database's invalidations.
 */
abstract class InsertionAdapter(private val database: AppDatabase) {

    abstract fun createQuery(): String

    abstract fun bind(statement: SqlStatement, item: Any)

    fun insert(items: Iterable<Any>, table: String) {
        val db = database.writableDatabase
        db.beginTransaction()
        try {
            val statement = SqlStatement(db.compileStatement(createQuery()))
            try {
                for (item in items) {
                    statement.binder.clearBindings()
                    bind(statement, item)
                    statement.binder.executeInsert()
                }
            } finally {
                statement.binder.close()
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        database.invalidations.onNext(table)
    }
}
