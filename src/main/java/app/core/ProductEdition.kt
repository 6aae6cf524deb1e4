/*
 * Three editions; ALL_EDITIONS lists them in declaration order for name lookups.
 */
package app.core

enum class ProductEdition {
    EXTENDED_VERSION,
    AUDIO_FINGERPRINTING,
    FULL_VERSION;

    companion object {
        val ALL_EDITIONS = values().toList()
    }
}
