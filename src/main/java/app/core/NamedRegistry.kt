/*
 * Keeps tracks in memory keyed by each track's key, and hands results back as ready values.
 */
package app.core

class NamedRegistry : TagRepository {
  val entries = mutableMapOf<String, BatchTagSearchTrack>()

  override fun getTracks(): ValueSource<List<BatchTagSearchTrack>> {
    val entries = this.entries
    val collection = ArrayList<BatchTagSearchTrack>(entries.size)
    for (entry in entries.entries) {
      collection.add(entry.value)
    }
    return JustValueSource(collection)
  }

  override fun saveTrack(track: BatchTagSearchTrack) {
    // Saving a track under an existing key replaces the earlier one.
    entries[track.trackWithRawTags.key()] = track
  }

  override fun findTrack(s: String): ValueSource<OptionalValue<BatchTagSearchTrack>> =
    JustValueSource(OptionalValue(entries[s]))
}
