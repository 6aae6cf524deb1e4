/*
 * Holds tag value transform options: a case transform and a word separator, which default to no
 * transform and whitespace; DEFAULT is that default instance.
 */
package app.core

data class TagValueTransformingOptions(val case: CaseTransform = CaseTransform.NO_TRANSFORM,
                   val wordSeparator: WordSeparator = WordSeparator.WHITESPACE,
) {
    enum class CaseTransform {
        NO_TRANSFORM,
        LOWER,
        UPPER,
        CAPITALIZE_EACH_WORD,
        CAPITALIZE_FIRST_LETTER;

        companion object {
            /**
             * values() builds a new array on every call, so one copy is kept here.
             */
            @JvmField
            val VALUES: Array<CaseTransform> = values()
        }
    }

    enum class WordSeparator {
        /**
         * toString returns the separator character itself, a space here and "_" for UNDERSCORE, so
         * a value can be joined into text directly.
         */
        WHITESPACE {
            override fun toString(): String = " "
        },
        UNDERSCORE {
            override fun toString(): String = "_"
        };

        companion object {
            @JvmField
            val VALUES: Array<WordSeparator> = values()
        }
    }

    companion object Empty {
        @JvmField
        val DEFAULT = TagValueTransformingOptions()
    }
}
