package app.core

interface Resolver {
    fun resolve(request: ResolveRequest): TypeParameter?

    object NullResolver : Resolver {
        // Always null, whatever the request.
        override fun resolve(request: ResolveRequest): TypeParameter? = null
    }
}
