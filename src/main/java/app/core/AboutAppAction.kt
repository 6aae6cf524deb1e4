package app.core

import com.evrizo.chuprin.tageditor.app.about.view.AboutAppFragment

class AboutAppAction(val fragment: AboutAppFragment) : ResultSupplier
{
    override fun invoke(): Any
    {
        // Dispatches the export action before calling rateApp. The result is always Unit.
        fragment.viewModel().actions().dispatch(ExportFormatEpub(6))
        rateApp(fragment)
        return Unit
    }
}
