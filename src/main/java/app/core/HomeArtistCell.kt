package app.core

data class HomeArtistCell
constructor(
    val artistId: Long,
    val caption: String,
    val artistName: String,
    val artist: Artist,
    val artistImage: ArtistImage,
    val transitionName: String,
) : TagValue, Identifiable, TransitionSource, Labeled, Timestamped {

    override val listId: Long get() = artistId

    override val selectionType: SelectionType = SelectionType.Artists(artist)

    override val value: Any get() = artistId
    // Uses the artist id as its timestamp, so time-based ordering follows id order; id 42 gives 42
    // millis.
    override val millis: Long = artistId

    // First character of the artist name, or an empty string when there is none
    override val initial: String = artistName.firstCharOrNull()?.toString() ?: ""
}
