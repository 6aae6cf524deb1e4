/*
 * Callback that sends NumerationEvent.Started to its fragment when it is invoked.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.numeration.view.TracksNumerationFragment

class TracksNumerationAction(val fragment: TracksNumerationFragment) : Function0<Unit> {
	override fun invoke() {
		TracksNumerationFragment.sendEvent(fragment, NumerationEvent.Started)
	}
}
