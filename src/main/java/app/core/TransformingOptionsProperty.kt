/*
 * Property reference that reads transformingOptionsBlockCells from a UserState. get throws
 * ClassCastException when the receiver is not a UserState.
 */
package app.core

import kotlin.jvm.internal.PropertyReference1Impl

object TransformingOptionsProperty :
    PropertyReference1Impl(UserState::class.java, "transformingOptionsBlockCells", "getTransformingOptionsBlockCells()Ljava/util/List;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as UserState).transformingOptionsBlockCells
    }
}
