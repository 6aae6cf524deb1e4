package app.core

import io.reactivex.Single

/**
 * Registry of versions that can be checked and added to.
 */
interface Registry2 {
    /**
     * Reports whether a version is already in this registry.
     */
    fun isRead(version: Version): Boolean
    fun markRead(version: Version)
    fun loadChangelog(): Single<TagName2>
}
