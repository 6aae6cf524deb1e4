package app.core

import java.util.logging.Level
import java.util.logging.Logger
import org.json.JSONException

private val LINE_SEPARATOR = System.getProperty("line.separator")

private val LINE_SEPARATOR_PAIR = LINE_SEPARATOR + LINE_SEPARATOR

private val OUTPUT_OMITTED_MESSAGE = LINE_SEPARATOR + "Output omitted because of Object size."

/**
 * Each header goes on its own line as "name: value"; dropLast removes the final newline, and no
 * headers give "".
 */
internal fun formatHeaders(headers: Headers): String {
    return buildString {
        for (header in headers) {
            append("${header.first}: ${header.second}")
            append("\n")
        }
    }.dropLast(1)
}

internal fun prettyPrintJson(bodyString: String): String {
    try {
        // Only text whose very first character is { or [ is parsed; leading whitespace leaves the
        // input as it is.
        return when {
            bodyString.startsWith("{") -> {
                val jsonObject = JsonObject(bodyString) // Stands for JSON Object
                jsonObject.toString(3) // Set indent spaces to 3
            }

            bodyString.startsWith("[") -> {
                val jsonArray = JsonArray(bodyString) // Stands for JSON Array
                jsonArray.toString(3) // Set indent spaces to 3
            }

            else -> bodyString
        }
    } catch (e: JSONException) {
        // Do nothing, just use the un formatted input received as a parameter
    } catch (e: OutOfMemoryError) {
        // Body too large to format, return a short notice instead.
        return OUTPUT_OMITTED_MESSAGE
    }
    // Reached for non-JSON text and after a JSONException.
    return bodyString
}

// True for empty lines, a lone newline or tab, and lines made only of characters up to a space.
internal fun isEmptyLine(line: String): Boolean {
    return line.isEmpty() || line == "\n" || line == "\t" || line.trim { it <= ' ' }.isEmpty()
}

// True when a Content-Encoding is set that is neither identity nor gzip.
internal fun hasUnknownEncoding(headers: Headers): Boolean {
    val contentEncoding = headers.get("Content-Encoding")
    return contentEncoding != null &&
        !contentEncoding.equals("identity", ignoreCase = true) &&
        !contentEncoding.equals("gzip", ignoreCase = true)
}

internal fun logWrapped(
    level: Int,
    tag: String,
    lines: Array<String>,
    sink: LogSink?,
    chunked: Boolean,
    alternateTag: Boolean
) {
    for (line in lines) {
        val length = line.length
        val chunkSize = if (chunked) 110 else maxOf(length, 1)
        // With chunking, a 250-character line gives chunkCount 2, so chunks 0..2 cover characters
        // 0-110, 110-220 and 220-250.
        val chunkCount = length / chunkSize // integer division

        for (chunk in 0..chunkCount) {
            val max = (chunk + 1) * chunkSize
            val segment = buildString {
                append("│ ")
                // The end index is capped at the line length, so the last chunk may be shorter
                // than chunkSize.
                append(line.substring(chunk * chunkSize, if (max >= length) length else max))
            }
            if (sink == null) {
                val loggerName = if (alternateTag) {
                    // Alternate the tag prefix on every logged chunk
                    UiUtils.toggleIndex = UiUtils.toggleIndex xor 1
                    buildString {
                        append(UiUtils.separators[UiUtils.toggleIndex])
                        append(tag)
                    }
                } else {
                    tag
                }
                val logger = Logger.getLogger(loggerName)
                // Level 4 is logged as INFO, every other level as WARNING.
                when (level) {
                    4 -> logger.log(Level.INFO, segment)
                    else -> logger.log(Level.WARNING, segment)
                }
            } else {
                // The sink gets the bare segment without the "│ " prefix used for Logger output.
                sink.log(level, tag, line.substring(chunk * chunkSize, if (max >= length) length else max))
            }
        }
    }
}
