/*
 * Wraps a character constant, reports the built-in char primitive as its type, and renders it as a
 * four-digit hex code point followed by a readable form in quotes.
 */
package app.core

class CharConstant(value: Char) : BaseWrapper<Char>(value) {
    override fun getType(c: TreeNode): SyntaxNode =
            c.builtIns().primitiveType(ValueType.CHAR)

    override fun toString(): String =
            ("\\u%04X ('%s')").format(
                    value.code,
                    when (value) {
                        '\b' -> "\\b"
                        '\u000C' -> "\\f"
                        '\n' -> "\\n"
                        '\r' -> "\\r"
                        '\t' -> "\\t"
                        else -> when (Character.getType(value).toByte()) {
                            // Characters in any of these categories, such as U+0000 or a lone
                            // surrogate, print as ?.
                            Character.CONTROL,
                            Character.PRIVATE_USE,
                            Character.SURROGATE,
                            Character.UNASSIGNED,
                            Character.LINE_SEPARATOR,
                            Character.PARAGRAPH_SEPARATOR,
                            Character.FORMAT -> "?"
                            else -> value.toString()
                        }
                    })
}
