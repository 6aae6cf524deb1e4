/*
 * Describes a record for a container key, with no attributes. Its type is resolved lazily from the
 * module's classifier for the container. Visibility, overridden and isActive come from the
 * optional annotations. When annotations is null, they fall back to NavOptions.DEFAULT, null and
 * false.
 */
package app.core

open class LazyTypeDescriptor(components: ValueContext, annotations: AnnotationSource?, override val container: Key) : AnnotationRecord, Activatable {
    override val attributes: Map<ChildNode, Value<*>>
        get() = mapOf()
    // Computed on first access from the classifier of [container]
    override val type: MemberScope2 by components.components.storage.createLazyValue {
        components.components.moduleResolver.getModule().getClassifier(container).defaultType()
    }
    override val isActive: Boolean
    override val visibility = annotations?.let { annotation ->
        components.components.annotationResolver.resolve(
            annotation
        )
    } ?: NavOptions.DEFAULT
    override val overridden = annotations?.valueProviders()?.let { annotationProviders ->
        CollectionCopier.single(
            annotationProviders
        )
    }

    init {
        isActive = annotations != null && annotations.isActive
    }
}
