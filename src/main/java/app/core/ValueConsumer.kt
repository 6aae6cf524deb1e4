/*
 * A functional interface that accepts a value and returns nothing.
 */
package app.core

fun interface ValueConsumer<in I> {
    fun consume(input: I)
}
