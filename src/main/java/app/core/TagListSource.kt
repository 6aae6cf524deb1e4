package app.core

import androidx.lifecycle.LiveData

/**
 * Exposes tag sync state as LiveData and takes the tags to filter by.
 */
interface TagListSource {
    fun getTagsData(): LiveData<SyncState>
    fun setFilterTags(tags: List<String>)
}
