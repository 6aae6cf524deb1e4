package app.core

/**
 * Blank first and last lines are dropped, blank lines in between are kept, and the output always
 * joins lines with "\n" whatever separators the input used.
 */
class MarginTrimmer : UtilityBase(null) {

    companion object {
        @JvmStatic
        fun trimMargin(text: String, marginPrefix: String = "|"): String {
            // validate margin prefix
            require(marginPrefix.isNotBlank()) { "marginPrefix must be non-blank string." }

            // split input text into lines
            val textLines: List<String> = text.split("\r\n", "\n", "\r")
            // lines list has at least one element (because if text is empty, it's transformed into [""] by split)
            val firstLineIndex: Int = 0
            // For single-line input the first and last index are both 0, so a blank input gives
            // "".
            val lastLineIndex: Int = textLines.lastIndex

            return textLines
                .mapIndexedNotNull { index: Int, line: String ->

                    // blank first and last lines are dropped
                    if ((index == firstLineIndex || index == lastLineIndex) && line.isBlank()) {
                        return@mapIndexedNotNull null
                    }

                    // lines can have indentation, the margin prefix is looked for after it
                    val firstNonWhitespace = line.indexOfFirst { !it.isWhitespace() }

                    // check if line has margin prefix, and drop it together with the indentation if does
                    val lineWithoutMarginPrefix = if (firstNonWhitespace != -1 && line.startsWith(marginPrefix, firstNonWhitespace)) {
                        // Only the indentation and the prefix are cut, so "  |  a" becomes "  a".
                        line.substring(marginPrefix.length + firstNonWhitespace)
                    } else {
                        // null for lines without margin prefix
                        null
                    }

                    // Lines without the prefix keep their indentation unchanged.
                    return@mapIndexedNotNull lineWithoutMarginPrefix ?: line
                }
                .joinToString("\n") { it: String -> it }
        }
    }
}
