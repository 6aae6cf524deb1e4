/*
 * Abstract base that exposes computeName() as its tag value and, through that name's hash, as
 * durationMillis; subclasses supply the name, date, folder and path members.
 */
package app.core

abstract class AbstractNamedKey(
    key: String?,
    file: FileNode?,
    label: String?,
    name: String?
) : DurationProvider, TagValue<Any?> {
    abstract val name: String?
    abstract val formattedDate: String?
    abstract val file: FileNode.FolderNode?
    abstract val filePathSegment: FilePathSegment?

    abstract fun computeName() : String?

    override val durationMillis: Long
        get() = computeName().hashCode().toLong()

    /**
     * Calls computeName() on every read; nothing is cached.
     */
    override val value: Any?
        get() = computeName()
}
