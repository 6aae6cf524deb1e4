/*
 * Declares a contract for objects that report whether they are enabled.
 */
package app.core

interface Connectable {

    val isEnabled: Boolean
}
