package app.core

/**
 * Which ID3 tags are written: ID3v1, ID3v2 or both.
 */
enum class TagVersion { V1, V2, BOTH }
