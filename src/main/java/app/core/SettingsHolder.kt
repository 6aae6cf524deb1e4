/*
 * Holds one TagMatchStore, exposed read-only as descriptor.
 */
package app.core

class SettingsHolder(val descriptor: TagMatchStore)
