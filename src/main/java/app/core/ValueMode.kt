/*
 * Two fixed modes, each supplying a bit mask; toString gives the object's simple class name.
 */
package app.core

/**
 * A mode that supplies a bit mask.
 */
sealed class ValueMode {

    abstract val mask: Int

    object ZeroMode : ValueMode() {
        override val mask: Int = 0
    }

    object CombinedMode : ValueMode() {
        /**
         * Keeps FIRST's bits and clears any bit that is set in SECOND or THIRD.
         */
        override val mask: Int = ModeFlags.FIRST and (ModeFlags.SECOND or ModeFlags.THIRD).inv()
    }

    override fun toString(): String = javaClass.simpleName
}
