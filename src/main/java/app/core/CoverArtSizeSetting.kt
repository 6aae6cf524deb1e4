/*
 * Exposes the value taken from a config object as a setting under a fixed key.
 */
package app.core

class CoverArtSizeSetting(
    config: Config2,
) : Setting {
    override val value: Any? = config.value

    override val key: String
        get() = "embeddable_cover_art_size"
}
