/*
 * Descriptor whose only value argument maps DeprecatedArgs.message to a fixed text. The map is
 * built once, on first access, through the storage manager's lazy value.
 */
package app.core

import java.util.Collections

class DeprecatedAnnotationDescriptor(
    containerSource: ContainerDescriptor?,
    cl:ClassContext
) : LazyTypeDescriptor(cl, containerSource, AbstractDescriptor.Kind.DEFAULT) {

    private val argumentsLazy =
        cl.c.storageManager.createLazyValue<Map<ChildNode, Value<*>>>(ArgumentsProvider)

    override val allValueArguments:Map<ChildNode, Value<*>>
    get() = argumentsLazy()

    /**
     * A stateless singleton, so every instance shares this provider; each call returns an
     * immutable one-entry map.
     */
    private object ArgumentsProvider : () -> Map<ChildNode, Value<*>> {
        override fun invoke(): Map<ChildNode, Value<*>> {
            return Collections.singletonMap<ChildNode, Value<*>>(
                DeprecatedArgs.message,
                StringValue("Deprecated in Java")
            )
        }
    }
}
