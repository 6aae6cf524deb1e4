/*
 * Single-method supplier interface, so a Kotlin lambda can implement it.
 */
package app.core

fun interface Provider2<T> {

    fun get(): T
}
