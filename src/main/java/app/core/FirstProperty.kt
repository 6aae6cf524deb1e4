/*
 * Property reference that reads a Pair's first element and throws for non-Pair receivers.
 */
package app.core

import kotlin.jvm.internal.PropertyReference1Impl

object FirstProperty : PropertyReference1Impl(Pair::class.java, "first", "getFirst()Ljava/lang/Object;", 0) {
    override fun get(receiver1: Any?) = (receiver1 as Pair<*, *>).first
}
