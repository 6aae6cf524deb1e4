package app.core

/**
 * Deleted item
 * @param deleted Purged element
 */
class RemovedResult(val deleted: Element) {
    /**
     * Renders as Removed[...] with the deleted element's own toString inside.
     */
    override fun toString() = "Removed[$deleted]"
}
