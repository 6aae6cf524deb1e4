/*
 * Room migration from schema version 1 to 2 that adds the editable_tag_field table.
 */
package app.core

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class EditableTagFieldMigration : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The column named order is backtick-quoted because ORDER is an SQL keyword.
        database.execSQL("CREATE TABLE `editable_tag_field` (`tag_field` TEXT NOT NULL, `order` INTEGER NOT NULL, `can_disable` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, PRIMARY KEY(`tag_field`))")
        database.execSQL("CREATE UNIQUE INDEX `index_editable_tag_field_tag_field` ON `editable_tag_field` (`tag_field`)")
    }
}
