/*
 * Contract that offers folder selection as observable LiveData, plus a refresh trigger.
 */
package app.core

import androidx.lifecycle.LiveData

interface StateSource {

    fun observeFolderSelection(): LiveData<FolderSelection>

    fun refresh()
}
