/*
 * Resolver that forwards each resolve call to a registry; the delegate must be assigned before the
 * first call, or lateinit access throws.
 */
package app.core

class DelegatingResolver : Resolver2 {

	lateinit var delegate: RendererRegistry

	override fun resolve(d: SelectionState): DeclarationRef? = delegate.resolve(d)
}
