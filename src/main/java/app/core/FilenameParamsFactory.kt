package app.core

// Define a new type for the lambda function
object FilenameParamsFactory : Function1<FilenameTagParams, Outcome> {
    /**
     * Wraps params unchanged in Outcome.Value; it never fails.
     */
    override fun invoke(p1: FilenameTagParams): Outcome {
        return Outcome.Value(p1)
    }
}
