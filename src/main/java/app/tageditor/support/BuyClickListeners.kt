package app.tageditor.support

import android.content.DialogInterface
import app.core.ProductEdition
import app.core.PurchaseParams
import com.evrizo.chuprin.tageditor.app.settings.view.SettingsFragment

/** Buy in the rationale of the extended version's options: opens the purchase screen. */
class FirstAccentBuyClickListener(
    private val fragment: SettingsFragment,
    private val event: SettingsEvent.FirstAccentPremiumOptions.Rationale
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        SettingsFragment.navigateToPurchase(fragment, ProductEdition.EXTENDED_VERSION, PurchaseParams.ScreenSource.SETTINGS_FEATURE)
    }
}

/** Buy in the rationale of the audio fingerprinting options: opens the purchase screen. */
class SecondAccentBuyClickListener(
    private val fragment: SettingsFragment,
    private val event: SettingsEvent.SecondAccentPremiumOptions.Rationale
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        SettingsFragment.navigateToPurchase(fragment, ProductEdition.AUDIO_FINGERPRINTING, PurchaseParams.ScreenSource.SETTINGS_FEATURE)
    }
}

/** Buy in the rationale of renaming patterns editing: opens the purchase screen. */
class RenamingPatternsBuyClickListener(
    private val fragment: SettingsFragment,
    private val event: SettingsEvent.RenamingPatterns.Rationale
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        SettingsFragment.navigateToPurchase(fragment, ProductEdition.EXTENDED_VERSION, PurchaseParams.ScreenSource.SETTINGS_FEATURE)
    }
}
