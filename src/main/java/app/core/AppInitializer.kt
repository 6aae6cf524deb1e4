/*
 * A single hook that receives the Application object to set it up.
 */
package app.core

import android.app.Application

interface AppInitializer {
    fun initialize(app: Application)
}
