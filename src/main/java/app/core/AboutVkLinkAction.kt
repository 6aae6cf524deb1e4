/*
 * Opens the VK link page through AboutAppFragment's helper, then shows a community link as text on
 * the fragment, returning Unit.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.about.view.AboutAppFragment

class AboutVkLinkAction(val fragment: AboutAppFragment) : ResultSupplier<Any> {

    override fun invoke(): Any {
        AboutAppFragment.openLinkPage(fragment, SocialNetworkEvent.Network.VK)
        fragment.showText("https://social.example/community")
        return Unit
    }
}
