/*
 * Supplies the Class of Any, never null despite the nullable type.
 */
package app.core

object ObjectClassSupplier : ResultSupplier<Class<*>?> {
    override fun invoke(): Class<*>? = Any::class.java
}
