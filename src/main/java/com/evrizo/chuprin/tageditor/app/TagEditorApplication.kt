package com.evrizo.chuprin.tageditor.app

import android.app.Application
import org.jaudiotagger.tag.TagOptionSingleton

/**
 * The application class the manifest names; it runs before any Activity and prepares the tag
 * library for Android.
 */
class TagEditorApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // jaudiotagger reads and writes artwork without java.awt / javax.imageio on Android.
        TagOptionSingleton.getInstance().isAndroid = true
    }
}
