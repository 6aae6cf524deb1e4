/*
 * Reports a forum link click to the about screen, then has the fragment show the topic address.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.about.view.AboutAppFragment

class OpenForumLinkAction(val fragment: AboutAppFragment) : () -> Unit {
    override fun invoke(): Unit {
        fragment.onLinkClicked(SocialNetworkEvent.Network.FOUR_PDA)

        val url = "https://4pda.ru/forum/index.php?showtopic=714990"
        fragment.showText(url)
    }
}
