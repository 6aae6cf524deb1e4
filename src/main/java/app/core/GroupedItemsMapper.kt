package app.core

class GroupedItemsMapper<T, R>(val factory: AlbumInfoModel) : ItemVisitor {

	override fun map(input: Any?): Any? {
		// Any input other than GroupedValues throws ClassCastException.
		val grouped = input as GroupedValues
		val album = grouped.source
		val elementsFactory = factory.sharedElementsFactory
		// Only a MapGroup yields a final result; a ValueGroup result stays non-final.
		val isMapGroup = grouped is GroupedValues.MapGroup

		val list = when (grouped) {
			is GroupedValues.MapGroup -> {
				elementsFactory.createSharedElements(grouped).apply {
					grouped.discs.forEach { (discNumber, tracks) ->
						// tracks without a disc number get no subheader
						if (discNumber != -1) {
							val s = elementsFactory.resources.getString(com.evrizo.chuprin.tageditor.R.string.album_info_disc_number, discNumber)
							add(ListSubheaderCell(s))
						}

						tracks.forEach { pair ->
							val file = pair.track
							// A null pair.number shows as "-"; the transition name is the shared
							// prefix plus trackId.
							add(AlbumTrackCell(
									file.trackId, file.title, pair.number?.toString() ?: "-", file, elementsFactory.formatter.format(file), file.displayName,
									elementsFactory.resources.getString(com.evrizo.chuprin.tageditor.R.string.transition_name_track) + file.trackId,
									CoverArt.create(file)
							))
						}
					}
				}
			}
			is GroupedValues.ValueGroup -> {
				// Same cells as the map branch, but flat, with no disc subheaders.
				elementsFactory.createSharedElements(grouped).apply {
					grouped.values.forEach { pair ->
						val file = pair.track
						add(AlbumTrackCell(
								file.trackId, file.title, pair.number?.toString() ?: "-", file, elementsFactory.formatter.format(file), file.displayName,
								elementsFactory.resources.getString(com.evrizo.chuprin.tageditor.R.string.transition_name_track) + file.trackId,
								CoverArt.create(file)
						))
					}
				}
			}
		}

		// The top track's tag names joined by "_" form the cover file name, e.g. "a" and "b" give
		// "a_b".
		val kind = grouped.kind
		val topTrack = kind.topTrack
		val id = kind.id
		return AlbumInfoResult.LoadedResult(
				album = album, 
				itemsArg = list,
				topCover = CoverArt.FullFileReference(
						fileRef = topTrack.displayName,
						fileName = topTrack.tagNames().joinTo(buffer = StringBuilder(), separator = "_").toString(),
						coverId = id
				),
				isFinal = isMapGroup)
	}
}
