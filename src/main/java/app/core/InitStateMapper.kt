package app.core

class InitStateMapper<T, R>(
    val holder: BatchStateCombiner
) : Transform2<LifecycleState, TagFieldsCustomizationState?> {

    // An uninitialized or dismissed state is moved to INITIALIZED before being combined with the current state.
    override fun invoke(p1: LifecycleState): TagFieldsCustomizationState {
        return if (p1 == LifecycleState.UNINITIALIZED ||
            p1 == LifecycleState.DISMISSED
        ) {
            holder.machine.run {
                withState(LifecycleState.INITIALIZED)
                    .combineWith(state())
            }
        } else {
            // All other lifecycle values return holder.machine's current state as is, with no move
            // to INITIALIZED and no combining.
            holder.machine.state()
        }
    }
}
