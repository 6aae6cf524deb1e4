/*
 * Singleton state marker whose text form is "Active".
 */
package app.core

object ActiveState : MarkerInterface3 {
    override fun toString(): String {
        return "Active"
    }
}
