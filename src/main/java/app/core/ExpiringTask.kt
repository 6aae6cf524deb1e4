/*
 * A TimedJob whose duration step sends a signal to callback and returns -1.
 */
package app.core

class ExpiringTask(id: String, flag: Boolean, name: String, priority: Boolean, val callback: SignalTarget) : TimedJob(name, priority) {
  override fun computeDuration(): Long {
    callback.sendSignal(false, 2, 0)
    return -1L
  }
}
