/*
 * Describes the event result_picked_from_tags_search, whose params carry the result type and the
 * fingerprint flag.
 */
package app.core

class ResultPickedEvent(
    resultType: ResultType,
    isFingerprintResult: Boolean
) : ActionProvider {

    override fun eventName(): String = "result_picked_from_tags_search"

    /**
     * Built once at construction, so the params always match the constructor arguments.
     */
    override val params: Map<String, Any> = mapOf(
        "result_type" to resultType.toString(),
        "is_fingerprint_result" to isFingerprintResult
    )

    enum class ResultType {
        COVER_ART,
        TAG,
        BOTH,
        ;

        // These lower-case strings become the result_type values; for example, BOTH gives "both".
        override fun toString(): String =
            when(this) {
                COVER_ART -> "cover_art"
                TAG -> "tag"
                BOTH -> "both"
            }
    }
}
