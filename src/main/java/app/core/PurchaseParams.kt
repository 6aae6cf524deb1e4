package app.core

/**
 * Parameters of opening the purchase screen.
 */
object PurchaseParams {

    /**
     * Where the purchase screen was opened from.
     */
    enum class ScreenSource {
        HOME_MENU,
        SETTINGS_FEATURE,
        BATCH_OPERATION
    }
}
