/*
 * An outcome is either some text or the single empty outcome.
 */
package app.core

sealed class Outcome2 {
    class TextOutcome(val text: String) : Outcome2()
    object EmptyOutcome : Outcome2()
}
