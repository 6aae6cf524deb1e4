/*
 * Maps renaming parameters to a PlayerView4 holding an auto-apply mode. It also reports a count
 * read from the shared CounterSource; DEFAULT and ALTERNATE are two separate instances with the
 * same behaviour.
 */
package app.core

class StateMapper4: Transform2<AutoRenamingParams<*, *, *>, PlayerView4>, Counter {
    override fun count(): Any {
        val defaults = SharedDefaults.DEFAULT
        // The result is CounterSource's current value converted to Int, so it changes whenever
        // that source changes.
        return CounterSource.INSTANCE.current().value().toInt()
    }

    override fun map(o: AutoRenamingParams<*, *, *>): PlayerView4 {
        val instance = o
        val mode: AutoApplyMode
        // An Enabled value passes its own mode through, and Disabled maps to
        // AutoApplyMode.DISABLED.
        if (instance is AutoRenamingParams.Enabled<*, *, *>) {
            mode = instance.mode
        } else {
            // Any instance that is neither Enabled nor the Disabled object throws
            // NoWhenBranchMatchedException rather than picking a mode.
            if (instance != AutoRenamingParams.Disabled) {
                throw NoWhenBranchMatchedException()
            }
            mode = AutoApplyMode.DISABLED
        }
        return PlayerView4(mode)
    }

    companion object {
        @JvmField
        val DEFAULT = StateMapper4()
        @JvmField
        val ALTERNATE = StateMapper4()
    }
}
