/*
 * Turns a named ConstraintEntry into a SyncState cell by matching on the kind of its constraint.
 */
package app.core

internal class PatternCellMapper2(val summaryFormatter: SummaryFormatter) {
    fun toCell(entry: ConstraintEntry): SyncState {
        val name = entry.name
        val constraint = entry.constraint
        // Each ConstraintState subtype maps to one SyncState carrying the entry name; only
        // ArgumentsState passes through summaryFormatter, and only CompleteState supplies counts.
        val result = when(constraint) {
            is ConstraintState.BoundState -> {
                val bound = constraint.bound
                // A Base bound gives Pending with both values null, Nothing gives Denied, and Unit
                // gives Granted.
                SyncState.Completed(name, when(bound) {
                    is SealedMarker.Base -> SdCardPermissionResult.Pending(null, null)
                    SealedMarker.Nothing -> SdCardPermissionResult.Denied
                    SealedMarker.Unit -> SdCardPermissionResult.Granted
                })
            }
            is ConstraintState.ArgumentsState -> {
                val text = summaryFormatter.format(constraint.arguments)
                SyncState.Failure(text, name)
            }
            is ConstraintState.NoneState -> SyncState.Idle(name)
            is ConstraintState.NamesState -> SyncState.Conflicts(name, constraint.names)
            is ConstraintState.CompleteState -> SyncState.Progress(constraint.argCount, constraint.countLowerBounds(), constraint.countUpperBounds(), name)
            is ConstraintState.UnspecifiedState -> SyncState.Stopped(name)
        }
        return result
    }
}
