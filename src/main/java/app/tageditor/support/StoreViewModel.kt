package app.tageditor.support

import androidx.core.util.Consumer

/**
 * A view model that takes the screen's intents.
 */
interface StoreViewModel {
    val intents: Consumer<Any>
}
