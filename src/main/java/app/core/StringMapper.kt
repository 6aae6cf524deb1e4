/*
 * Contract for mapping a file name to another string.
 */
package app.core

interface StringMapper {

    fun map(fileName: String): String
}
