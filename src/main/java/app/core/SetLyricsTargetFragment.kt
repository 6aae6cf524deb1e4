/*
 * Finds the first TrackLyricsEditingFragment among the given fragment's parent-manager fragments
 * and makes the given fragment its target by writing the target fields directly, with request code
 * -1. Before writing, it requires that both fragments share a manager when both have one and that
 * the target chain never loops back. A target attached to a manager is stored by its mWho;
 * otherwise it is stored by reference.
 */
package app.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.evrizo.chuprin.tageditor.app.track.view.lyrics.TrackLyricsEditingFragment

/**
 * Sets [targetFragment] as the target of this fragment with request code -1,
 * the same way [Fragment.setTargetFragment] does.
 */
private fun Fragment.setTargetThroughFragmentResultTarget(targetFragment: Fragment?) {
    val thisFragmentManager: FragmentManager? = mFragmentManager
    val targetFragmentManager: FragmentManager? = targetFragment?.mFragmentManager

    require(
        thisFragmentManager == null || targetFragmentManager == null ||
            thisFragmentManager === targetFragmentManager
    ) {
        "Fragment $targetFragment must share the same FragmentManager to be set as a target fragment"
    }

    // Walks the target chain: for example, if A targets B and B targets this, then making A the
    // target of this fails.
    var check = targetFragment
    while (check != null) {
        require(check != this) {
            "Setting $targetFragment as the target of $this would create a target cycle"
        }
        check = check.getTargetFragment()
    }

    if (targetFragment == null) {
        mTarget = null
        mTargetWho = null
    } else if (mFragmentManager != null && targetFragment.mFragmentManager != null) {
        mTarget = null
        mTargetWho = targetFragment.mWho
    } else {
        mTarget = targetFragment
        mTargetWho = null
    }
    mTargetRequestCode = -1
}

class SetLyricsTargetFragment(
    private val fragment: Fragment
) : Function0<Unit> {

    override fun invoke() {
        val targetFragment: Fragment? = fragment.parentFragmentManager.fragments
            .firstOrNull { it is TrackLyricsEditingFragment }

        if (targetFragment != null) {
            targetFragment.setTargetThroughFragmentResultTarget(fragment)
        }
    }
}
