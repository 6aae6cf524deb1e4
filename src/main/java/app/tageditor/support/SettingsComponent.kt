package app.tageditor.support

import app.core.FeatureKind
import app.core.PreferenceBinder
import app.core.ProductEdition
import app.core.SettingsPreferences
import app.core.StringResolver

/**
 * The settings screen's objects, made from the application component.
 */
interface SettingsComponent {
    fun viewModel(): SettingsViewModel
    fun settingsViewModel(): SettingsViewModel
    fun activityActionHandler(): ActivityActionHandlers
}

/**
 * What the settings component is made from.
 */
class SettingsComponentBuilder(val appComponent: AppComponent, val parent: Any?)

/**
 * Makes the settings view model over the application's preference store. A feature counts as
 * bought while a purchase record of an edition that holds it is stored.
 */
class SettingsComponentImpl(private val builder: SettingsComponentBuilder, parent: Any?) : SettingsComponent {

    override fun viewModel(): SettingsViewModel = settingsViewModel()

    override fun settingsViewModel(): SettingsViewModel {
        val app = builder.appComponent.application()
        val store = builder.appComponent.preferenceStore()
        val records = PreferenceBinder(store)
        val strings = object : StringResolver {
            override fun getString(resId: Int): String = app.getString(resId)
            override fun formatString(resId: Int, vararg args: Any?): String = app.getString(resId, *args)
        }
        return SettingsViewModel(SettingsPreferences(store), builder.appComponent.getFileStore(), strings) {
            fun bought(edition: ProductEdition) = records.getText(edition).isNotEmpty()
            val full = bought(ProductEdition.FULL_VERSION)
            mapOf(
                FeatureKind.FINGERPRINTING to (full || bought(ProductEdition.AUDIO_FINGERPRINTING)),
                FeatureKind.EXTENDED_VERSION to (full || bought(ProductEdition.EXTENDED_VERSION))
            )
        }
    }

    override fun activityActionHandler(): ActivityActionHandlers = ActivityActionHandlers
}
