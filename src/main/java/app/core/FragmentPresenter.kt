package app.core

import androidx.fragment.app.Fragment

/**
 * A presenter bound to [fragment], hearing its lifecycle once added to a
 * [LifecycleCallbackFragment].
 */
abstract class FragmentPresenter<T : Fragment>(val fragment: T) : MvpLifecycleCallback
