/*
 * Four lifecycle states, with ordinals 0 to 3 in declared order.
 */
package app.core

enum class LifecycleState {
	UNINITIALIZED,
	INITIALIZED,
	DISMISSED,
	NEGATIVE
}
