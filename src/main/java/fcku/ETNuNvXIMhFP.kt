/*
 * Declares queries over type markers, such as bounds, type arguments, captured and flexible types,
 * and nullability. TypeSystemContextDefaults derives composite checks from these primitives, with
 * the context passed as an explicit argument. Implementations supply only the primitives, and the
 * defaults combine them; for example, it compares the nullability of a type's lower bound and its
 * flexible upper bound.
 */
package fcku

import app.core.Editable2
import app.core.EmptyMarker4
import app.core.Marker
import app.core.Marker12
import app.core.Marker9
import app.core.MarkerInterface2
import app.core.TypeBound
import app.core.TypeEquivalence
import app.core.TypeMarker
import app.core.TypedArrayList

interface ETNuNvXIMhFP : TypeEquivalence {
    fun getLowerBound(type: Marker12): Editable2

    fun getTypeArgumentCount(type: Marker12): Int

    fun isStarProjection(typeArgument: Marker9): Boolean

    fun isNothingType(type: Marker12): Boolean

    fun getClassifierOfSimpleType(type: Editable2): TypeMarker

    /**
     * Gives the type argument at [index] of [type].
     */
    fun getTypeArgument(type: Marker12, index: Int): Marker9

    fun getTypeArgumentType(typeArgument: Marker9): Marker12

    fun getTypeArgumentVariance(typeArgument: Marker9): Int

    fun getCapturedTypeOf(type: Marker12): MarkerInterface2?

    fun getCapturedProjection(capturedType: MarkerInterface2): Editable2

    fun getCapturedLowerBound(capturedType: MarkerInterface2): TypeBound

    fun getCapturedUpperBound(capturedType: MarkerInterface2): Editable2

    fun getArgumentsOfType(type: Editable2): EmptyMarker4

    fun isMarkedNullable(type: Editable2): Boolean

    fun getTypeConstructorOf(type: Marker12): EmptyMarker4

    fun isSubtypeOfAny(type: EmptyMarker4): Boolean

    fun isSameType(a: EmptyMarker4, b: EmptyMarker4): Boolean

    fun isFlexibleType(type: Editable2): Boolean

    fun getFlexibleLowerBound(type: Marker12): Editable2?

    fun getFlexibleUpperBound(type: Marker12): Editable2

    /** Helpers that take the context as an explicit first argument. */
    object TypeSystemContextDefaults {
        /**
         * True when exactly one of the lower bound and the flexible upper bound is marked
         * nullable.
         */
        @JvmStatic
        fun hasDifferentFlexibleBounds(context: ETNuNvXIMhFP, type: Marker12): Boolean {
            val l = context.isMarkedNullable(context.getLowerBound(type))
            val r = context.isMarkedNullable(context.getFlexibleUpperBound(type))

            return l != r
        }

        /**
         * getClassifierOfSimpleType is declared non-null, so this is true exactly when a flexible
         * lower bound exists.
         */
        @JvmStatic
        fun hasClassifier(context: ETNuNvXIMhFP, type: Marker12) =
            context.getFlexibleLowerBound(type)?.let { context.getClassifierOfSimpleType(it) } != null

        /**
         * getCapturedLowerBound is declared non-null, so this is true exactly when
         * getCapturedTypeOf returns a value.
         */
        @JvmStatic
        fun hasCapturedLowerBound(context: ETNuNvXIMhFP, type: Marker12) =
            context.getCapturedTypeOf(type)?.let { context.getCapturedLowerBound(it) } != null

        /**
         * Argument lists arrive either as an Editable2, which the context answers, or as a
         * TypedArrayList, which is indexed directly. Any other Marker throws
         * IllegalStateException, and typeArgumentCount below follows the same split.
         */
        @JvmStatic
        fun typeArgumentOf(context: ETNuNvXIMhFP, arguments: Marker, index: Int): Marker9 =
            when (arguments) {
                is Editable2 -> context.getTypeArgument(arguments, index)
                is TypedArrayList -> arguments.get(index)
                else -> throw IllegalStateException("unknown type argument list type: $arguments, ${arguments::class}")
            }

        /**
         * Requires the constructor to be a subtype of Any and the type itself not to be Nothing.
         */
        @JvmStatic
        fun isSubtypeOfAnyNonNothing(context: ETNuNvXIMhFP, type: Marker12) =
            context.isSubtypeOfAny(context.getTypeConstructorOf(type)) && !context.isNothingType(type)

        @JvmStatic
        fun typeArgumentCount(context: ETNuNvXIMhFP, arguments: Marker): Int =
            when (arguments) {
                is Editable2 -> context.getTypeArgumentCount(arguments)
                is TypedArrayList -> arguments.size
                else -> throw IllegalStateException("unknown type argument list type: $arguments, ${arguments::class}")
            }
    }
}
