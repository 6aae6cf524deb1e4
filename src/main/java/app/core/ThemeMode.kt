package app.core

/**
 * Theme mode values
 */
enum class ThemeMode { ENABLED, DISABLED, FOLLOW_SYSTEM, BLACK }
