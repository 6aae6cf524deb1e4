package app.core

import androidx.lifecycle.LiveData

/**
 * Exposes the batch deletion's state as LiveData and takes the files to delete.
 */
interface TagListSource {
    val deletionState: LiveData<ConstraintState>
    fun deleteItems(names: List<String>)
}
