/*
 * Resolves a request to a type parameter, or null when none applies.
 */
package app.core

interface TypeParameterResolver {
    fun resolve(request: ResolveRequest): TypeParameter?

    object NullResolver : TypeParameterResolver {
        // Always null, whatever the request.
        override fun resolve(request: ResolveRequest): TypeParameter? = null
    }
}
