package app.core

import com.evrizo.chuprin.tageditor.app.numeration.view.TracksNumerationFragment

class TracksNumerationCallback(private val fragment: TracksNumerationFragment) : UnaryFunction<SortMenuOption, Unit> {

    /**
     * Each chosen sort option is wrapped as a ListValue and sent to the fragment as an event.
     */
    override fun invoke(value: SortMenuOption) {
        TracksNumerationFragment.sendEvent(fragment, ParseResult.ListValue(value))
    }
}
