/*
 * Singleton Action whose run delegates entirely to TempFileCleaner.cleanUp().
 */
package app.core

object CleanupRunnable : Action {
	override fun run() {
		TempFileCleaner.cleanUp()
	}
}
