/*
 * Immutable holder for one PrimaryResult and one SecondaryResult.
 */
package app.core

class ResultPair3(
    val first: PrimaryResult,
    val second: SecondaryResult
)
