/*
 * Declares conversions of T to and from strings, plus empty and normalized values.
 */
package app.core

interface ValueCodec<T> {
    fun fromString(value: String): T

    fun parse(value: String): T

    fun empty(): T

    fun format(value: T): String

    fun normalize(value: T): T
}
