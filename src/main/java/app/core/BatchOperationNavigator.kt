/*
 * Picks the error text for a batch feature and carries out a confirmed batch operation by its
 * target. Deletion asks first in a yes/no AlertDialog. Info viewing adds a file info dialog to the
 * fragment's child fragment manager. The other four targets navigate through the nav controller
 * found for the fragment, with the selected names packed into an argument Bundle. Every navigating
 * branch runs the same steps in order: find the host fragment and nav controller, resolve the
 * action with navigateClearingArgs, then navigate with its actionId and options. A failure at any
 * step is logged, and the current screen stays as it is.
 */
package app.core

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.fileinfo.view.FileInfoDialogFragment
import app.core.TagsSource as EditKind
import timber.log.Timber
import kotlin.Pair

/**
 * T is bound to Fragment so the branches can call requireContext and childFragmentManager on
 * fragment. All three constructor arguments go unchanged to the base class.
 */
class BatchOperationNavigator<T : Fragment>(fragment: T,
                                            navigationDelegate: BatchSelection,
                                            errorInfoSource: ReadableSource) :
        BatchOperationPresenter<T>(fragment, navigationDelegate, errorInfoSource) {

    /**
     * Maps each FeatureType to one string resource id. The when has no else branch, so it must
     * cover every FeatureType, and a new feature will not compile until it gets a message here.
     */
    @StringRes
    override fun getErrorMessage(type: FeatureType): Int {
        return when (type) {
            FeatureType.DELETION -> R.string.music_preparation_dialog_error_empty_input_deletion
            FeatureType.TAG_EDITING -> R.string.music_preparation_dialog_error_empty_input_editing
            FeatureType.INFO_VIEWING -> R.string.music_preparation_dialog_error_empty_input_info
            FeatureType.RENAMING -> R.string.music_preparation_dialog_error_empty_input_renaming
            FeatureType.TAG_SEARCH -> R.string.music_preparation_dialog_error_empty_input_tag_search
            FeatureType.TRACKS_NUMERATION -> R.string.music_preparation_dialog_error_empty_input_tracks_numeration
            FeatureType.FILENAME_TAG_EXTRACTING -> {
                R.string.music_preparation_dialog_error_empty_input_extracting_tags_from_filename
            }
        }
    }

    /**
     * The branch is picked by target, and holder.names carries the selected names in every branch.
     * Only tag editing also reads holder.item. Object targets are matched by equality, and targets
     * carrying a selection are matched by type check.
     */
    override fun showOperationResult(holder: NameListHolder, target: SelectionTarget) {
        when (target) {
            // Nothing is deleted until the user confirms. The No button has a null listener and
            // only dismisses the dialog, while Yes hands this navigator and the names to
            // BatchDeleteClickListener.
            SelectionTarget.Deletion -> {
                val names = holder.names
                val dialogBuilder = AlertDialog.Builder(fragment.requireContext())

                dialogBuilder.setTitle (R.string.track_deletion_dialog_title)
                dialogBuilder.setNegativeButton(R.string.dialog_button_no, null)
                dialogBuilder.setMessage(R.string.batch_deletion_dialog_message)
                dialogBuilder.setPositiveButton(R.string.dialog_button_yes, BatchDeleteClickListener(this, names))

                dialogBuilder.create().show()
            }

            SelectionTarget.InfoViewing -> {
                val fileNames = FileNames(holder.names)
                val fragmentManager = fragment.childFragmentManager
                // A fixed tag lets a dialog already in the child fragment manager be found again
                // instead of stacking a second one.
                val tag = FileInfoDialogFragment::class.java.name + "_TAG"

                // Class.newInstance needs a public no-argument constructor on
                // FileInfoDialogFragment and throws if there is none.
                val infoFragment = fragmentManager.findFragmentByTag(tag) ?: FileInfoDialogFragment::class.java.newInstance()

                // findFragmentByTag returns a plain Fragment, so this check is needed before the
                // result can be treated as a dialog.
                if (infoFragment is DialogFragment) {
                    // If the dialog is already added, the request is dropped, and the dialog keeps
                    // the names it was opened with.
                    if (!infoFragment.isAdded) {
                        // The names go in under the class name plus a fixed suffix, and only on a
                        // fragment not yet added.
                        infoFragment.setArguments(bundleOf(FileInfoDialogFragment::class.java.name + "_FRAGMENT_ARG_KEY" to fileNames))

                        // commit only schedules the transaction, so the dialog appears after this
                        // method returns. It must run before the host saves its state, or commit
                        // throws.
                        fragmentManager.beginTransaction().run {
                            add(infoFragment, tag)
                            commit()
                        }
                    }
                }
            }

            is SelectionTarget.TagEditing -> {
                // The selection carried by the target travels to the editing screen inside the
                // request.
                val screen = target.selection

                // find gives either a pair of host fragment and nav controller, or null. On null,
                // only the warning in the outer run block is written.
                NavControllerFinder.find(fragment)?.apply {
                    val hostFragment = first
                    val navController = second

                    // A null result leads to the inner warning. Otherwise the result supplies the
                    // actionId and options used below.
                    navigateClearingArgs(hostFragment, navController, R.id.action_global_to_batch_tags_edit)?.apply {
                        try {
                            // Files and tracks are both edited as tracks. For example, an Albums
                            // selection gives EditKind.ALBUMS, while a Files selection gives
                            // EditKind.TRACKS.
                            val kind = when (holder.item) {
                                is SelectionType.Files,
                                is SelectionType.Tracks -> EditKind.TRACKS

                                is SelectionType.Albums -> EditKind.ALBUMS
                                is SelectionType.Artists -> EditKind.ARTISTS
                            }
                            // The argument key is the destination's class name plus the suffix,
                            // and the navigator extras argument is null.
                            navController.navigate(actionId, bundleOf(
                                    Pair(BATCH_TAG_EDITING_CLASS
                                            + "_FRAGMENT_ARG_KEY", TagEditRequest(holder.names, kind, screen))
                            ), options, null)
                        } catch (e: Throwable) {
                            // Any Throwable ends here, including one thrown while choosing the
                            // kind or building the request.
                            Timber.e(e, "Unable to navigate to batch tag editing screen")
                        }
                    } ?: run {
                        (Timber.treeCount() > 0).runWhenTrue {
                            // Written only when Timber reports at least one tree.
                            Timber.w("Unable to find action for navigation to " +
                                    "renaming screen")
                        }
                    }
                } ?: run {
                    (Timber.treeCount() > 0).runWhenTrue {
                        Timber.w("Unable to find main nav controller for " +
                                "navigation from batch operation delegate")
                    }
                }
            }

            is SelectionTarget.Renaming -> {
                // Renaming follows the tag-editing steps and differs only in action id, argument
                // type and key.
                val screen = target.selection
                val names = holder.names

                NavControllerFinder.find(fragment)?.apply {
                    val hostFragment = first
                    val navController = second

                    navigateClearingArgs(hostFragment, navController, R.id.action_global_to_batch_renaming)?.apply {
                        try {
                            // NamedEntries pairs the names with the target's selection.
                            navController.navigate(actionId, bundleOf(Pair(BATCH_RENAMING_CLASS
                                    + "_FRAGMENT_ARG_KEY", NamedEntries(names, screen))),
                                    options, null)
                        } catch (e: Throwable) {
                            Timber.e(e, "Unable to navigate to batch renaming screen")
                        }
                    } ?: run {
                        (Timber.treeCount() > 0).runWhenTrue {
                            Timber.w("Unable to find action for navigation to " +
                                    "renaming screen")
                        }
                    }
                } ?: run {
                    (Timber.treeCount() > 0).runWhenTrue {
                        Timber.w("Unable to find main nav controller for " +
                                "navigation from batch operation delegate")
                    }
                }
            }

            is SelectionTarget.TagSearch -> {
                val screen = target.selection
                val names = holder.names

                NavControllerFinder.find(fragment)?.apply {
                    val hostFragment = first
                    val navController = second

                    navigateClearingArgs(hostFragment, navController, R.id.action_global_to_batch_tag_search)?.apply {
                        try {
                            // SelectionArgs pairs the names with the target's selection under the
                            // tag-search key.
                            navController.navigate(actionId, bundleOf(Pair(BATCH_TAG_SEARCH_CLASS
                                    + "_FRAGMENT_ARG_KEY", SelectionArgs(names, screen))),
                                    options, null)
                        } catch (e: Throwable) {
                            Timber.e(e, "Unable to navigate to batch tag search screen")
                        }
                    } ?: run {
                        (Timber.treeCount() > 0).runWhenTrue {
                            Timber.w("Unable to find action for navigation to " +
                                    "batch tag search screen")
                        }
                    }
                } ?: run {
                    (Timber.treeCount() > 0).runWhenTrue {
                        Timber.w("Unable to find main nav controller for " +
                                "navigation from batch operation delegate")
                    }
                }
            }

            // This target carries no selection of its own, so only the names are sent.
            SelectionTarget.ExtractingTagsFromFilename -> {
                val names = holder.names

                NavControllerFinder.find(fragment)?.apply {
                    val hostFragment = first
                    val navController = second

                    navigateClearingArgs(hostFragment, navController, R.id.action_global_to_extracting_tags_from_filename)?.apply {
                        try {
                            // toMutableList copies the names into a new list before they are
                            // wrapped in StringListParcel.
                            navController.navigate(actionId, bundleOf(Pair(TAGS_EXTRACTING_CLASS
                                    + "_FRAGMENT_ARG_KEY", StringListParcel(names.toMutableList()))),
                                    options, null)
                        } catch (e: Throwable) {
                            Timber.e(e, "Unable to navigate to extracting tags from filename screen")
                        }
                    } ?: run {
                        (Timber.treeCount() > 0).runWhenTrue {
                            Timber.w("Unable to find action for navigation to " +
                                    "extracting tags from filename screen")
                        }
                    }
                } ?: run {
                    (Timber.treeCount() > 0).runWhenTrue {
                        Timber.w("Unable to find main nav controller for " +
                                "navigation from batch operation delegate")
                    }
                }
            }

            // Numeration, like filename extraction, sends only the names, here wrapped in
            // TracksNumerationArgs.
            SelectionTarget.TracksNumeration -> {
                val names = holder.names

                NavControllerFinder.find(fragment)?.apply {
                    val hostFragment = first
                    val navController = second

                    navigateClearingArgs(hostFragment, navController, R.id.action_global_to_tracks_numeration)?.apply {
                        try {
                            navController.navigate(actionId, bundleOf(Pair(TRACKS_NUMERATION_CLASS
                                    + "_FRAGMENT_ARG_KEY", TracksNumerationArgs(names))),
                                    options, null)
                        } catch (e: Throwable) {
                            Timber.e(e, "Unable to navigate to tracks numeration screen")
                        }
                    } ?: run {
                        (Timber.treeCount() > 0).runWhenTrue {
                            Timber.w("Unable to find action for navigation to " +
                                    "tracks numeration screen")
                        }
                    }
                } ?: run {
                    (Timber.treeCount() > 0).runWhenTrue {
                        Timber.w("Unable to find main nav controller for " +
                                "navigation from batch operation delegate")
                    }
                }
            }
        }
    }

    /**
     * These strings are not tied to the classes they name, so moving or renaming a destination
     * class leaves its argument key unchanged.
     */
    companion object {
        /**
         * The screens the batch operations lead to, named by class: each comes into the build
         * with its own job.
         */
        private const val BATCH_TAG_EDITING_CLASS = "com.evrizo.chuprin.tageditor.app.batchtags.view.BatchTagEditingFragment"
        private const val BATCH_RENAMING_CLASS = "com.evrizo.chuprin.tageditor.app.renaming.batch.view.BatchRenamingFragment"
        private const val BATCH_TAG_SEARCH_CLASS = "com.evrizo.chuprin.tageditor.app.batchtagsearch.manual.list.view.ManualBatchTagSearchFragment"
        private const val TAGS_EXTRACTING_CLASS = "com.evrizo.chuprin.tageditor.app.tagextractor.view.ExtractingTagsFromFilenameFragment"
        private const val TRACKS_NUMERATION_CLASS = "com.evrizo.chuprin.tageditor.app.numeration.view.TracksNumerationFragment"
    }
}
