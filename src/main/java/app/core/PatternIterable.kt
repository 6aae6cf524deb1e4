/*
 * Contract for types that can be looped over with Kotlin's for-in syntax.
 */
package app.core

interface PatternIterable<T> {
    operator fun iterator(): Iterator<T>
}
