/*
 * Three tag-match modes; VALUES caches values(), which allocates a new array per call.
 */
package app.core

enum class ChipMode {
    TAGS_ONLY, COVER_ARTS_ONLY, TAGS_AND_COVER_ARTS;

    companion object {

        @JvmField
        val VALUES = values()
    }
}
