package app.core

import kotlin.jvm.functions.Function5

@Suppress("FunctionName")
/**
 * checkMetricsSatisfaction: whether the app was used enough to ask for a rating (p1 times put off,
 * p2 batch operations, p3 days since install, p4 tags applied, p5 tracks edited).
 */
class MetricsCheck :
    Function5<Int, Int, Long, Int, Int, Boolean> {
    override operator fun invoke(p1: Int, p2: Int, p3: Long, p4: Int, p5: Int): Boolean {
        // Sizes below 1 count as 1. With p1 = 0 the check needs p3 >= 2, p4 and p5 >= 10, and p2
        // >= 5.
        val albumMinSize = if (p1 < 1) 1 else p1
        return p3 >= 2L
            && p4 >= albumMinSize * 10
            && p5 >= albumMinSize * 10
            && p2 >= albumMinSize * 5
    }
}
