/*
 * App component interface with a shared default value of zero and a mutable global instance slot.
 */
package app.core

import app.tageditor.support.AppComponent

interface ValueProvider4 : AppComponent {
    companion object {
        private fun begin(): Int {
            return 0
        }

        val defaultValue: Int = begin()
    }

    object Holder {
        var instance: ValueProvider4? = null
    }
}
