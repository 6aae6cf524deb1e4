/*
 * Provides the configured schema value and, as a visitor, sorts a track list with a ListCopier
 * comparator.
 */
package app.core

class EmptyResultProvider : ItemVisitor<List<Track>, List<Track>>, ResultProvider<List<Track>> {

    override fun provide() = ConfigKeys.instance.schema().value()

    override fun apply(t: List<Track>?): List<Track> {
        // checkNotNull throws IllegalStateException when the list is null.
        return checkNotNull(t).sortedWith(ListCopier())
    }

    companion object {

        val EMPTY_LEASE = EmptyResultProvider()

        val INSTANCE = EmptyResultProvider()
    }
}
