package app.tageditor.support

import android.os.Bundle
import android.os.Parcelable
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

/**
 * Fragment arguments are stored under "<fragment class name>_FRAGMENT_ARG_KEY".
 */
fun getParcelableArg(className: String, keySuffix: String, arguments: Bundle): Parcelable? =
    arguments.getParcelable(className + keySuffix)

/** "<class name><suffix>", the message of a missing argument. */
fun classNotFoundMessage(type: Class<*>, builder: StringBuilder, suffix: String): String =
    builder.append(type.name).append(suffix).toString()

/** Lets the fragment's argument bundle unparcel the app's own classes. */
fun Fragment.initFragmentArgs() {
    arguments?.classLoader = javaClass.classLoader
}

/** The fragment's argument of type [T], read from its bundle on first access. */
inline fun <reified T : Parcelable> Fragment.getLazyArg(): Lazy<T> = lazy {
    val arguments = requireArguments()
    arguments.classLoader = javaClass.classLoader
    getParcelableArg(javaClass.name, "_FRAGMENT_ARG_KEY", arguments) as? T
        ?: throw IllegalArgumentException(classNotFoundMessage(T::class.java, StringBuilder(), " not found in bundle"))
}

/** Renders HTML text (the changelog, help answers) as styled text. */
fun String.resolveText(): CharSequence = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** The scroll container hands its nested scrolling to the screen's parent (e.g. a collapsing bar). */
fun NestedScrollView.setupNestedScroll() {
    isNestedScrollingEnabled = true
    isFillViewport = true
}
