package app.core

import kotlin.jvm.functions.Function5
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("FunctionName")
class MetricsCheck(receiver: BatchStateCombiner) :
    FunctionReferenceImpl(5, receiver, BatchStateCombiner::class.java,
        "checkMetricsSatisfaction", "checkMetricsSatisfaction(IIJII)Z", 0),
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
