/*
 * Reads one tag field of an item's annotated audio file as a string, choosing the field by the
 * TagField2 ordinal. Ordinals above 11 throw NoWhenBranchMatchedException. A missing value at any
 * step yields an empty string.
 */
package app.core

class FieldValueFunction constructor(
    val field: TagField2, val tag: ItemHandle
) : Function1<ChainLink, String> {
    override fun invoke(link: ChainLink): String {
        val audioFileTags = tag.annotated.audioFileTags
        return when (field.ordinal) {
            // A null from parseInt skips getSafeInt, and the result becomes an empty string.
            0 -> parseInt(audioFileTags.get(Field.YEAR))?.let(
                tag.annotated::getSafeInt
            )?.toString()
            1 -> tag.annotated.artist
            2 -> tag.annotated.title
            3 -> audioFileTags.get(Field.GENRE)
            4 -> tag.annotated.album
            5 -> audioFileTags.get(Field.REMIXER)
            6 -> audioFileTags.get(Field.COMMENT)
            // With a Clamped policy, the track number is zero-padded to the policy's width, so
            // width 2 turns 7 into "07". Other policies print the number unpadded.
            7 -> when (tag.lengthPolicy) {
                is Limits.Clamped -> {
                    tag.annotated.trackNumber?.let {
                        "%0${(tag.lengthPolicy as Limits.Clamped).width}d".format(
                            it
                        )
                    }.orEmpty()
                }
                else -> tag.annotated.trackNumber?.toString()
            }
            8 -> audioFileTags.get(Field.COMPOSER)
            9 -> parseInt(audioFileTags.get(Field.DISC_NUMBER))?.let(
                tag.annotated::getSafeInt
            )?.toString()
            10 -> audioFileTags.get(Field.ALBUM_ARTIST)
            11 -> audioFileTags.get(Field.RECORD_LABEL)
            else -> throw NoWhenBranchMatchedException()
        }.orEmpty()
    }
}
