/*
 * Pairs an annotated track with its tag matches; both may be null.
 */
package app.core

data class BatchTagSearchTrack(val trackWithRawTags: ImgTrack.AnnotatedItem?,
                               val tagMatches: List<TagMatch>?)
