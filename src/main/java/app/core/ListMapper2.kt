/*
 * Wraps a list input in a field-loading action and returns its result; input that is not a list
 * fails the cast.
 */
package app.core

class ListMapper2(
    val source: FieldLoader
) : Function1<Any?, Any> {

    override fun invoke(value: Any?): Any {
        val list = value as List<*>
        val action = LoadFieldsAction(this, list)
        return LoadFieldsResult(action)
    }
}
