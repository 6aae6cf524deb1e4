package app.tageditor.support

import androidx.annotation.StringRes
import com.evrizo.chuprin.tageditor.R

/**
 * The batch operations run by the app's foreground services, each with the title its
 * notification shows.
 */
enum class OperationType(@StringRes val titleRes: Int) {
    DELETION(R.string.batch_operation_deletion_title),
    RENAMING(R.string.batch_operation_renaming_title),
    MUSIC_SCANNING(R.string.batch_operation_music_scanning_title),
    TAG_EDITING(R.string.batch_operation_tag_editing_title),
    TAG_SEARCH(R.string.batch_tag_search_operation_name)
}
