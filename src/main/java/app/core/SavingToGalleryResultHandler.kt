/*
 * Turns a gallery save outcome into a LoadResult3 carrying a localized message from the resource
 * provider: an empty outcome becomes Failure, and a text outcome becomes Success with its text
 * formatted into the string.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

class SavingToGalleryResultHandler(private val tagUpdate: TagUpdate
) : (Outcome2) -> LoadResult3 {

	override fun invoke(e: Outcome2): LoadResult3 =
		when (e) {
			Outcome2.EmptyOutcome ->
				tagUpdate.let { it.resourceProvider.getString(R.string.track_cover_art_save_to_gallery_fail) }
					.let { LoadResult3.Failure(it) }
			is Outcome2.TextOutcome ->
				tagUpdate.let {
					it.resourceProvider.getString(R.string.track_cover_art_save_to_gallery_success, e.text)
				}.let { LoadResult3.Success(it) }
		}
}
