/*
 * Consumes an effect result by running Bootstrap initialization.
 */
package app.core

object ResultConsumer : Consumer2 {
    override fun accept(t: Any?) {
        // Input that is not an EffectResult, including null, throws before initialization runs.
        t as EffectResult
        Bootstrap.initialize()
    }
}
