/*
 * Tag field value with a changed flag; defaults to empty and unchanged.
 */
package app.core

data class TagFieldValue(val value: String?, val changed: Boolean) {
	constructor() : this("", false)
}
