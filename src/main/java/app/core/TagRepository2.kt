/*
 * Exposes change streams of tag counts, per-edition purchase info and timed values, plus a summary
 * and per-edition state.
 */
package app.core

interface TagRepository2 {
    val tagCounts: ChangelogSource<TagCounts>
    val allTags: ChangelogSource<Map<ProductEdition, PremiumPurchaseInfo>>

    val tagSummary: TagSummary
    fun getTagState(state: ProductEdition): ResultSource<BillingState>

    fun getTimedValues(editions: List<ProductEdition>): ChangelogSource<Map<ProductEdition, TimedValue>>
}
