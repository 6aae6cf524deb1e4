/*
 * Casts each input to a Cursor and maps it through the wrapped file mapper.
 */
package app.core

import android.database.Cursor

class CursorMapper(private val mapper: FileFromCursor) : UnaryFunction<Any?, Any?> {
    override fun invoke(input: Any?): Any? = mapper.map(input as Cursor)
}
