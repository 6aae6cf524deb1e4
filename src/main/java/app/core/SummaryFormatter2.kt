/*
 * Formats flags as their name description and their values' summary, joined as "desc | summary".
 */
package app.core

object SummaryFormatter2 : Function1<FlagSet, String> {
    override fun invoke(flags: FlagSet): String {
        val desc = FlagNames.instance.describe(flags)
        val settings = FlagValues.of(flags)
        val summaryText = settings.summary()
        return "$desc | $summaryText"
    }
}
