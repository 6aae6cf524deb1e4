/*
 * A callback that does nothing when invoked, for callers that require one.
 */
package com.evrizo.chuprin.tageditor.app.settings.view

object EmptyUnitCallback : () -> Unit {
    override fun invoke() {
    }
}
