/*
 * Describes the full-version product row; caption visibility is passed to NamedOption before
 * button visibility, and isPurchased defaults to true.
 */
package app.core

data class FullVersionProductCell(
    val purchaseButtonText: String,
    val purchaseButtonIsVisible: Boolean,
    val purchasedCaptionIsVisible: Boolean,
    val isPurchased: Boolean = true
) : NamedOption(
    purchaseButtonText, purchasedCaptionIsVisible,
    purchaseButtonIsVisible,
    ProductEdition.FULL_VERSION
)
