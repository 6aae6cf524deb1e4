/*
 * Forwards each billing operation state it receives, unchanged, to the fragment's
 * BillingOperationHandlerFragmentDelegate for handling.
 */
package com.evrizo.chuprin.tageditor.app.settings.view

import app.tageditor.support.BillingOperationHandlerFragmentDelegate
import app.core.BillingState as BillingOperationState

class BillingStateHandler(
    private val delegate: BillingOperationHandlerFragmentDelegate
) : (BillingOperationState) -> Unit {
    override fun invoke(state: BillingOperationState) {
        delegate.handleBillingState(state)
    }
}
