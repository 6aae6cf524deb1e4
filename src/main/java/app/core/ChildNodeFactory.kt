/*
 * Maps a member class to a ChildNode created from its simple name, or to null when
 * ChildNode.isValid rejects that name.
 */
package app.core

object ChildNodeFactory : UnaryFunction<Class<out SerializableMember>, ChildNode<out SerializableMember>?> {

    override fun invoke(clazz: Class<out SerializableMember>): ChildNode<out SerializableMember>? {
        return clazz.simpleName
            .takeIf { ChildNode.isValid(it) }
            ?.let { ChildNode.create(it) }
    }
}
