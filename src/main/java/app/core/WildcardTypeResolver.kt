/*
 * Turns a reflected wildcard type into one bound token. The token is a primitive, array, nested
 * wildcard or class token, depending on the kind of bound.
 */
package app.core

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

internal class WildcardTypeResolver(val wildcard: WildcardType) : ReflectTypeToken(), WildcardBounds {

    override fun getBounds(): TypeToken? {
        val lower = wildcard.lowerBounds
        val upper = wildcard.upperBounds
        // A wildcard with more than one bound on either side throws instead of picking one.
        if (upper.size > 1 || lower.size > 1) {
            throw UnsupportedOperationException("Wildcard types with many bounds are not yet supported: $wildcard")
        }
        // A lower bound wins. For ? super String the result is a ClassTypeToken of String, even
        // though the upper bound is Object.
        return if (lower.size == 1) {
            val oneBound = lower.singleBound()
            if (oneBound is Class<*>) {
                if (oneBound.isPrimitive()) return PrimitiveTypeToken(oneBound)
            }
            // A generic array type and an array class both map to an ArrayTypeToken.
            if (oneBound is GenericArrayType || oneBound is Class<*> && oneBound.isArray) {
                ArrayTypeToken(oneBound)
            } else if (oneBound is WildcardType) {
                WildcardTypeResolver(oneBound)
            } else ClassTypeToken(oneBound)
        } else if (upper.size == 1) {
            val oneBound = upper.singleBound()
            // An upper bound of Object, as in plain ? or ? extends Object, yields null, which
            // means no bound.
            if (oneBound != Any::class.java) {
                if (oneBound is Class<*>) {
                    if (oneBound.isPrimitive()) return PrimitiveTypeToken(oneBound)
                }
                if (oneBound is GenericArrayType || oneBound is Class<*> && oneBound.isArray) {
                    ArrayTypeToken(oneBound)
                } else if (oneBound is WildcardType) {
                    WildcardTypeResolver(oneBound)
                } else ClassTypeToken(oneBound)
            } else null //trivial case, i.e. just Wildcard<?>
        } else null
    }

    /**
     * True when the first upper bound is not Object, for example with ? extends Number.
     */
    override fun hasUpperBound(): Boolean = wildcard.upperBounds.firstAsBoundOrNull() as Type? != Any::class.java

    /**
     * Returns the wrapped wildcard itself, not its bound.
     */
    override fun getType(): Type = wildcard
}
