/*
 * Holds one RenamingScreenState in a read-only provider property.
 */
package app.core

class ProviderHolder4(val provider: RenamingScreenState)
