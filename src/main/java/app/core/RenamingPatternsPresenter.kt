/*
 * Turns each Outcome and the current UserState into a Flow, sending one-off UI effects through the
 * dispatch callback. Value outcomes go to a loader flow, and Empty outcomes are mapped through
 * TagSummaryMapper. Failure outcomes branch on the Input they carry. Most of those branches work
 * by side effect, such as writing a preset preference, copying to the clipboard or dispatching an
 * effect, and then return NoFlow. Idle, Title and Error return real flows. The class implements
 * ResourceProvider by delegating to resources.
 */
package app.core

import android.text.SpannableStringBuilder
import android.text.SpannedString
import com.evrizo.chuprin.tageditor.R
import java.util.Collections

class RenamingPatternsPresenter(
	private val resources: ResourceProvider,
	private val helpRenderer: HelpRenderer,
	private val labels: ValueHolder,
	private val flowFactory: LabelForwarder,
	private val dispatcher: RequestParts,
	private val source: TagContext,
	private val tagReader: TagReader,
	private val preferences: ViewModelStoreOwnerHolder,
	private val fileRenamer: ResultBundle,
	private val storage: StorageSettings
) : ActionFunction,
	ResourceProvider by resources {

	override fun reduce(
		outcome: Outcome,
		state: UserState,
		dispatch: Consumer2
	): Flow = when (outcome) {
		is Outcome.Value ->
			LoaderFlow(CaseTransformStateLoader(this, outcome, state))
		is Outcome.Empty ->
			Flow.of(outcome.value)
				.map(TagSummaryMapper(this))
		is Outcome.Failure ->
			when (val input = outcome.value) {
				Input.Empty -> {
					// Empty input finishes with Done only when saving is currently allowed, and
					// otherwise with Idle.
					if (state.isSaveButtonEnabled) {
						dispatch(Effect.Done)
					} else {
						dispatch(Effect.Idle)
					}
					NoFlow
				}
				is Input.Tracks -> {
					// Tracks presets are written to storage's tag-splitting preference, while
					// Album presets below go to preferences' file-renaming preference.
					storage.settings.tagSplittingPref.set(input.tracks.preset)
					NoFlow
				}
				is Input.Album -> {
					preferences.settings.fileRenamingPresetPref.set(input.album.preset)
					NoFlow
				}
				is Input.Artist -> {
					// Copies the artist's formatted pattern, then confirms with a message effect.
					copyToClipboard(input.artist.formattedPattern)
					Effect.Message(getString(R.string.renaming_pattern_copied_to_clipboard_message))
						.let(dispatch::invoke)
					NoFlow
				}
				is Input.ArtistAlbums -> {
					Effect.Title(input.artist.text).let(dispatch::invoke)
					NoFlow
				}
				// Runs only when saving is enabled. The options are wrapped in a single-item flow
				// and flat-mapped through TransformTagsFlow. When saving is disabled, the result
				// is NoFlow.
				Input.Idle ->
					dispatcher
						.takeIf { state.isSaveButtonEnabled }
						?.let { dispatcher ->
							state.options
								.let(Flow::of)
								.flatMap(
									TransformTagsFlow(
										dispatcher,
										dispatch,
										state
									),
									false,
									Int.MAX_VALUE
								)
						} ?: NoFlow
				is Input.Title ->
					fileRenamer(input.title)
						.toFlow()
				is Input.Error ->
					ValueSource(input.message)
						.flatMap(tagReader::invoke)
						.asFlow()
						.map(NullityMapper)
				// Builds the help text as an indented intro followed by four numbered examples
				// separated by blank lines. Each example gives a path, a pattern and the tags that
				// pattern pulls out. For instance, "%TRACK%. %TITLE%" applied to
				// "Music/Artist/Album/01. Track title" yields TRACK_NUMBER "01" and TITLE "Track
				// title".
				Input.ShowHelp -> {
					val builder = SpannableStringBuilder()
					builder.append(
						helpRenderer.indent(
							toSpanned(helpRenderer.getString(R.string.extracting_tags_from_filename_help_examples)),
							20
						)
					)
					builder.append("\n\n")
					helpRenderer.example(
						builder,
						1,
						"Music/Artist/Album/01. Track title",
						"/%ARTIST%/%ALBUM%/%TRACK%. %TITLE%",
						mapOf(
							Key.ALBUM to "Album",
							Key.ARTIST to "Artist",
							Key.TRACK_NUMBER to "01",
							Key.TITLE to "Track title"
						)
					)
					builder.append("\n\n")
					helpRenderer.example(
						builder,
						2,
						"Music/Artist/Album/01. Track title",
						"%TRACK%. %TITLE%",
						mapOf(
							Key.TRACK_NUMBER to "01",
							Key.TITLE to "Track title"
						)
					)
					builder.append("\n\n")
					// Example 3 matches only the title, so its map holds a single entry.
					helpRenderer.example(
						builder,
						3,
						"Music/Artist/Album/01. Track title",
						". %TITLE%",
						Collections.singletonMap(
							Key.TITLE,
							"Track title"
						)
					)
					builder.append("\n\n")
					helpRenderer.example(
						builder,
						4,
						"Music/Track title - Artist (Album)",
						"/%TITLE% - %ARTIST% (%ALBUM%)",
						mapOf(
							Key.ALBUM to "Album",
							Key.ARTIST to "Artist",
							Key.TITLE to "Track title"
						)
					)
					// Copies the builder into an immutable spanned string before wrapping it for
					// the Selection effect.
					val string = SpannedString(builder)
					dispatch(Effect.Selection(ParcelableCharSequence(string)))
					NoFlow
				}
			}
	}
}
