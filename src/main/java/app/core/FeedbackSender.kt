/*
 * Callback that asks the about-app presenter to send feedback when invoked.
 */
package app.core

class FeedbackSender(private val fragment: AboutAppPresenter) : () -> Unit {
    override fun invoke() {
        fragment.sendFeedbackAboutApp()
    }
}
