/*
 * Keyed callable that takes any number of arguments and returns R.
 */
package app.core

interface Invocable<R> {
    val key: String
    fun execute(vararg params: Any?): R
}
