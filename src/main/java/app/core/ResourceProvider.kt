/*
 * Supplies a title, subtitle, name and an optional message for an error.
 */
package app.core

interface ResourceProvider {
    val title: String
    val subtitle: String
    fun getErrorMessage(error: Throwable): String?
    val name: String
}
