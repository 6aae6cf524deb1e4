/*
 * Handles a click by loading the changelog through the fragment's view model and handing the
 * resulting subscription to the fragment's effect runner.
 */
package app.core

import android.view.View
import com.google.android.material.button.MaterialButton
import com.evrizo.chuprin.tageditor.app.about.view.AboutAppFragment

class ChangelogClickListener(
    val view: View,
    val fragment: AboutAppFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        UiUtils.beforeClick(view)
        // The clicked view must be a MaterialButton, or this cast throws.
        val btn = v as MaterialButton
        val effect = fragment.viewModel.value.repository.loadChangelog()
            .subscribe(ChangelogNavigationListener<TagName2>(fragment, btn), ErrorLogger2)
        fragment.effectRunner.dispatch(effect)
    }
}
