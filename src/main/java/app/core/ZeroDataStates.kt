/*
 * Fixed empty-screen presets, each pairing a drawable with a title and an optional message.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

internal object ZeroDataStates {
    val sdStorageState: ZeroDataState = ZeroDataState(
        R.drawable.ic_zero_data_sd_storage,
        R.string.zero_data_permission_title,
        R.string.zero_data_permission_message
    )

    /**
     * Has no message text, unlike the storage preset.
     */
    val searchEmptyState: ZeroDataState =
        ZeroDataState(R.drawable.ic_zero_data_search, R.string.zero_data_search_empty_results_title, null)
}
