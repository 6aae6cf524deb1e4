package app.core

import kotlin.jvm.functions.Function5

@Suppress("FunctionName")
/**
 * checkMetricsSatisfaction: whether the app was used enough to ask for a rating (times put off,
 * batch operations, days since install, tags applied, tracks edited).
 */
class MetricsCheck :
    Function5<Int, Int, Long, Int, Int, Boolean> {
    override operator fun invoke(postponed: Int, batchOperations: Int, daysSinceInstall: Long, tagsApplied: Int, tracksEdited: Int): Boolean {
        // Values below 1 count as 1. With postponed = 0 the check needs daysSinceInstall >= 2,
        // tagsApplied and tracksEdited >= 10, and batchOperations >= 5.
        val factor = if (postponed < 1) 1 else postponed
        return daysSinceInstall >= 2L
            && tagsApplied >= factor * 10
            && tracksEdited >= factor * 10
            && batchOperations >= factor * 5
    }
}
