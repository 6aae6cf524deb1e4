package app.tageditor.support

import android.content.DialogInterface
import app.core.ProductEdition
import app.core.PurchaseParams
import com.evrizo.chuprin.tageditor.app.settings.view.SettingsFragment

/** Buy in a premium option's rationale: opens the purchase screen for the [edition] that holds it. */
open class BuyClickListener(
    private val fragment: SettingsFragment,
    private val edition: ProductEdition
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        SettingsFragment.navigateToPurchase(fragment, edition, PurchaseParams.ScreenSource.SETTINGS_FEATURE)
    }
}

/** Buy in the rationale of the extended version's options. */
class FirstAccentBuyClickListener(fragment: SettingsFragment, event: SettingsEvent.FirstAccentPremiumOptions.Rationale) :
    BuyClickListener(fragment, ProductEdition.EXTENDED_VERSION)

/** Buy in the rationale of the audio fingerprinting options. */
class SecondAccentBuyClickListener(fragment: SettingsFragment, event: SettingsEvent.SecondAccentPremiumOptions.Rationale) :
    BuyClickListener(fragment, ProductEdition.AUDIO_FINGERPRINTING)

/** Buy in the rationale of renaming patterns editing. */
class RenamingPatternsBuyClickListener(fragment: SettingsFragment, event: SettingsEvent.RenamingPatterns.Rationale) :
    BuyClickListener(fragment, ProductEdition.EXTENDED_VERSION)
