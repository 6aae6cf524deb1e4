package app.core

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.batchtags.view.BatchTagEditingFragment
import com.evrizo.chuprin.tageditor.app.batchtagsearch.manual.list.view.ManualBatchTagSearchFragment
import com.evrizo.chuprin.tageditor.app.numeration.view.TracksNumerationFragment
import com.evrizo.chuprin.tageditor.app.renaming.batch.view.BatchRenamingFragment
import com.evrizo.chuprin.tageditor.app.tagextractor.view.ExtractingTagsFromFilenameFragment

/**
 * Routes a batch selection either to a dialog shown on this fragment or to a global navigation
 * action.
 */
class BatchOperationNavigator<T : Fragment>(fragment: T,
                                            navigationDelegate: GenreSelectionAdapter<EditorialReview?>,
                                            errorInfoSource: ReadableSource) :
        BatchOperationPresenter<T>(fragment, navigationDelegate, errorInfoSource) {

    /**
     * Must stay exhaustive: the when has no else branch, so a new FeatureType without a message
     * here fails to compile.
     */
    @StringRes
    override fun getErrorMessage(type: FeatureType): Int {
        return when (type) {
            FeatureType.DELETION -> R.string.music_preparation_dialog_error_empty_input_deletion
            FeatureType.EDITING -> R.string.music_preparation_dialog_error_empty_input_editing
            FeatureType.INFO -> R.string.music_preparation_dialog_error_empty_input_info
            FeatureType.RENAMING -> R.string.music_preparation_dialog_error_empty_input_renaming
            FeatureType.TAGS_SEARCH -> R.string.music_preparation_dialog_error_empty_input_tag_search
            FeatureType.TRACKS_NUMERATION -> R.string.music_preparation_dialog_error_empty_input_tracks_numeration
            FeatureType.EXTRACTING_TAGS_FROM_FILENAME -> {
                R.string.music_preparation_dialog_error_empty_input_extracting_tags_from_filename
            }
        }
    }

    override fun showOperationResult(holder: NameListHolder, target: SelectionTarget) {
        if (target.type != FeatureType.DELETION) {
            Diagnostics.markUnreachable()
        }

        when (target) {
            SelectionTarget.Deletion -> {
                val names = holder.names
                val dialogBuilder = AlertDialogBuilderWrapper(fragment.requireContext())

                dialogBuilder.setTitle (R.string.track_deletion_dialog_title)
                // A null listener lets "no" simply dismiss the dialog, so deletion only starts
                // from the positive button.
                dialogBuilder.setNegativeButton(R.string.dialog_button_no, null)
                dialogBuilder.setMessage(R.string.batch_deletion_dialog_message)
                dialogBuilder.setPositiveButton(R.string.dialog_button_yes, BatchDeleteClickListener(this, names))

                // Built on the fragment's context, so the fragment must be attached;
                // requireContext throws otherwise.
                dialogBuilder.create().show()
            }

            SelectionTarget.InfoViewing -> {
                val fileNames = FileNames(holder.names)
                val fragmentManager = fragment.childFragmentManager
                // The tag is derived from the dialog class, so every call looks up the same
                // instance.
                val tag = FileInfoDialogFragment::class.java.run {
                    Strings.buildTagName(this, StringBuilder(), "_TAG")
                }

                // Reuses a dialog already registered under that tag; otherwise one is created
                // reflectively, which needs a public no-argument constructor.
                val infoFragment = fragmentManager.findFragmentByTag(tag) ?: FileInfoDialogFragment::class.java.newInstance()

                if (infoFragment is FragmentHost) {
                    // An already added dialog is left alone, so repeated taps don't stack copies
                    // and the one showing keeps its original file list.
                    if (!infoFragment.isAdded) {
                        // The argument key must match the one the dialog reads its file names
                        // from.
                        infoFragment.setArguments(UiUtils.sharedInstance(Pair(FileInfoDialogFragment::class.java.run {
                            ArgumentKeys.keyFor(this.name, "_FRAGMENT_ARG_KEY")
                        }, fileNames)))

                        // Added through the child fragment manager, so the dialog's lifetime
                        // follows this fragment.
                        androidx.fragment.app.iz4YueIqNR(fragmentManager).run {
                            add(infoFragment, tag)
                            commit()
                        }
                    }
                }
            }

            is SelectionTarget.TagEditing -> {
                val screen = target.screen

                // apply returns the pair itself, so the elvis fallback below runs only when no nav
                // controller was found, not when navigation fails.
                NavControllerFinder.find(fragment)?.apply {
                    val hostFragment = first
                    val navController = second

                    // Null when the action can't be resolved; that case only logs a warning.
                    navigateClearingArgs(hostFragment, navController, R.id.action_global_to_batch_tags_edit)?.apply {
                        try {
                            // Files and tracks share the track editing mode, while albums and
                            // artists each get their own.
                            val kind = when (holder.item) {
                                is SelectionType.Files,
                                is SelectionType.Tracks -> EditKind.TRACKS

                                is SelectionType.Albums -> EditKind.ALBUMS
                                is SelectionType.Artists -> EditKind.ARTISTS
                            }
                            // The key is the target fragment's class name plus the suffix, and the
                            // receiving screen must read the same string.
                            navController.navigate(actionId, UiUtils.sharedInstance(
                                    Pair(BatchTagEditingFragment::class.java.name
                                            + "_FRAGMENT_ARG_KEY", TagEditRequest(holder.names, kind, screen))
                            ), options, null)
                        } catch (e: Throwable) {
                            // A failed navigate call is caught here and never reaches the caller.
                            Logger.treeCount()
                        }
                    } ?: run {
                        (Logger.treeCount() > 0).runWhenTrue {
                            // Written only when Logger reports at least one tree.
                            Logger.warn(null, "Unable to find action for navigation to " +
                                    "renaming screen")
                        }
                    }
                } ?: run {
                    (Logger.treeCount() > 0).runWhenTrue {
                        Logger.warn(null, "Unable to find main nav controller for " +
                                "navigation from batch operation delegate")
                    }
                }
            }

            is SelectionTarget.Renaming -> {
                // Same flow as tag editing: the renaming screen receives the names and the
                // originating screen.
                val screen = target.screen
                val names = holder.names

                NavControllerFinder.find(fragment)?.apply {
                    val hostFragment = first
                    val navController = second

                    navigateClearingArgs(hostFragment, navController, R.id.action_global_to_batch_renaming)?.apply {
                        try {
                            navController.navigate(actionId, UiUtils.sharedInstance(Pair(BatchRenamingFragment::class.java.name
                                    + "_FRAGMENT_ARG_KEY", NamedEntries(names, screen))),
                                    options, null)
                        } catch (e: Throwable) {
                            Logger.treeCount()
                        }
                    } ?: run {
                        (Logger.treeCount() > 0).runWhenTrue {
                            Logger.warn(null, "Unable to find action for navigation to " +
                                    "renaming screen")
                        }
                    }
                } ?: run {
                    (Logger.treeCount() > 0).runWhenTrue {
                        Logger.warn(null, "Unable to find main nav controller for " +
                                "navigation from batch operation delegate")
                    }
                }
            }

            is SelectionTarget.TagSearch -> {
                val screen = target.screen
                val names = holder.names

                NavControllerFinder.find(fragment)?.apply {
                    val hostFragment = first
                    val navController = second

                    navigateClearingArgs(hostFragment, navController, R.id.action_global_to_batch_tag_search)?.apply {
                        try {
                            navController.navigate(actionId, UiUtils.sharedInstance(Pair(ManualBatchTagSearchFragment::class.java.name
                                    + "_FRAGMENT_ARG_KEY", SelectionArgs(names, screen))),
                                    options, null)
                        } catch (e: Throwable) {
                            Logger.treeCount()
                        }
                    } ?: run {
                        (Logger.treeCount() > 0).runWhenTrue {
                            Logger.warn(null, "Unable to find action for navigation to " +
                                    "batch tag search screen")
                        }
                    }
                } ?: run {
                    (Logger.treeCount() > 0).runWhenTrue {
                        Logger.warn(null, "Unable to find main nav controller for " +
                                "navigation from batch operation delegate")
                    }
                }
            }

            // Unlike the branches above, this one and numeration pass only the names, with no
            // source screen.
            SelectionTarget.ExtractingTagsFromFilename -> {
                val names = holder.names

                NavControllerFinder.find(fragment)?.apply {
                    val hostFragment = first
                    val navController = second

                    navigateClearingArgs(hostFragment, navController, R.id.action_global_to_extracting_tags_from_filename)?.apply {
                        try {
                            navController.navigate(actionId, UiUtils.sharedInstance(Pair(ExtractingTagsFromFilenameFragment::class.java.name
                                    + "_FRAGMENT_ARG_KEY", StringListParcel(names))),
                                    options, null)
                        } catch (e: Throwable) {
                            Logger.treeCount()
                        }
                    } ?: run {
                        (Logger.treeCount() > 0).runWhenTrue {
                            Logger.warn(null, "Unable to find action for navigation to " +
                                    "extracting tags from filename screen")
                        }
                    }
                } ?: run {
                    (Logger.treeCount() > 0).runWhenTrue {
                        Logger.warn(null, "Unable to find main nav controller for " +
                                "navigation from batch operation delegate")
                    }
                }
            }

            SelectionTarget.TracksNumeration -> {
                val names = holder.names

                NavControllerFinder.find(fragment)?.apply {
                    val hostFragment = first
                    val navController = second

                    navigateClearingArgs(hostFragment, navController, R.id.action_global_to_tracks_numeration)?.apply {
                        try {
                            navController.navigate(actionId, UiUtils.sharedInstance(Pair(TracksNumerationFragment::class.java.name
                                    + "_FRAGMENT_ARG_KEY", NumerationArgs(names))),
                                    options, null)
                        } catch (e: Throwable) {
                            Logger.treeCount()
                        }
                    } ?: run {
                        (Logger.treeCount() > 0).runWhenTrue {
                            Logger.warn(null, "Unable to find action for navigation to " +
                                    "tracks numeration screen")
                        }
                    }
                } ?: run {
                    (Logger.treeCount() > 0).runWhenTrue {
                        Logger.warn(null, "Unable to find main nav controller for " +
                                "navigation from batch operation delegate")
                    }
                }
            }
        }
    }
}
