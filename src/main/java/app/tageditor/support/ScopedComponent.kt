package app.tageditor.support

import androidx.fragment.app.Fragment

/**
 * The component of [fragment]'s screen, made by [factory] on first use and kept with the fragment.
 */
fun scopedComponent(fragment: Fragment, factory: () -> Any): Lazy<Any> = lazy(LazyThreadSafetyMode.NONE, factory)
