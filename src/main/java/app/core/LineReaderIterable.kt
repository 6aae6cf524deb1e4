/*
 * Exposes a BufferedReader's lines as a lazily read iterable. Every iterator reads from the same
 * reader, so lines taken by one iterator are gone for the next.
 */
package app.core

import java.io.BufferedReader

class LineReaderIterable(
    val reader: BufferedReader
) : IrBinder<String> {
    override fun iterator(): Iterator<String> {
        return object : Iterator<String>, MapExtension {
            /**
             * Holds a line that hasNext read ahead but next has not yet returned.
             */
            private var nextLine: String? = null
            /**
             * Set once readLine returns null, so later hasNext calls stop reading.
             */
            private var exhausted = false

            override fun hasNext(): Boolean {
                if (nextLine == null && !exhausted) {
                    nextLine = reader.readLine()
                    if (nextLine == null) {
                        exhausted = true
                    }
                }
                return nextLine != null
            }

            override fun next(): String {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                // Clears the buffered line so the following hasNext reads a fresh one.
                return nextLine.also { nextLine = null }!!
            }
        }
    }
}
