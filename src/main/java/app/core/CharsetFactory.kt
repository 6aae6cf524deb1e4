/*
 * Converts between charset names and CharsetEncoding values for a StringConverter.
 */
package app.core

import java.nio.charset.Charset

class CharsetFactory : StringConverter<CharsetEncoding> {

    override fun defaultValue(): CharsetEncoding = CharsetEncoding.DEFAULT

    override fun parse(value: String): CharsetEncoding {
        // Charset.forName throws on unknown or illegal names, and runCatching turns any such
        // failure into CharsetEncoding.DEFAULT.
        return runCatching { CharsetEncoding(Charset.forName(value)) }
            .getOrDefault(CharsetEncoding.DEFAULT)
    }

    override fun format(value: CharsetEncoding): String {
        return value.toString()
    }
}
