/*
 * Holds one shared Key named "kotlin.suspend".
 */
package app.core

object SuspendMarker {
    val SUSPEND_NAME = Key("kotlin.suspend")
}
