/*
 * On a1OLiUMlyR0knNZCYyD, removes itself from the fragment's uk37ZXPHgT2GevstUL when that is
 * non-null, then invokes the callback.
 */
package app.core

import androidx.fragment.app.Fragment

class FragmentRemovalCallback(
    @JvmField val fragment: Fragment, @JvmField val callback: ResultSupplier
) : androidx.fragment.app.CId9Z7ZSw9qOraIPFc.vXbeMhkzKg5U {
    override fun a1OLiUMlyR0knNZCYyD() {
        fragment.RMHOHXd57z7BNiB1Z().uk37ZXPHgT2GevstUL?.remove(this)
        callback.invoke()
    }
}
