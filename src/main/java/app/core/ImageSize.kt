package app.core

/**
 * Width and height of an image in pixels.
 */
data class ImageSize(val width: Int, val height: Int)
