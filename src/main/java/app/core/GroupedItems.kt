/*
 * Holds track data grouped under different keys (String, Calendar or Int) or as one flat list.
 * Each variant carries the shared context, the settings and an item count.
 */
package app.core

import java.util.Calendar

/**
 * Base class for grouped items
 */
sealed class GroupedItems(
    val context: ResultHolder,
    val settings: AboutAppClickListener
) {

    /**
     * Being sealed, a when over these five variants can be exhaustive without an else branch.
     */
    abstract val count: Int

    /**
     * The keyed variants take their count from the caller, so it need not match the sum of their
     * group sizes.
     */
    class StringKeyedGroups(
        val groups: Map<String, List<TrackData>>,
        context: ResultHolder,
        settings: AboutAppClickListener,
        override val count: Int
    ) : GroupedItems(context, settings)

    class CalendarKeyedGroups(
        val groups: Map<Calendar, List<TrackData>>,
        context: ResultHolder,
        settings: AboutAppClickListener,
        override val count: Int
    ) : GroupedItems(context, settings)

    class NamedGroups(
        val groups: Map<String, List<TrackData>>,
        context: ResultHolder,
        settings: AboutAppClickListener,
        override val count: Int
    ) : GroupedItems(context, settings)

    class IntKeyedGroups(
        val groups: Map<Int, List<TrackData>>,
        context: ResultHolder,
        settings: AboutAppClickListener,
        override val count: Int
    ) : GroupedItems(context, settings)

    class ListGroups(
        val items: List<TrackData>,
        context: ResultHolder,
        settings: AboutAppClickListener
    ) : GroupedItems(context, settings) {
        /**
         * Only this variant derives its count, so three tracks give a count of 3.
         */
        override val count: Int = items.size
    }

}
