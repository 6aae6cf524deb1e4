/*
 * Tests whether a TypedValue's type is declared by a type parameter inside a ContainerDeclaration.
 */
package app.core

object HasArtworkPredicate : (Any?) -> Any? {
	override fun invoke(item: Any?): Any? {
		val value = (item as TypedValue).getType().getDeclaration()
		return value is TypeParameter && value.getContainingDeclaration() is ContainerDeclaration
	}
}
