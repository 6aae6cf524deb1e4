/*
 * Builds the annotation's argument map once and caches it through the storage manager's lazy
 * value. The overridden target value is passed to TargetArgumentMapper.collectTargets, and any
 * other kind of value yields an empty map.
 */
package app.core

class LazyAnnotationArguments2(
        container: AnnotationElement,
        context: ResolutionContext
) : LazyTypeDescriptor(context, container, AnnotationNames.Qualified.target) {
    // Holds the target argument, if there is one, under the target name.
    private val allValueArgumentsLazy = context.components.storageManager.createLazyValue {
        val arguments: Value<Any?>? = when (overridden) {
            is ArrayArgument -> TargetArgumentMapper.collectTargets(overridden.elements())
            is EnumArgument -> TargetArgumentMapper.collectTargets(listOf(overridden))
            else -> null
        }

        arguments?.let { mapOf(AnnotationArgumentNames.target to it) } ?: emptyMap()
    }

    override val allValueArguments: Map<ChildNode, Value<Any?>>
        get() = allValueArgumentsLazy.invoke()
}
