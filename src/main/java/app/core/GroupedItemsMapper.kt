package app.core

import android.content.res.Resources
import io.reactivex.functions.Function

/**
 * Rows of the album info screen from its grouped tracks: the album's own row, then each disc's
 * subheader and tracks (a [GroupedValues.MapGroup]) or the tracks flat (a [GroupedValues.ValueGroup]).
 */
class GroupedItemsMapper(val resources: Resources) : Function<GroupedValues, List<Any>> {

	override fun apply(grouped: GroupedValues): List<Any> {
		val album = grouped.source

		val list = when (grouped) {
			is GroupedValues.MapGroup -> {
				mutableListOf<Any>(album).apply {
					grouped.groups.forEach { (discNumber, tracks) ->
						// tracks without a disc number get no subheader
						if (discNumber != -1) {
							val s = resources.getString(com.evrizo.chuprin.tageditor.R.string.album_info_disc_number, discNumber)
							add(ListSubheaderCell(s))
						}

						addAll(tracks)
					}
				}
			}
			is GroupedValues.ValueGroup -> {
				// Same rows as the map branch, but flat, with no disc subheaders.
				mutableListOf<Any>(album).apply {
					addAll(grouped.items)
				}
			}
		}

		return list
	}
}
