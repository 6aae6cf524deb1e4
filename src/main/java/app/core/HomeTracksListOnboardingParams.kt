/*
 * Holds a cell position, and that position alone decides equality and hash.
 */
package app.core

class HomeTracksListOnboardingParams(val cellPosition: Int) {

    override fun equals(other: Any?): Boolean {
        // A null or other type gives null, which never equals an Int, so the result is false.
        return cellPosition == (other as? HomeTracksListOnboardingParams)?.cellPosition
    }

    override fun hashCode(): Int {
        return cellPosition
    }

    override fun toString(): String {
        return "HomeTracksListOnboardingParams(cellPosition=$cellPosition)"
    }
}
