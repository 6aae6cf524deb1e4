package app.core

/**
 * The tag editors of one file: [art] is read from, every one of [tags] is written to.
 */
class TagEditors(val art: ByteStore, val tags: List<ByteStore>)
