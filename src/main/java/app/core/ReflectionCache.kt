/*
 * Holds an optional cached triple of reflected methods; EMPTY is the holder with all three absent.
 */
package app.core

import java.lang.reflect.Method

object ReflectionCache {
    @JvmField
    val EMPTY = MethodHolder(null, null, null)

    @JvmField
    var cached: MethodHolder? = null

    class MethodHolder(
        @JvmField val firstMethod: Method?,
        @JvmField val middleMethod: Method?,
        @JvmField val lastMethod: Method?
    )
}
