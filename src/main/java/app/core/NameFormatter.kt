package app.core

import app.tageditor.support.OperationType

/**
 * Single method mapping each operation to its title.
 */
fun interface NameFormatter {
    fun format(entry: OperationType): String
}
