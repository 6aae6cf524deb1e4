package com.evrizo.chuprin.tageditor.app.folders.picker.model.store

/**
 * What the folder picker asks its screen to do.
 */
sealed class FolderPickerEvent {
    object Close : FolderPickerEvent()
}
