package app.core

/**
 * isPurchased defaults to true and is never passed to NamedOption.
 */
data class FullVersionProductCell(
    override val purchaseButtonText: String,
    override val purchaseButtonIsVisible: Boolean,
    override val purchasedCaptionIsVisible: Boolean,
    val isPurchased: Boolean = true
) : NamedOption(
    purchaseButtonText, purchasedCaptionIsVisible,
    purchaseButtonIsVisible,
    ProductEdition.FULL_VERSION
)
