package app.core

/**
 * Where cover art is loaded from: the media store's album art or the audio file itself.
 */
enum class CoverArtLoadingSource { MEDIA_STORE, FILE }
