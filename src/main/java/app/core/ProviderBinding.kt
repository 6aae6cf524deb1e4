/*
 * Wraps one RenamingScreenState in a read-only provider property.
 */
package app.core

class ProviderBinding(val provider: RenamingScreenState)
