/*
 * Abstract holder of a ValueHolder12 handle; ValueBox is its concrete subclass.
 */
package app.core

abstract class Box<V : Any>(@JvmField val handle: ValueHolder12<V>) {

    class ValueBox<V : Any>(handle: ValueHolder12<V>) : Box<V>(handle)
}
