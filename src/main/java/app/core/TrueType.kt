/*
 * Type wrapper that always reports nullable and wraps any new delegate the same way.
 */
package app.core

class TrueType(delegate: MemberScope2) : WrappedType(delegate) {
    public override fun isNullable(): Boolean = true

    override fun replaceDelegate(delegate: MemberScope2): DelegatingKotlinType =
            TrueType(delegate)
}
