/*
 * Holds the lookup table of the standard Base64 alphabet, built from the ASCII bytes of its 64
 * symbols.
 */
package app.core

object Base64Tables {
    /**
     * After construction, the alphabet property is set to the same 64 characters, and only the
     * resulting table is exposed.
     */
    val STANDARD_ALPHABET = Base64Alphabet(
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toByteArray(Charsets.US_ASCII),
    ).also { it.alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/" }.table

    init {
        // URL-safe alphabet; built, but its table is not kept
        Base64Alphabet(
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toByteArray(Charsets.US_ASCII),
        ).alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"
    }
}
