/*
 * Reports whether the session store's current state values contain Flags.KEY.
 */
package app.core

class FlagCheckSupplier(private val session: Store.Session) : ResultSupplier {

    override fun invoke(): Boolean {
        val flags = session.getStore().getState()
        return flags.values.contains(Flags.KEY)
    }
}
