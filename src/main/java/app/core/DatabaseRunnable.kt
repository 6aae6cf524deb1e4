/*
 * A Task that, when run, passes an empty block to the database's runInTransaction.
 */
package app.core

import com.evrizo.chuprin.tageditor.data.common.database.AutoTaggerDatabase

internal class DatabaseRunnable(
    private val database: AutoTaggerDatabase
) : Task {

    override fun run() {
        database.runInTransaction { }
    }

}
