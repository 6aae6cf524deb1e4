/*
 * Interface turning a FormatKey into a string.
 */
package app.core

interface FontFile {
    fun format(key: FormatKey): String
}
