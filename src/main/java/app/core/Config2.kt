package app.core

/**
 * The size in pixels (width and height) of the cover art embedded into files.
 */
data class Config2(val value: Int) {
    companion object {
        @JvmField
        val DEFAULT = Config2(500)
    }
}
