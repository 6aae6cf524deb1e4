/*
 * Lists four auto-apply modes: disabled, always, and after track or batch editing.
 */
package app.core

enum class AutoApplyMode {
    DISABLED,
    ALWAYS,
    AFTER_TRACK_EDITING,
    AFTER_BATCH_EDITING
}
