package app.tageditor.support

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evrizo.chuprin.tageditor.app.track.view.lyrics.TrackLyricsEditingFragment

/**
 * Once the lyrics screen is on the back stack, runs [action] and stops listening.
 */
class LyricsBackStackListener(
    private val fragment: Fragment,
    private val action: () -> Unit
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        val fragmentManager = fragment.parentFragmentManager
        if (fragmentManager.fragments.any { it is TrackLyricsEditingFragment }) {
            action()
            fragmentManager.removeOnBackStackChangedListener(this)
        }
    }
}

/**
 * Makes [fragment] the target of the lyrics screen, which hands it the edited lyrics.
 */
class LyricsClosedAction(private val fragment: Fragment) : () -> Unit {

    @Suppress("DEPRECATION")
    override fun invoke() {
        fragment.parentFragmentManager.fragments
            .firstOrNull { it is TrackLyricsEditingFragment }
            ?.setTargetFragment(fragment, 0)
    }
}
