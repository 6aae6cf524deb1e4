package app.core

class ImageFlags {
    /**
     * Stays null when the JSON omits "front", which is distinct from false.
     */
    @JsonName("front")
    val front: Boolean? = null
}
