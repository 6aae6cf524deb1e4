/*
 * Groups one source object per track attribute, from title, artist and album through duration,
 * cover URL, rating and play count, plus a repository, and only stores them.
 */
package app.core

class TrackMetadata(
   val title: SourceScheduler,
   val artist: TagReader2,
   val album: AlbumSource,
   val format: KotlinClassReader,
   val path: PathSource,
   val size: SizeSource,
   val dateAdded: DateAddedSource,
   val genre: TypeAdapterFactory,
   val year: YearSource,
   val trackNumber: TrackNumberSource,
   val discNumber: Resolver2,
   val tags: StringListProvider,
   val mimeType: MimeTypeSource,
   val albumId: AlbumIdSource,
   val artistId: TreeNode,
   val composer: ComposerSource,
   val duration: DurationSource,
   val coverUrl: CoverUrlSource,
   val rating: RatingSource,
   val playCount: Flag,
   val repository: ComponentProvider2
)
