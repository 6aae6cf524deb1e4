/*
 * On click, hides the soft keyboard for the held view, then navigates the fragment to the home
 * destination.
 */
package app.core

import android.view.View

import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment

class TrackEditingClickListener(val view: View, val fragment: TrackEditingFragment) : View.OnClickListener {
	override fun onClick(clickedView: View) {
		UiUtils.hideKeyboard(view)
		TrackEditingFragment.navigate(fragment, Navigation.Destination.HomeNavigation)
	}
}
