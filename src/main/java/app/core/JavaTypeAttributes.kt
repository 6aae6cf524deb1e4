/*
 * Value object describing a type use; only howThisTypeIsUsed lacks a default.
 */
package app.core

data class JavaTypeAttributes(
    val howThisTypeIsUsed: TypeUsage,
    val flexibility: Flexibility = Flexibility.INFLEXIBLE,
    val isForAnnotationParameter: Boolean = false,
    val upperBoundOfTypeParameter: TypeParameter? = null
)
