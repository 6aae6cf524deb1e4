/*
 * Read-write holder for a nullable value of type D.
 */
package app.core

interface InputDataHolder<D> {

    fun getValue(): D?

    fun setValue(value: D?)
}
