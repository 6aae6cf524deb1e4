/*
 * Sealed scan-state type, with Idle as a singleton case compared by identity.
 */
package app.core

sealed class ScanState {

	object Idle : ScanState()
}
