/*
 * Callback that puts the track editing screen into loading by setting its loading flag and Loading
 * state.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment

class TrackEditingResetAction(@JvmField val fragment: TrackEditingFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.setLoading(true)
        fragment.setState(TrackEditingState.Loading)
    }
}
