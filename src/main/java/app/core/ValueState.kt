/*
 * A value that is either Undefined or holds an Int, sealed so that when expressions can cover both
 * cases.
 */
package app.core

sealed class ValueState
{
	object Undefined : ValueState()
	class Value(val value : Int) : ValueState()
}
