/*
 * Interface whose companion holds only a starting index constant of zero.
 */
package app.core

interface GenreDefaults {
    companion object {
        const val START_INDEX = 0
    }
}
