package app.core

import com.evrizo.chuprin.tageditor.app.about.view.AboutAppFragment

class AboutVkLinkAction(val fragment: AboutAppFragment) : LambdaBase(0), ResultSupplier {

    /**
     * Opens the VK page, then shows its link as text.
     */
    override fun invoke(): Any {
        AboutAppFragment.openLinkPage(fragment, SocialLinks.Network2.VK)
        AppUtils2.showText(fragment, "https://social.example/community")
        return Unit
    }
}
