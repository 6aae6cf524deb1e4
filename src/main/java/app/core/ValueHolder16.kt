/*
 * Wraps one Dependency in a read-only property named value.
 */
package app.core

class ValueHolder16(val value: Dependency)
