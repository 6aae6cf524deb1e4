/*
 * Turns resource ids into strings, either plain or formatted with variable arguments.
 */
package app.core

interface StringResolver {
	fun getString(resId: Int): String
	fun formatString(resId: Int, vararg args: Any?): String
}
