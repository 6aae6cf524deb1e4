/*
 * Declares storage operations for RenamingPattern items: single and batch inserts, updates, a
 * fetch through ChangelogSource, and a stream through bhfmYDQ3JTlr4OqwdD.
 */
package app.core

import app.core.DAv86l0j2HMp7nz
import app.core.bhfmYDQ3JTlr4OqwdD

interface TagEditRepository {

    fun insertTag(tag: RenamingPattern): DAv86l0j2HMp7nz

    fun insertTags(tags: List<RenamingPattern>): DAv86l0j2HMp7nz

    fun fetchTags(): ChangelogSource<List<RenamingPattern>>

    fun observeTagsStream(): bhfmYDQ3JTlr4OqwdD<List<RenamingPattern>>

    fun updateTag(tag: RenamingPattern): DAv86l0j2HMp7nz
}
