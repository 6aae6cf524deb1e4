package app.core

/**
 * Registry of versions that can be checked and added to.
 */
interface Registry2 {
    /**
     * Reports whether a version is already in this registry.
     */
    fun contains(version: Version): Boolean
    fun register(version: Version)
    fun sources(): ChangelogSource<TagName2>
}
