package app.core

import app.tageditor.support.IntentUtils
import com.evrizo.chuprin.tageditor.app.about.view.AboutAppFragment

class AboutAppAction(val fragment: AboutAppFragment) : ResultSupplier<Any>
{
    override fun invoke(): Any
    {
        // Dispatches the rate_app event before opening the store page. The result is always Unit.
        fragment.viewModel().actions().dispatch(AnalyticsEvent(5))
        IntentUtils.openAppRating(fragment)
        return Unit
    }
}
