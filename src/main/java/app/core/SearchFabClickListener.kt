package app.core

import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment

class SearchFabClickListener(private val view: View, private val fragment: TrackEditingFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The keyboard is hidden before either branch navigates.
        UiUtils.hideKeyboard(view)

        // When this fab flag is set, the fab is called with false and navigation waits 220 ms;
        // otherwise it navigates at once.
        if ((fragment.findCachedViewById(R.id.searchFab) as FloatingActionButton).SrPtO1NZy3kB5XU.A8oxFMwUNLNF) {
            (fragment.findCachedViewById(R.id.searchFab) as FloatingActionButton).Zsf156fLi3mwueGFTnq(false)
            (fragment.findCachedViewById(R.id.searchFab) as FloatingActionButton).postDelayed({
                TrackEditingFragment.navigate(fragment, BackNavigation.Destination.LookForTags)
            }, 220L)
        } else {
            TrackEditingFragment.navigate(fragment, BackNavigation.Destination.LookForTags)
        }
    }
}
