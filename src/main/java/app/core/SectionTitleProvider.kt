package app.core

/**
 * Gives the fast scroller the text of the section a position belongs to.
 */
interface SectionTitleProvider {
    fun getHeaderText(position: Int): String
}
