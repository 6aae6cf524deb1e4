/*
 * Turns a collection of path strings into a TagEditingPrerequisitesCheckingStatus. The strings
 * become File objects and go to the checker's selection first. A single item gives Selected, and a
 * list gives Names. When nothing is selected, the original strings go to the checker's genre
 * loader instead. There, Empty gives Idle and Loaded gives Failed.
 */
package app.core

import java.io.File

internal class PerformCheckFunction(private val checker: PrerequisitesChecker) : Function1<Collection<String>, TagEditingPrerequisitesCheckingStatus?> {

    override fun invoke(src: Collection<String>): TagEditingPrerequisitesCheckingStatus {
        return checker
            .selection.select(*src.map {
                File(it)
            }.toTypedArray())
            .let {
                when (it) {
                    is Selection2.ItemSelection -> TagEditingPrerequisitesCheckingStatus
                        .Selected(item = it.item)
                    // The fallback gets the raw strings, not the File objects built for the
                    // selection.
                    Selection2.NoSelection -> checker
                        .genre.load(src = src)
                        .let {
                            when (it) {
                                LoadResult.Empty -> TagEditingPrerequisitesCheckingStatus.Idle
                                is LoadResult.Loaded -> TagEditingPrerequisitesCheckingStatus.Failed(error = it)
                            }
                        }
                    is Selection2.ListSelection -> TagEditingPrerequisitesCheckingStatus.Names(items = it.items)
                }
            }
    }

}
