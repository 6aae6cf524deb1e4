package app.core

import java.nio.charset.Charset

class CharsetEncoding(charset: Charset) {
    private val charset: Charset

    init {
        this.charset = charset
    }

    fun getCharset(): Charset {
        return charset
    }

    public override fun toString(): String {
        return charset.toString()
    }

    companion object {
        /**
         * The platform default charset. EMPTY is null rather than an instance, so anything
         * holding EMPTY must null-check it.
         */
        val DEFAULT: CharsetEncoding = CharsetEncoding(Charset.defaultCharset())
        val EMPTY: CharsetEncoding? = null
    }
}
