/*
 * Runnable that sets the target holder's flag to true when run.
 */
package app.core

class FlagSetter(private val target: FlagOwner.FlagBox.FlagSlot.FlagTarget) : Runnable {
    override fun run() {
        target.holder.flag = true
    }

}
