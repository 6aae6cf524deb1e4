/*
 * Wraps a single ResourceProvider in a read-only property named resolver.
 */
package app.core

class ResolverHolder(val resolver: ResourceProvider)
