/*
 * Runnable that calls RmRaPfj2EL on the given fragment when run.
 */
package app.core

import android.view.View
import androidx.fragment.app.Fragment

class FragmentStartRunnable(view: View, val fragment: Fragment) : Runnable {
    override fun run() =
        fragment.RmRaPfj2EL()
}
