/*
 * Translates Java-style annotation element and retention names into Targets sets and Retention
 * values. It also turns annotated children into an array value of target entries, whose element
 * type is resolved later from a module.
 */
package app.core

import java.util.EnumSet

object AnnotationTargetMapper {
    /**
     * A name can map to several targets, e.g. METHOD gives three, while PACKAGE maps to an empty
     * set and so contributes nothing.
     */
    @JvmField
    val targetsByName = mapOf(
        "PACKAGE" to EnumSet.noneOf(Targets::class.java),
        "TYPE" to EnumSet.of(Targets.CLASS, Targets.FILE),
        "ANNOTATION_TYPE" to EnumSet.of(Targets.ANNOTATION_CLASS),
        "TYPE_PARAMETER" to EnumSet.of(Targets.TYPE_PARAMETER),
        "FIELD" to EnumSet.of(Targets.FIELD),
        "LOCAL_VARIABLE" to EnumSet.of(Targets.LOCAL_VARIABLE),
        "PARAMETER" to EnumSet.of(Targets.VALUE_PARAMETER),
        "CONSTRUCTOR" to EnumSet.of(Targets.CONSTRUCTOR),
        "METHOD" to EnumSet.of(
            Targets.FUNCTION,
            Targets.PROPERTY_GETTER,
            Targets.PROPERTY_SETTER
        ),
        "TYPE_USE" to EnumSet.of(Targets.TYPE)
    )

    /**
     * CLASS maps to BINARY, not to a same-named constant.
     */
    @JvmField
    val retentionByName = mapOf(
        "RUNTIME" to Retention.RUNTIME,
        "CLASS" to Retention.BINARY,
        "SOURCE" to Retention.SOURCE
    )

    fun collectTargets(children: List<ValueProvider>): Value<*> {
        // A null descriptor or an unknown name looks up null, which orEmpty turns into no entries,
        // so children named METHOD and PACKAGE yield three entries.
        val entries = children
            .filterIsInstance<AnnotatedValue>()
            .flatMap { value ->
                targetsByName[value.descriptor?.name].orEmpty()
            }
            .map { mappedTarget ->
                AnnotationEntry(
                    ClassId.of(AbstractDescriptor.names.annotationTarget),
                    ChildNode.of(mappedTarget.name)
                )
            }
        return ArrayValue(entries) { module ->
            // Element type of the array comes from the target annotation's value parameter
            ParameterResolver.findByName(
                ParameterNames.valueParameterName,
                module.classRegistry().findClass(AbstractDescriptor.names.annotationTargets)
            )?.type ?: ErrorTypes.createErrorType("Error: AnnotationTarget[]")
        }
    }
}
