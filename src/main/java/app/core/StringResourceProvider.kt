package app.core

class StringResourceProvider2(private val delegate: ResourceLookup) : StringResolver {
    /**
     * Forwards the id unchanged, so an unknown id fails however the delegate fails.
     */
    override fun getString(id: Int): String {
        return delegate.getString(id)
    }

    /**
     * Fills the delegate's string with the args, as Android's getString(id, args) does.
     */
    override fun formatString(resId: Int, vararg args: Any?): String {
        return String.format(delegate.getString(resId), *args)
    }
}
