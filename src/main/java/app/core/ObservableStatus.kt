/*
 * Exposes the current SearchOperation as LiveData and starts an operation for a name list and
 * target.
 */
package app.core

import androidx.lifecycle.LiveData

interface ObservableStatus {

    val preparationState: LiveData<SearchOperation?>

    fun startOperation(names: NameListHolder, target: SelectionTarget)

}
