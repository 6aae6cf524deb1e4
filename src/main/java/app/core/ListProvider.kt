package app.core

import kotlin.jvm.internal.Lambda

/**
 * @param list the value returned by this function
 */
internal class ListProvider(val list: List<*>) : Lambda<List<*>>(0), Function0<List<*>> {
    /**
     * Returns the list passed in, the same reference on every call.
     */
    override fun invoke(): List<*> {
        return list
    }
}
