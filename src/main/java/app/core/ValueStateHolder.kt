/*
 * Holds the current filename tag pattern in a StateCell. Each setPattern emits a new ValueBox to
 * flow collectors and returns OperationSuccess.
 */
package app.core

class ValueStateHolder : ValueSource {
    private val valueFlow: StateCell<ValueBox<FilenameTagPattern?>> =
        StateCell.of(ValueBox<FilenameTagPattern?>())

    override fun flow(): Flow<ValueBox<FilenameTagPattern?>> =
        valueFlow.asFlow()

    override fun setPattern(pattern: FilenameTagPattern?): OperationResult {
        valueFlow.emit(ValueBox(pattern))
        return OperationSuccess
    }
}
