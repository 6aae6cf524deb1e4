/*
 * Shared function object that returns withDefaults() of the Node it gets.
 */
package app.core

import kotlin.jvm.internal.Lambda

@Suppress("FunctionName")
object NodeDefaults : Lambda<Node>(1), Function1<Node, Node> {
    override operator fun invoke(p1: Node): Node = p1.withDefaults()
}
