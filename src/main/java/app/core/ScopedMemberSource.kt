/*
 * Wraps a MemberScope2 in a ScopeBase and returns that same scope as its source.
 */
package app.core

class ScopedMemberSource(

    val scope: MemberScope2,
    hasOrdinal: Int,
    hasConstQualifier: Boolean

) : ScopeBase(scope, hasOrdinal, hasConstQualifier) {

    override fun getSource(): MemberScope {
        return scope
    }
}
