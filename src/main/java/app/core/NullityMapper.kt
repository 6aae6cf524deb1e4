/*
 * Maps a ValueBox to a refresh state flagged by whether its value is non-null; get resolves
 * through Registry's alternate instance.
 */
package app.core

class NullityMapper : ItemVisitor, ValueSource {
    override fun get(): Any? {
        return Registry.ALT_INSTANCE.get().resolve()
    }

    override fun apply(o: Any?): Any? {
        return NullityState.UserActionRefresh((o as ValueBox).value != null)
    }

    companion object {
        val INSTANCE = NullityMapper()
        val ALT_INSTANCE = NullityMapper()
    }
}
