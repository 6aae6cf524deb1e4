/*
 * Models the states a screen can be in. Idle, Loading and Empty are singletons with no data, and
 * each class state carries the one value it shows.
 */
package app.core

sealed class ArtistScreenState {

	object Idle : ArtistScreenState()
	object Loading : ArtistScreenState()
	object Empty : ArtistScreenState()
	class Error(val message: String) : ArtistScreenState()
	/**
	 * Unlike the singletons, these are plain classes, so two instances are never equal unless they
	 * are the same object.
	 */
	class Tracks(val tracks: CaseTransformingOptionCell) : ArtistScreenState()
	class Album(val album: AlbumData) : ArtistScreenState()
	class Artist(val artist: ExtractingTagsFromFilenameCell) : ArtistScreenState()
	class ArtistAlbums(val artist: ExtractingTagsFromFilenameCell) : ArtistScreenState()
	class Title(val title: String) : ArtistScreenState()
}
