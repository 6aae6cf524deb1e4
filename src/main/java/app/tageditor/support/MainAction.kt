package app.tageditor.support

import android.content.Intent

/**
 * What the main activity asks [MainStore] to do.
 */
sealed class MainAction {

    /** An intent reached the activity: the launch intent or one given to onNewIntent. */
    class HandleIntent(val intent: Intent) : MainAction()
}
