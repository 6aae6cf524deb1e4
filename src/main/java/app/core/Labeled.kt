/*
 * Contract for any type that exposes a text label.
 */
package app.core

interface Labeled {
    val label: String
}
