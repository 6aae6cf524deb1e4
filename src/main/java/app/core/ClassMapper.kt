/*
 * Adapts TypeDescriptors.mapClass to a UnaryFunction, so a Java class can be mapped wherever a
 * function is expected.
 */
package app.core

object ClassMapper: UnaryFunction<Class<*>, ReferenceType> {
    override fun invoke(javaClass: Class<*>)
            = TypeDescriptors.mapClass(javaClass)
}
