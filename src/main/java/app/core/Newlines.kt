/*
 * Reads the JVM line.separator system property once, when the object is first accessed.
 */
package app.core

object Newlines {
    val LINE_SEPARATOR: String = System.getProperty("line.separator")
}
