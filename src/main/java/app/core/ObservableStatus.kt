package app.core

import androidx.lifecycle.LiveData

internal interface ObservableStatus {

    /**
     * The value may be null, so observers must handle a missing state.
     */
    val status: LiveData<ItemState?>

    fun observe(owner: NameListHolder, obs: SelectionTarget)

}
