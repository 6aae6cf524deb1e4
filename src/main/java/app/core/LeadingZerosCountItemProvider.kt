package app.core

/**
 * Makes the length row shown under the leading zeros switch while it is on.
 */
class LeadingZerosCountItemProvider(
    private val switchItem: PreferenceItems.SwitchItem.LeadingZeros,
    private val mode: Limits
) : () -> TrackNumberLengthItem {
    override fun invoke(): TrackNumberLengthItem {
        val clamped = mode as Limits.Clamped
        return TrackNumberLengthItem(clamped.value, clamped.values)
    }
}
