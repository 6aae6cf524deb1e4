/*
 * Groups one ValueProvider per kind of content under a SourceRef, each keyed by its own message
 * type. Folders, files, tracks, songs, albums, artists, genres, images, videos and others yield
 * lists of AnnotationProto. Playlists yield a single DropdownField.FileKey instead.
 */
package app.core

import app.core.ProtoMessage.ValueProvider

open class ProviderSet(
    val source: SourceRef,
    count: ValueProvider<CountKey, Int>,
    val folders: ValueProvider<FunctionMessage, List<AnnotationProto>>,
    val files: ValueProvider<FileMessage, List<AnnotationProto>>,
    val tracks: ValueProvider<TrackMessage, List<AnnotationProto>>,
    val songs: ValueProvider<ProtoProperty, List<AnnotationProto>>,
    val albums: ValueProvider<ProtoProperty, List<AnnotationProto>>,
    val artists: ValueProvider<ProtoProperty, List<AnnotationProto>>,
    val genres: ValueProvider<TypeAliasMessage, List<AnnotationProto>>,
    val playlists: ValueProvider<ProtoProperty, AnnotationProto.DropdownField.FileKey>,
    val images: ValueProvider<ParameterMessage, List<AnnotationProto>>,
    val videos: ValueProvider<Bundleable, List<AnnotationProto>>,
    val others: ValueProvider<ValueMessage, List<AnnotationProto>>,
)
