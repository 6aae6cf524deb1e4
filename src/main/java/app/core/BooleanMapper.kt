/*
 * Each apply call pairs the given Boolean with the stored FeatureKind in a new ValuePair3.
 */
package app.core

class BooleanMapper<T, R>(val delegate: FeatureKind) : ItemVisitor {
    override fun apply(value: Boolean) = ValuePair3(delegate, value)
}
