package app.core

/**
 * Context element that wraps result channels and releases them again.
 */
public interface TagFlow : FlowContext.ActionMarker {

    /**
     * Returns a channel that accepts T for a result channel that accepts T or any supertype.
     */
    public fun <T> transform(result: ResultChannel<in T>): ResultChannel<T>

    public fun dispatch(result: ResultChannel<*>)

    /**
     * The companion is the lookup token, so TagFlow itself keys the context.
     */
    public companion object : FlowContext.Token<TagFlow> {
        public const val DEFAULT_VALUE: Int = 0
    }
}
