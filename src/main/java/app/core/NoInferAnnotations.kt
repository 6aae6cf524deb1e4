/*
 * Holds two Key values for the kotlin.internal NoInfer and Exact annotations, kept in one shared
 * read-only set.
 */
package app.core

object NoInferAnnotations {

    @JvmField
    val excludedAnnotations = setOf(
        Key("kotlin.internal.NoInfer"),
        Key("kotlin.internal.Exact")
    )
}
