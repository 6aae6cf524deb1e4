/*
 * Lazily returns the owner's scope at the stored index each call.
 */
package app.core

internal class ItemAtIndexLambda(
    val owner: Conductor,
    val index: Int
) : () -> ScopedComponent {
    override fun invoke(): ScopedComponent {
        return owner.getScopes()[index]
    }
}
