package app.core

/**
 * Which ID3 tags an MP3 file keeps: version 1, version 2 or both.
 */
enum class TagVersion {
    V1,
    V2,
    BOTH,
}
