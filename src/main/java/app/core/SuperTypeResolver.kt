/*
 * Computes a type for the owner's outer reference: when its descriptor is a reified Lifecycle and
 * its Java type parameterizes ResultChannel, the single type argument is taken. A wildcard
 * argument yields its first lower bound; in every other case the simple name of the type reference
 * is returned.
 */
package app.core

import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType

class SuperTypeResolver(
    val owner: AlbumInfoFragmentHolder
) : LambdaBase(0), ResultSupplier {
    override fun invoke(): Any {
        val outer = owner.outer
        val descriptor = outer.descriptor
        val lifecycle = descriptor as? Lifecycle
        val typeArgument =
            if (lifecycle != null && lifecycle.isReified()) {
                val javaType = unwrap(outer.typeRef().javaType)
                if (javaType !is ParameterizedType) null
                else javaType.takeIf { it.rawType == ResultChannel::class.java }
                    ?.let { ArrayUtilsKt.singleOrThrow(it.actualTypeArguments) }

            } else null as Any?

        // lower bound of the wildcard argument, otherwise the declared type
        return (if (typeArgument !is WildcardType) null else typeArgument.lowerBounds?.let(
            ArrayUtilsKt::first
        )) ?: owner.outer.typeRef().simpleName()
    }
}
