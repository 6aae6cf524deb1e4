/*
 * Returns the same list instance on every call, never a copy.
 */
package app.core

class ConstantListSupplier(
    private val items: List<*>
) : ResultSupplier<List<*>> {
    override fun invoke(): List<*> {
        return items
    }
}
