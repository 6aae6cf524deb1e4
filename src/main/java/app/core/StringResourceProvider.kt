package app.core

class StringResourceProvider2(private val delegate: ResourceLookup) : StringResolver {
    /**
     * Forwards the id unchanged, so an unknown id fails however the delegate fails.
     */
    override fun getString(id: Int): String {
        return delegate.getString(id)
    }
}
