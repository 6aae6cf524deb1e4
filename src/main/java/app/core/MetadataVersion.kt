/*
 * Version made of int components, with a shared 1.0.7 constant and a reader for the stream form.
 */
package app.core

import java.io.DataInputStream
import java.io.InputStream

internal class MetadataVersion(vararg numbers: Int) : BinaryVersion(*numbers) {
    companion object {
        @JvmField
        val UNSUPPORTED: MetadataVersion? = null
        @JvmField
        val V1_0_7 = MetadataVersion(1, 0, 7)

        init {
            // an empty version is created here and not kept
            MetadataVersion()
        }

        @JvmStatic
        fun read(stream: InputStream): MetadataVersion {
            val s = DataInputStream(stream)
            // Reads a count n, then n ints as components; a count of 0 or less gives an empty
            // version, e.g. ints 3,1,0,7 give 1.0.7.
            return MetadataVersion(*(1..s.readInt()).map { s.readInt() }.toIntArray())
        }
    }
}
