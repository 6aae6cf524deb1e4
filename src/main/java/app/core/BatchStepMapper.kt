/*
 * Converts between strings and ResultHolder values that wrap a BatchStep: parse reads
 * "step:<code>" or "completed", and format writes those same two shapes back.
 */
package app.core

internal class BatchStepMapper : StringConverter {

    /**
     * Returned for any string that is neither a step nor "completed".
     */
    val step : ResultHolder.ValueResult = run {
        val mode = BatchStep.EDIT_TRACK_AND_USE_BATCH_MODE
        ResultHolder.ValueResult(mode)
    }

    override fun parse(value: String): Any {
        return when {
            value.startsWith("step") -> {
                // Without a colon, substringAfter returns the whole string, so "stepX" becomes -1
                // and gives EmptyResult unless some BatchStep has code -1.
                val code = value.substringAfter(":").toIntOrNull()?:-1
                BatchStep.values().find{it.code == code }?.let{ ResultHolder.ValueResult(it)}?:ResultHolder.EmptyResult
            }
            value == "completed" -> ResultHolder.EmptyResult
            else -> step
        }
    }

    override fun format(value: Any?): String {
        // Any non-ResultHolder argument, null included, throws ClassCastException.
        val result = value as ResultHolder
        return when(result) {
            ResultHolder.EmptyResult -> "completed"
            is ResultHolder.ValueResult -> "step:${result.value.code}"
        }
    }

}
