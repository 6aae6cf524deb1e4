/*
 * Wraps a tag name string as its own type.
 */
package app.core

class TagName2(val value: String)
