package com.evrizo.chuprin.tageditor.app.folders.whitelist.view

import app.tageditor.support.AppComponent
import app.tageditor.support.FoldersWhitelistViewModel

/**
 * Builds the folders whitelist's view model over the app's folders whitelist setting.
 */
class FoldersWhitelistFactory : () -> FoldersWhitelistViewModel {

  override fun invoke(): FoldersWhitelistViewModel =
    FoldersWhitelistViewModel(AppComponent.Holder.instance!!.folderWhitelistSettings())

}
