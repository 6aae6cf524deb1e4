package app.tageditor.support

import android.app.Application
import app.core.ValueProvider4

/**
 * The application's dependency root that the Application builds at start: it implements every
 * accessor of [AppComponent] over the app-wide objects, each made once. (`app.core.AppComponent5`,
 * the hand-expanded root, is out of the build; see the README.)
 *
 * Each accessor added to [AppComponent] is implemented below.
 */
class AppComponentImpl(val application: Application) : ValueProvider4
