/*
 * Result type: either the Unresolved singleton, or Found carrying a ParcelableItem.
 */
package app.core

sealed class Outcome5 {

    sealed class Resolved : Outcome5() {

        object Unresolved : Resolved()
        class Found(val item: ParcelableItem) : Resolved()
    }
}
