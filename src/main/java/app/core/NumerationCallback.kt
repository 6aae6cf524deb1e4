/*
 * Wraps the two integers in a ParseResult.IntRange and sends it as an event through the fragment.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.numeration.view.TracksNumerationFragment

class NumerationCallback(val fragment: TracksNumerationFragment) :
    (Int, Int) -> Unit {

    override fun invoke(p1: Int, p2: Int) {
        TracksNumerationFragment.sendEvent(fragment, ParseResult.IntRange(p1, p2))
    }
}
