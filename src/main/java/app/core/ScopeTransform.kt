/*
 * Maps a member scope for a class id; Identity returns the given scope unchanged.
 */
package app.core

interface ScopeTransform {
	fun apply(id: ClassId, scope: MemberScope): MemberScope

	object Identity : ScopeTransform {
		override fun apply(id: ClassId, scope: MemberScope): MemberScope = scope
	}
}
