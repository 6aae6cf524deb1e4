/*
 * Function adapter that forwards its single argument to event.setValue.
 */
package app.core

class ValueSetter(private val event: SingleEvent) : kotlin.jvm.functions.Function1<Any?, kotlin.Unit?> {
    override fun invoke(p1: Any?) {
        event.setValue(p1)
    }
}
