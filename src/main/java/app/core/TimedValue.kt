/*
 * Holds a string value; the duration argument is accepted but not kept as a property.
 */
package app.core

class TimedValue(val value: String, duration: Long)
