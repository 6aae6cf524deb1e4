/*
 * Names three cases: inflexible, flexible upper bound and flexible lower bound.
 */
package app.core

internal enum class Flexibility {

	INFLEXIBLE,

	FLEXIBLE_UPPER_BOUND,

	FLEXIBLE_LOWER_BOUND
}
