/*
 * WrappedType whose nullability always reports false and whose delegate replacements stay non-null
 * wrappers.
 */
package app.core

class NonNullWrappedType(delegate: MemberScope2) : WrappedType(delegate) {

    override fun isMarkedNullable(): Boolean = false

    override fun replaceDelegate(delegate: MemberScope2): DelegatingKotlinType {
        return NonNullWrappedType(delegate)
    }
}
