/*
 * Pairs a cover-art source with a tag-edit repository for renaming.
 */
package app.core

class RenamingBinding(
    val repository: CoverArtSource,
    val tagEditRepository: TagEditRepository,
)
