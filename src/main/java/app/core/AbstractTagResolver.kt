package app.core

/**
 * Resolves a [TagValue] from the [TagData] of a [TagSnapshot].
 */
abstract class AbstractTagResolver : TagValueResolver() {

    override fun resolve(snapshot: TagSnapshot): TagValue =
            resolveTag(snapshot.data())

    /**
     * Subclasses see only the snapshot's data, never the whole snapshot.
     */
    abstract fun resolveTag(date: TagData): TagValue

    companion object
}
