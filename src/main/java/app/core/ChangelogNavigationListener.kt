package app.core

import android.view.View
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.about.view.AboutAppFragment
import com.evrizo.chuprin.tageditor.app.changelog.view.AppChangelogFragment

class ChangelogNavigationListener<T>(
    val fragment: AboutAppFragment,
    val view: View
) : Consumer2 {
    override fun accept(t: Any?) {
        val v6na = t as TagName2
        // If no extras are found, onMissingExtras runs, yet navigation still proceeds with null
        // extras.
        val extras = NavControllerFinder.findExtras(view)
        val zc = ChangelogArgs(v6na.value, false)
        (
            extras ?: fragment.onMissingExtras()
            )
        AnnotationCollector.ensureAttached(fragment)
        // The argument key joins the changelog fragment's class name with "_FRAGMENT_ARG_KEY".
        NavControllerFinder.navigateTo(
            fragment.findNavController(),
            R.id.action_about_app_to_changelog,
            UiUtils.toBundle(
                Pair<String, ChangelogArgs>(
                    StringFormatter.argKey(
                        AppChangelogFragment::class.java.name, "_FRAGMENT_ARG_KEY"),
                    zc)),
            extras
        )
    }
}
