package app.core

import app.tageditor.support.OperationType

/**
 * A batch operation's state as [BatchNotifier] shows it.
 */
data class BatchUpdate(val batch: OperationType, val status: ConstraintState)
