/*
 * Appends each given line and a separator to the shared builder and returns that builder.
 */
package app.core

class AppendToBuilder(private val builder: StringBuilder) : UnaryFunction<String, StringBuilder> {
    override fun invoke(line: String): StringBuilder =
        builder.append(line).append(Newlines.SEPARATOR)
}
