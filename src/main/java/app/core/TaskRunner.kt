/*
 * Resets every feature the handler maps to each product edition, one edition at a time.
 */
package app.core

class TaskRunner(val patternPair: PatternPair) : Task {
  override fun run() {
    val handler = patternPair.second
    for (edition in ProductEdition.ALL_EDITIONS) {
      for (feature in handler.mapper.value.getValue(edition))
        handler.reset(feature)
    }
  }
}
