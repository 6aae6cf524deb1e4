/*
 * Turns the container's folders into list rows when called. It returns one empty-state item when
 * there are no folders, and otherwise one cell per folder.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

import java.util.concurrent.Callable

class WhitelistItemsCallable(
    val mContainer: ListChoice
) : Callable<Any?> {
    override fun call(): List<Any?> {
        val persistedFolders = mContainer.folders
        return when {
            persistedFolders.isEmpty() -> {
                listOf(
                    EmptyStateItem(
                        icon = R.drawable.ic_zero_data_folders,
                        title = R.string.zero_data_no_whitelist_folders_title,
                        description = R.string.zero_data_no_whitelist_folders_description
                    )
                )
            }
            else -> {
                // Each cell keeps the folder itself along with its name, its absolute path and
                // whether it exists when call runs. For example, three folders give three cells in
                // the same order.
                persistedFolders.map { folder ->
                    WhitelistFolderCell(
                        name = folder.name,
                        absolutePath = folder.absolutePath(),
                        exists = folder.exists(),
                        folder = folder
                    )
                }
            }
        }
    }
}
