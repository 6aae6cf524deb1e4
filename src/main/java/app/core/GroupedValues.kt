/*
 * Holds a named group of TrackData tied to a source and a kind Album, either as one flat
 * collection or as collections keyed by Int. totalSize counts the items in either form.
 */
package app.core

sealed class GroupedValues(val source: Album, val name: String, val kind: Album)
{
    abstract fun totalSize(): Int

    class MapGroup(val groups: Map<Int, Collection<TrackData>>, source: Album, name: String, kind: Album) : GroupedValues(source, name, kind)
    {
        override fun totalSize(): Int
        {
            var count = 0
            // Sums the sizes of all keyed collections, so {1:[a,b], 2:[c]} gives 3.
            for ((_, value) in groups)
            {
                count += value.size
            }
            return count
        }
    }

    class ValueGroup(val items: Collection<TrackData>, source: Album, name: String, kind: Album) : GroupedValues(source, name, kind)
    {
        override fun totalSize(): Int
        {
            return items.size
        }
    }
}
