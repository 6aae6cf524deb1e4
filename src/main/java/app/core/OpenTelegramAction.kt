/*
 * Callback that reports a Telegram link click to the about fragment and then opens the channel
 * URL.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.about.view.AboutAppFragment

internal class OpenTelegramAction(private val fragment: AboutAppFragment) : () -> Unit {
    override fun invoke() {
        fragment.onLinkClicked(SocialNetworkEvent.Network.TELEGRAM)
        fragment.openUrl("https://telegram.me/sample_channel")
    }
}
