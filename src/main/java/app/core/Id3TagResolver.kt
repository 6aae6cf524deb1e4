/*
 * Makes sure an MP3 file carries ID3 tags that match the configured selection and wraps them in
 * editors. An Empty selection works with ID3v1 only. Single works with one ID3v2 version, and Both
 * works with ID3v1 plus that ID3v2 version. Missing tags are created and set on the file, and an
 * ID3v2 tag of another version is converted to the requested one. Artwork always goes through the
 * ID3v2 tag when a version is selected, and through ID3v1 otherwise.
 */
package app.core

import org.jaudiotagger.audio.AudioFile
import org.jaudiotagger.audio.mp3.MP3File
import org.jaudiotagger.tag.id3.AbstractID3v2Tag
import org.jaudiotagger.tag.id3.ID3v11Tag
import org.jaudiotagger.tag.id3.ID3v22Tag
import org.jaudiotagger.tag.id3.ID3v23Tag
import org.jaudiotagger.tag.id3.ID3v24Tag

class Id3TagResolver(val settings: FilenameTagPattern) : TagParser<AudioFile> {
    override fun parse(file: AudioFile): TagEditors {
        val mp3File = file as MP3File
        // The art editor and the tag editors ask for the same tag. The first call creates or
        // converts it, and the later call finds that tag already set on the file, so both editors
        // wrap one tag object.
        return TagEditors(
            art = this.resolveTagFor(mp3File, this.settings.selection),
            tags = when (val selection = this.settings.selection) {
                Selection.Empty -> listOf(this.ensureId3v1(mp3File))
                is Selection.Both -> listOf(
                    this.ensureId3v1(mp3File),
                    this.ensureId3v2(
                        mp3File,
                        selection.value
                    )
                )

                is Selection.Single -> listOf(
                    this.ensureId3v2(
                        mp3File,
                        selection.value
                    )
                )
            }
        )
    }

    /**
     * Reuses the file's ID3v1 tag if it exists. Otherwise it sets a new empty ID3v11Tag on the
     * file before wrapping it.
     */
    fun ensureId3v1(file: MP3File): ByteStore {
        return TagEditorBase(file.iD3v1Tag ?: ID3v11Tag().also { tag ->
            file.setID3v1Tag(tag)
        })
    }

    /**
     * For each version, a missing tag becomes a new empty tag and a tag already of that class is
     * reused. Any other ID3v2 tag is copied into the requested version through its constructor,
     * and the copy replaces the file's tag. For example, a file holding an ID3v23Tag with V24
     * requested gets an ID3v24Tag built from it.
     */
    fun ensureId3v2(
        file: MP3File,
        version: ApiLevel
    ): TagEditorBase<*> {
        val tag = file.iD3v2Tag
        val newTag = when (version) {
            ApiLevel.V22 -> {
                when (tag) {
                    null -> {
                        ID3v22Tag().also { newTag ->
                            file.setID3v2Tag(newTag)
                        }
                    }

                    is ID3v22Tag -> {
                        tag
                    }

                    else -> {
                        ID3v22Tag(tag).also { newTag ->
                            file.setID3v2Tag(newTag)
                        }
                    }
                }
            }

            ApiLevel.V23 -> {
                when (tag) {
                    null -> {
                        ID3v23Tag().also { newTag ->
                            file.setID3v2Tag(newTag)
                        }
                    }

                    is ID3v23Tag -> {
                        tag
                    }

                    else -> {
                        ID3v23Tag(tag).also { newTag ->
                            file.setID3v2Tag(newTag)
                        }
                    }
                }
            }

            ApiLevel.V24 -> {
                when (tag) {
                    null -> {
                        ID3v24Tag().also { newTag ->
                            file.setID3v2Tag(newTag)
                        }
                    }

                    is ID3v24Tag -> {
                        tag
                    }

                    else -> {
                        ID3v24Tag(tag).also { newTag ->
                            file.setID3v2Tag(newTag)
                        }
                    }
                }
            }
        }
        return TagEditorBase<AbstractID3v2Tag>(newTag)
    }

    override fun readArtwork(file: AudioFile): ByteStore {
        return this.resolveTagFor(file as MP3File, this.settings.selection) }

    /**
     * Single and Both both choose the ID3v2 tag of the selected version. Only Empty falls back to
     * ID3v1.
     */
    fun resolveTagFor(file: MP3File, selection: Selection): ByteStore {
        return when (selection) {
            Selection.Empty -> this.ensureId3v1(file)
            is Selection.Single -> this.ensureId3v2(file, selection.value)
            is Selection.Both -> this.ensureId3v2(file, selection.value)
        }
    }
}
