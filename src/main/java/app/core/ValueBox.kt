/*
 * Holds one optional value, null by default, set at construction.
 */
package app.core

class ValueBox<T>(val value: T? = null)
