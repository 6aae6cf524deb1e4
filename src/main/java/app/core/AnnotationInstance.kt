/*
 * Wraps a runtime annotation as an annotation element, reaching its class through AnnotationTypes
 * for both the class id and the selectable class element. Arguments come from reflecting over the
 * annotation type's declared methods, one argument per method.
 */
package app.core

import java.lang.annotation.Annotation

class AnnotationInstance(val annotation: Annotation) : AbstractTask(), AnnotationElement {
    override fun classId(): ClassId = TypeDescriptors.classIdOf(AnnotationTypes.javaClassOf(AnnotationTypes.annotationClassOf(annotation)))

    override fun isFromSource(): Boolean = false

    /**
     * Equality goes through UiUtils.areEqual on the wrapped annotations, while the hash is the
     * annotation's own.
     */
    override fun equals(other: Any?): Boolean = other is AnnotationInstance && UiUtils.areEqual(annotation, other.annotation)

    override fun classElement(): Selectable = SelectableAnnotation(AnnotationTypes.javaClassOf(AnnotationTypes.annotationClassOf(annotation)))

    override fun hashCode(): Int = annotation.hashCode()

    override fun arguments(): Collection<AnnotationArgument> =
            AnnotationTypes.javaClassOf(AnnotationTypes.annotationClassOf(annotation)).declaredMethods.map {
                val value = it(annotation)
                val name = ChildNode.fromString(it.name)
                val type = value::class.java
                // Checks run in order, so enums become EnumArgument first; values such as strings
                // or numbers fall through to LiteralArgument.
                when {
                    Enum::class.java.isAssignableFrom(type) -> EnumArgument(name, value as Enum<*>)
                    value is Annotation -> NestedAnnotationArgument(name, value)
                    value is kotlin.Array<*> -> ArrayArgument(name, value)
                    value is Class<*> -> ClassArgument(name, value)
                    else -> LiteralArgument(name, value)
                }
            }

    override fun toString(): String = "${AnnotationInstance::class.java.name}: $annotation"
}
