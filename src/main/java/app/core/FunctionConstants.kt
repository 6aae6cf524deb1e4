/*
 * Holds singleton lambdas that return null, their argument, true or the unit value, each passing
 * its parameter count to LambdaBase.
 */
package app.core

object FunctionConstants {

    object AlwaysNull : LambdaBase(1), UnaryFunction<Any?, Any?> {
        override fun invoke(p1: Any?): Any? {
            return null
        }
    }

    object Identity : LambdaBase(1), UnaryFunction<Any?,Any?> {
        override fun invoke(p1: Any?): Any? {
            return p1
        }
    }

    object AlwaysTrue : LambdaBase(1), UnaryFunction<Any?, Boolean> {
        override fun invoke(p1: Any?): Boolean {
            return true
        }
    }

    /**
     * The three unit-returning objects differ only in how many arguments they accept: one, two or
     * three.
     */
    object ReturnUnit1 : LambdaBase(1), UnaryFunction<Any?, UnitValue> {
        override fun invoke(p1: Any?): UnitValue {
            return UnitValue.INSTANCE
        }
    }

    object ReturnUnit2 : LambdaBase(2), BinaryFunction<Any?, Any?, UnitValue> {
        override fun invoke(p1: Any?, p2: Any?): UnitValue {
            return UnitValue.INSTANCE
        }
    }

    object ReturnUnit3 : LambdaBase(3), ActionFunction<Any?, Any?, Any?, UnitValue> {
        override fun invoke(p1: Any?, p2: Any?, p3: Any?): UnitValue {
            return UnitValue.INSTANCE
        }
    }

    /**
     * Typed aliases that expose AlwaysTrue and ReturnUnit3 as static fields for Java callers.
     */
    @JvmField
    public val IS_TRUE_PREDICATE: UnaryFunction<Any?, Boolean> = AlwaysTrue

    @JvmField
    public val RESULT_CONSTANT_FUNCTION: ActionFunction<Any?, Any?, Any?, UnitValue> = ReturnUnit3
}
