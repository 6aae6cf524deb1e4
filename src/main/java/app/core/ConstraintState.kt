/*
 * Sealed set of states a constraint can be in, of which only a complete state can count as
 * satisfied.
 */
package app.core

sealed class ConstraintState {
    fun isSatisfied(): Boolean {
        return this is CompleteState && this.isComplete()
    }

    object UnspecifiedState : ConstraintState()

    class NamesState(val names: List<String?>) : ConstraintState()

    class ArgumentsState(val arguments: List<TaggedName?>) : ConstraintState()

    class CompleteState(val argCount: Int, val lowerBounds: List<String>, val upperBounds: List<String>) : ConstraintState() {
        fun countLowerBounds(): Int {
            return lowerBounds.size
        }

        fun countUpperBounds(): Int {
            return upperBounds.size
        }

        /**
         * Complete when the two bound lists together hold exactly argCount entries, e.g. argCount
         * 3 with one lower and two upper bounds.
         */
        fun isComplete(): Boolean {
            return argCount == countLowerBounds() + countUpperBounds()
        }
    }

    class BoundState(val bound: SealedMarker) : ConstraintState()

    object NoneState : ConstraintState()
}
