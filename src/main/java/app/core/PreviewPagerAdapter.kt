/*
 * Pager adapter with two tabs: position 0 shows BatchRenamingFragment2 under the params title, and
 * any other position shows BatchRenamingPreviewFragment under the preview title.
 */
package app.core

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.renaming.batch.view.BatchRenamingPreviewFragment

class PreviewPagerAdapter(
    fm: FragmentManager,
    private val context: Context
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Must agree with the branches below; because both use else for every non-zero position, a
     * larger count would repeat the preview page.
     */
    override fun getCount() = 2

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.tab_params_title)
            else -> context.getString(R.string.tab_preview_title)
        }
    }

    /**
     * FragmentPagerAdapter calls this only when the FragmentManager has no cached fragment for the
     * position, so it must build a new one.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> BatchRenamingFragment2()
            else -> BatchRenamingPreviewFragment()
        }
    }
}
