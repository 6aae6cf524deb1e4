/*
 * Holds a width and height, and prints them as width x height, so 1280 and 720 print as 1280x720.
 */
package app.core

class Dimensions(val width: Int, val height: Int) {
    override fun toString() = "${width}x${height}"
}
