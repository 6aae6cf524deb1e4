/*
 * Plain holder pairing a cover art source with a tag match store. It is compared by reference.
 */
package app.core

class ResultPair2(val first: CoverArtSource, val second: TagMatchStore)
