/*
 * Describes a type parameter by its name, upper bounds and variance.
 */
package app.core

interface TypeParameterInfo : TypeClassifier {
    val name: String
    val upperBounds: List<TypeBound>
    val variance: Variance
}
