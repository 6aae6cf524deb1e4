package app.tageditor.support

import android.app.Application

/**
 * What the main screen's component takes from the app-wide [AppComponent] (set in
 * [AppComponent.Holder] by the Application before any activity starts).
 */
class MainParentComponent(private val appComponent: AppComponent?) {

    fun application(): Application = requireNotNull(appComponent) { "AppComponent.Holder.instance is not set" }.application()
}
