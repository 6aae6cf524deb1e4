package app.core

/**
 * When files are renamed on their own ([key]), and by which pattern.
 */
sealed class AutoRenamingParams(val key: AutoApplyMode) {

    class Custom(val mode: AutoApplyMode, val pattern: RenamingPattern?) : AutoRenamingParams(mode)

    object Presets {
        val DEFAULT: AutoRenamingParams = Custom(AutoApplyMode.DISABLED, null)
    }
}
