/*
 * Tests whether a TagField is among the wrapped group's fields, returning a Boolean.
 */
package app.core

class ContainsPredicate(@JvmField val collection: TagFieldGroup) : LambdaBase(1), UnaryFunction<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        val field = o as TagField
        return collection.fields().contains(field)
    }
}
