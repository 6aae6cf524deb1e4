package app.core

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evrizo.chuprin.tageditor.R

/**
 * The two pages of the screen extracting tags from file names: the parameters (pattern, options)
 * and the preview of what each file gets.
 */
class TagPagerAdapter(
    fm: FragmentManager,
    private val context: Context
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = 2

    override fun getPageTitle(position: Int): CharSequence = when (position) {
        0 -> context.getString(R.string.tab_params_title)
        else -> context.getString(R.string.tab_preview_title)
    }

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> ExtractingTagsFromFilenameFragment2()
        else -> FilenameTagsPreviewFragment()
    }
}
