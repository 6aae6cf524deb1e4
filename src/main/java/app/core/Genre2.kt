/*
 * Holds an optional genre string, and prints it under the name Genre.
 */
package app.core

data class Genre2(val value: String?) {
    override fun toString(): String = "Genre(value=$value)"
}
