/*
 * Returns null when no entry matches the id; otherwise it verifies the entry's version, then maps
 * the entry.
 */
package app.core

class TrackLookup(
    val database: TrackDatabase,
    val mapper: KotlinClassReader
) : TrackSource {
    override fun findTrack(id: ClassId?): ClassData? {
        val entry = JsInvoker.findSource(database, id) ?: return null
        UiUtils.verifyVersion(entry.version, id)
        return mapper.readPackage(entry)
    }
}
