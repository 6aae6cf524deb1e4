package app.core

/**
 * The expandable groups of the settings list, in the order they are shown.
 */
enum class SettingsGroup { TAGS, RENAMING, INTERFACE, MISCELLANEOUS }
