/*
 * Singleton function that casts its argument to TypeProjection and returns the isStarProjection
 * result for it.
 */
package app.core

object ValueMapper : LambdaBase(1), UnaryFunction<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return TypeProjections.isStarProjection(p1 as TypeProjection)
    }
}
