/*
 * Builds a StateProcessor for a single track path, passing fixed trimmer and retry settings along
 * with the given tag-load action and file-info reducer.
 */
package app.core

class TrackStateProcessor(
            trackPath: String,
            tagLoadAction: TagLoadAction,
            fileInfoReducer: FileInfoReducer
    ) : StateProcessor(PlaybackTrack(trackPath),
        StackTraceTrimmer(diff=5),
        tagLoadAction,
        fileInfoReducer,
        RetryPolicy(delayMillis = 3)
)
