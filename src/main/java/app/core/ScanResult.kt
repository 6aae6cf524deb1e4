/*
 * Closed set of scan outcomes: pending, done, or failed with a message.
 */
package app.core

internal sealed class ScanResult {

   object Pending : ScanResult()
   object Done : ScanResult()
   class Failed(val message: String) : ScanResult()
}
