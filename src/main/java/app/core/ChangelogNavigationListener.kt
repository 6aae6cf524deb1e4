/*
 * Receives a loaded changelog value and navigates from the about screen to the changelog screen.
 * The value goes into ChangelogArgs inside a bundle, and shared-element extras from the button
 * drive the transition.
 */
package app.core

import android.view.View
import androidx.core.os.bundleOf
import app.tageditor.support.ChangelogArgs
import io.reactivex.functions.Consumer
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.about.view.AboutAppFragment
import com.evrizo.chuprin.tageditor.app.changelog.view.AppChangelogFragment

class ChangelogNavigationListener<T>(
    val fragment: AboutAppFragment,
    val view: View
) : Consumer<TagName2> {
    override fun accept(t: TagName2) {
        // If no extras are built, onMissingExtras is called, but navigation still runs with null
        // extras.
        val extras = NavigationUtils.sharedElementExtras(view)
        val changelogArgs = ChangelogArgs(t.value, false)
        (
            extras ?: fragment.onMissingExtras()
            )
        FragmentUtils.prepareTransition(fragment)
        // The args are stored under the changelog fragment's class name plus "_FRAGMENT_ARG_KEY".
        NavigationUtils.navigate(
            fragment.findNavController(),
            R.id.action_about_app_to_changelog,
            bundleOf(
                kotlin.Pair<String, ChangelogArgs>(
                    AppChangelogFragment::class.java.name + "_FRAGMENT_ARG_KEY",
                    changelogArgs)),
            extras
        )
    }
}
