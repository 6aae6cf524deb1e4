/*
 * Opens a popup of three checkable folder-list options when the menu anchor is clicked. Each
 * option is built from the view model's current value, so its checked state mirrors the live
 * setting. Choosing an option reads that setting again at choose time and writes its negation to
 * preferences. Turning off remembering the last folder also clears the stored folder segments. The
 * popup is anchored to the clicked view, while the constructor's view is the one marked visible.
 */
package com.evrizo.chuprin.tageditor.app.home.lists.folders.view

import android.view.View
import com.evrizo.chuprin.tageditor.R
import app.core.SortMenuOption
import app.core.TypedArrayAdapterFactory
import app.core.markVisible
import app.core.menuOptionIndex

class SortMenuClickListener(
    private val view: View,
    private val fragment: HomeFoldersListFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        view.markVisible()
        val anchor = v as View
        val vm = fragment.viewModel
        TypedArrayAdapterFactory(
            listOf(
                SortMenuOption(
                    vm.resources.getString(R.string.folders_list_menu_title_show_folders_first),
                    vm.showFoldersFirst.value,
                    true,
                    1
                ),
                SortMenuOption(
                    vm.resources.getString(R.string.folders_list_menu_title_show_only_folders_with_music),
                    vm.showOnlyWithMusic.value,
                    true,
                    2
                ),
                SortMenuOption(
                    vm.resources.getString(R.string.folders_list_menu_title_remember_last_folder),
                    vm.isRememberLastFolderEnabled(),
                    true,
                    3
                )
            ).toTypedArray(),
            { option ->
                when (menuOptionIndex(option.id)) {
                    // The branch comes from menuOptionIndex applied to the option id, not from the
                    // raw id passed to SortMenuOption.
                    0 -> {
                        vm.showFoldersFirstHolder.apply {
                            // The current value is inverted, so true writes false. The preferences
                            // inside apply are resolved against the holder first.
                            val enabled = vm.showFoldersFirst.value.not()
                            preferences.showFoldersFirst().set(enabled)
                        }
                    }

                    1 -> {
                        vm.showOnlyWithMusicHolder.apply {
                            val enabled = vm.showOnlyWithMusic.value.not()
                            preferences.showOnlyFoldersWithMusic().set(enabled)
                        }
                    }

                    2 -> {
                        vm.selectionState.apply {
                            val enabled = vm.isRememberLastFolderEnabled().not()
                            // Clearing happens only when the setting is being switched off, so no
                            // stored path is left once remembering is off.
                            if (!enabled) preferences.lastFolderSegments().clear()
                            preferences.rememberLastFolder().set(enabled)
                        }
                    }
                }
            }
        ).show(anchor, true)
    }
}
