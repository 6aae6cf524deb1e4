/*
 * Pairs a list of batch renaming patterns with Limits info.
 */
package app.core

internal class FieldGroup(
    val items: List<BatchRenamingPattern>,
    val info: app.core.Limits,
)
