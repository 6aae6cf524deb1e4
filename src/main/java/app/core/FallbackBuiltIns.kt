/*
 * Supplies one shared built-in descriptor whose item filter accepts every item.
 */
package app.core

class FallbackBuiltIns : AbstractDescriptor(Name("FallbackBuiltIns")) {

    init {
        isBuiltIn = (true)
    }

    override fun getItemFilter(): ItemFilter {
        return ItemFilter.AlwaysMatch
    }

    companion object {
        /**
         * JvmField exposes the instance to Java callers as a plain static field.
         */
        @JvmField
        val instance: AbstractDescriptor = FallbackBuiltIns()
    }

}
