/*
 * Holds one string as a tag name, unchanged.
 */
package app.core

class TagName(@JvmField val value: String)
