/*
 * Exposes a property reference to CustomPatternState.applyCustomPatternButtonIsEnabled so that
 * flag can be read through a reference.
 */
package app.core

val ApplyCustomPatternEnabledAccessor get() = CustomPatternState::applyCustomPatternButtonIsEnabled
