/*
 * Holds a reference to BatchRenamingState.showTemporarilyPatternMessage so the property can be
 * passed as a value.
 */
package app.core

import kotlin.reflect.KProperty1

val PatternMessageFlagProperty: KProperty1<BatchRenamingState, Boolean> =
    BatchRenamingState::showTemporarilyPatternMessage
