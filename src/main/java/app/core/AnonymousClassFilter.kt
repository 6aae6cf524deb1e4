/*
 * Accepts a class only when its simple name is empty, as anonymous classes have.
 */
package app.core

object AnonymousClassFilter : (Class<*>) -> Boolean {
    override fun invoke(type: Class<*>): Boolean {
        return type.simpleName.isEmpty()
    }
}
