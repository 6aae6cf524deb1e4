/*
 * Gives each product edition a name string and finds an edition from its name.
 */
package app.core

class EditionRegistry {
    val editionNames: Map<ProductEdition, String> = ProductEdition.ALL_EDITIONS.associateWith {
        when (it) {
            ProductEdition.EXTENDED_VERSION,
            ProductEdition.AUDIO_FINGERPRINTING,
            ProductEdition.FULL_VERSION -> "full_version"
        }
    }

    /**
     * All three editions share "full_version", and entries keep declaration order, so that name
     * yields EXTENDED_VERSION; any other name yields null.
     */
    fun findEditionByName(name: String): ProductEdition? = editionNames.entries
        .firstOrNull { it.value == name }
        ?.key
}
