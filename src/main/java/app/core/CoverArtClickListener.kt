/*
 * Click handler that hides the keyboard for the stored view, not the clicked one, then has the
 * fragment's cover-art loader fill its cover-art image from tags.
 */
package app.core

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.batchtags.view.BatchTagEditingFragment

class CoverArtClickListener(
    private val view: View,
    private val fragment: BatchTagEditingFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        this.view.hideKeyboard()

        val image = fragment.findCachedViewById(R.id.coverArtImageView) as AppCompatImageView

        fragment.coverArtLoader.load(image, fragment.tags)
    }
}
