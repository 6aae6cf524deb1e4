/*
 * An Item that reports a time in milliseconds through millis.
 */
package app.core

internal interface Timestamped : app.core.Item {
    fun millis(): Long
}
