/*
 * Reads strings by index, passing each lookup straight to the wrapped table.
 */
package app.core

class StringTableWrapper(val table: RawStringTable) {

    fun getString(i: Int): String {
        return table.getString(i)
    }

}
