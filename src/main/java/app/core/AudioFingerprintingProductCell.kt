/*
 * Holds the purchase-button text and two visibility flags for the audio-fingerprinting product
 * row, and forwards them to NamedOption tagged with that edition. Equality, hashing and toString
 * all use the same three fields.
 */
package app.core

class AudioFingerprintingProductCell(
    val purchaseButtonText: String?,
    val purchaseButtonIsVisible: Boolean,
    val purchasedCaptionIsVisible: Boolean
) : NamedOption(
    purchaseButtonText,
    purchasedCaptionIsVisible,
    purchaseButtonIsVisible,
    ProductEdition.AUDIO_FINGERPRINTING
) {
  /**
   * Row visibility follows the purchase button, while enabled follows the purchased caption.
   */
  override val visible get() = purchaseButtonIsVisible

  override fun equals(other: Any?): Boolean {
    return this === other || (other is AudioFingerprintingProductCell
        && purchaseButtonText == other.purchaseButtonText
        && purchaseButtonIsVisible == other.purchaseButtonIsVisible
        && purchasedCaptionIsVisible == other.purchasedCaptionIsVisible)
  }

  override fun hashCode(): Int {
    // A null text hashes as 0, so (null, true, true) gives 31*0+1 = 1, then 31*1+1 = 32.
    var result = purchaseButtonText?.hashCode() ?: 0
    result = 31 * result + (if (purchaseButtonIsVisible) 1 else 0)
    result = 31 * result + (if (purchasedCaptionIsVisible) 1 else 0)
    return result
  }

  override val name get() = purchaseButtonText

  override val enabled get() = purchasedCaptionIsVisible

  override fun toString(): String {
    return "AudioFingerprintingProductCell(purchaseButtonText=" +
        "$purchaseButtonText, purchaseButtonIsVisible=$purchaseButtonIsVisible, purchasedCaptionIsVisible=" +
        "$purchasedCaptionIsVisible)"
  }
}
