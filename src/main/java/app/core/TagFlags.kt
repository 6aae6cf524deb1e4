/*
 * Describes a track's tag state as six flags and provides a fixed default object.
 */
package app.core

interface TagFlags {

    val hasLyrics: Boolean
    val isTagged: Boolean
    val isKnown: Boolean
    val isEditable: Boolean
    val isCompilation: Boolean
    val isReadOnly: Boolean

    object NoTagFlags : TagFlags {

        override val hasLyrics: Boolean
            get() = false

        override val isTagged: Boolean
            get() = false

        /**
         * isKnown is the only flag here that reports true, so the default counts as known while
         * having no tags, lyrics or editing.
         */
        override val isKnown: Boolean
            get() = true

        override val isEditable: Boolean
            get() = false

        override val isCompilation: Boolean
            get() = false

        override val isReadOnly: Boolean
            get() = false
    }
}
