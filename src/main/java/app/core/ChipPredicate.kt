package app.core

import com.google.android.material.chip.Chip

/**
 * A predicate that checks whether a value is a Chip.
 */
internal object ChipPredicate : (Any?) -> Boolean {

    override fun invoke(value: Any?): Boolean {
        // Null yields false, since null is never an instance of Chip.
        return value is Chip
    }

}
