/*
 * Interface that adds no members to MapExtension.
 */
package app.core

interface SettingsCallback : MapExtension
