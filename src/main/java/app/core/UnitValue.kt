/*
 * Singleton whose text form matches the fully qualified Unit type name.
 */
package app.core

object UnitValue {
    override fun toString() = "kotlin.Unit"
}
