/*
 * Turns artist info actions into navigation dispatches or a content loading stream. The Found
 * branch and the album and track click branches dispatch a navigation action and return an empty
 * stream. Load returns a live stream that runs until Stop fires the trigger held in state.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

class TransitionReducer(
	val itemId: Long,
	val classData: ClassDataHolder,
	val stringResolver: ResourceStringProvider,
	val ser: ScreenArguments,
	emptyHolder: EmptyPlaceholder
): ActionFunction<ArtistInfoAction, ArtistInfoState, ActionDispatcher> {

	val state = CancellationTrigger(9, null)

	override fun reduce(data: ArtistInfoAction, effects: ArtistInfoState, actions: ActionDispatcher): Flow<*> {
		return when (data) {
			is ArtistInfoAction.Found -> {
				// The found artwork value is wrapped as an image argument inside a selection
				// action.
				when (val artworkHolder = data.result) {
					is ValueHolder.ValueHolderImpl -> {
						val action = ArtistInfoNavigation.Select(
							ResultBase.Failure(ImageArg(artworkHolder.value))
						)
						actions.dispatch(action)
						EmptyFlow.INSTANCE
					}
				}
			}
			is ArtistInfoAction.Missing -> {
				when (val event = data.event) {
					// Combines the item, sort order and display mode streams, then flat-maps each
					// combination into content with no concurrency limit below the largest Int.
					ArtistInfoEvent.Load -> {
						// Loading stops as soon as the cancellation trigger fires
						Flow.combineLatest(
							ser.itemSource.observeItem(itemId),
							ser.preferences.observeSortOrder(),
							ser.preferences.observeDisplayMode(),
							FunctionAdapter(ArtistInfoCombiner(ser), 3)
						)
							.flatMap(ContentLoadMapper(this, actions), false, Int.MAX_VALUE)
							.takeUntil(state.value)
					}
					// Fires the trigger that running Load streams wait on; nothing is dispatched.
					ArtistInfoEvent.Stop -> {
						state.trigger()
						EmptyFlow.INSTANCE
					}
					is ArtistInfoEvent.AlbumClicked -> {
						val folder = event.album.id
						val source = AlbumNavigation.Source.ARTIST_INFO
						val string = stringResolver.getString(R.string.transition_name_album)
						// The album id is appended to the transition prefix, so a prefix "album_"
						// and id 42 give "album_42".
						val transitionName = string + folder
						val album = AlbumArgs(folder, source, transitionName)
						val action = ArtistInfoNavigation.OpenAlbum(album)
						actions.dispatch(action)
						EmptyFlow.INSTANCE
					}
					is ArtistInfoEvent.TrackClicked -> {
						val t = event.track
						val filePath = t.filePath
						val source = TrackNavigation.Source.ARTIST_TRACKS
						val artist = t.artist
						// A known artist passes its id into the argument; an unknown artist passes
						// only its name and label.
						val f = when(artist) {
							is TrackArtist.Known -> {
								ArtistArg.WithId(name = artist.name(), label = artist.label(), artistId = artist.id)
							}
							is TrackArtist.Unknown -> {
								ArtistArg.WithoutId(name = artist.name(), label = artist.label())
							}
						}

						// The track id is appended here, not the file path.
						val string = stringResolver.getString(R.string.transition_name_track) + t.id
						val track = TrackArgs(filePath, source, string, f)
						val action = ArtistInfoNavigation.OpenTrack(track)
						actions.dispatch(action)
						EmptyFlow.INSTANCE
					}
				}
			}
		}
	}

}
