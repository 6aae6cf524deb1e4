/*
 * Extends ValueProvider with an optional descriptor and an optional scope, either of which may be
 * null.
 */
package app.core

interface ScopedDescriptorProvider : ValueProvider {
    fun getDescriptor(): ChildNode?

    fun getScope(): ClassId?
}
