/*
 * Marker interface adding nothing beyond what SettingsCallback declares.
 */
package app.core

interface SearchResultTag : SettingsCallback
