package app.tageditor.support

import app.core.SettingsState

/**
 * A list of options like [BottomSheetListFragment], shown as a dialog of its own (its own tag);
 * its host also learns the screen states the dialog changes.
 */
class SelectionDialogFragment : BottomSheetListFragment() {

    interface SettingsStateProvider {
        fun onSettingsStateChanged(state: SettingsState)
    }
}
