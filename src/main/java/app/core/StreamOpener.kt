/*
 * A single-method contract: given a Key, return an InputStream to read from.
 */
package app.core

import java.io.InputStream

interface StreamOpener {
    fun openStream(key: Key): InputStream
}
