package app.core

/**
 * Gives the ID3 tag versions that MP3 files are read and written with.
 */
interface FilenameTagPattern {
    val selection: Selection
}
