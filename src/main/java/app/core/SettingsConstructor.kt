/*
 * Property whose getter returns a reference to the SettingsViewState.Loaded constructor.
 */
package app.core

import app.core.SettingsViewState.Loaded

val SettingsConstructor get() = ::Loaded
