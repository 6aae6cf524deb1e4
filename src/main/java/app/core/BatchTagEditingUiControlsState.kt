/*
 * Immutable snapshot of the batch tag editing controls. By default the message is empty, saving is
 * disabled, and only the deletion and cover-art buttons are shown.
 */
package app.core

data class BatchTagEditingUiControlsState(
    val message: String? = "",
    val saveButtonEnabled: Boolean = false,
    val closeMessageIconIsVisible: Boolean = false,
    val tagsDeletionButtonIsVisible: Boolean = true,
    val coverArtEditingButtonIsVisible: Boolean = true,
)
