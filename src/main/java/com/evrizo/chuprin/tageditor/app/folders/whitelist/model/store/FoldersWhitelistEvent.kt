package com.evrizo.chuprin.tageditor.app.folders.whitelist.model.store

/**
 * What the folders whitelist asks its screen to do: confirm the deletion of a folder, or open the
 * folder picker to add one.
 */
sealed class FoldersWhitelistEvent {
    class Delete(val folderName: String, val folderPath: String) : FoldersWhitelistEvent()
    object Add : FoldersWhitelistEvent()
}
