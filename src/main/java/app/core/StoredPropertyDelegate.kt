/*
 * A property delegate that reads through source.getValue() and writes by casting source.holder to
 * MutableHolder, which throws when it is not one.
 */
package app.core

class StoredPropertyDelegate : PropertyAccessor<Any?, Any?> {
    val source: ValueHolder10

    constructor(source: ValueHolder10) {
        this.source = source
    }

    override fun getValue(thisRef: Any?, property: ValueHolder18<*>): Any? {
        return source.getValue()
    }

    override fun setValue(thisRef: Any?, property: ValueHolder18<*>, value: Any?) {
        (source.holder as MutableHolder).set(value)
    }
}
