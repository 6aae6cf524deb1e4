package com.evrizo.chuprin.tageditor.app

import android.app.Application
import app.core.ValueProvider4
import app.tageditor.support.AppComponent
import app.tageditor.support.AppComponentImpl
import app.tageditor.support.AppGraph
import org.jaudiotagger.tag.TagOptionSingleton

/**
 * The application class the manifest names; it runs before any Activity, builds the dependency
 * root and sets the holders the screens' providers read, and prepares the tag library for Android.
 */
class TagEditorApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        val component = AppComponentImpl(this)
        ValueProvider4.Holder.instance = component
        AppComponent.Holder.instance = component
        AppGraph.component = component
        // jaudiotagger reads and writes artwork without java.awt / javax.imageio on Android.
        TagOptionSingleton.getInstance().isAndroid = true
    }
}
