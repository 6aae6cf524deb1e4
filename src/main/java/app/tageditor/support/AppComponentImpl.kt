package app.tageditor.support

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.core.ArtistRepository
import app.core.ArtistSource
import app.core.AudioCursorMapper
import app.core.CallGrouper
import app.core.CursorQueryHelper
import app.core.FolderWhitelistSettings
import app.core.PreferenceStore
import app.core.PreferenceStoreBase
import app.core.Span
import app.core.TrackData
import app.core.TrackFilterSetting
import app.core.TrackQueries
import app.core.ValueProvider4
import app.core.observeLibraryTracks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow

/**
 * The application's dependency root that the Application builds at start: it implements every
 * accessor of [AppComponent] over the app-wide objects, each made once. (`app.core.AppComponent5`,
 * the hand-expanded root, is out of the build; see the README.)
 *
 * Each accessor added to [AppComponent] is implemented below.
 */
class AppComponentImpl(val application: Application) : ValueProvider4 {

    /** The app's preferences, in the default shared preferences file. */
    val preferenceStore: PreferenceStore by lazy {
        object : PreferenceStoreBase() {
            override val sharedPreferences: SharedPreferences =
                application.getSharedPreferences(application.packageName + "_preferences", Context.MODE_PRIVATE)
        }
    }

    private val trackQueries by lazy { TrackQueries(CursorQueryHelper(application.contentResolver), AudioCursorMapper()) }
    private val trackFilterSetting by lazy { TrackFilterSetting(preferenceStore) }
    private val folderWhitelistSettings by lazy { FolderWhitelistSettings(preferenceStore) }

    /** The library's tracks inside the folders whitelist. */
    private val library: Span by lazy {
        object : Span {
            override val tracks: Flow<List<TrackData>> = trackQueries.observeLibraryTracks(folderWhitelistSettings).asFlow()

            override fun findTracks(artistId: Long): Flow<List<TrackData>> =
                tracks.map { tracks -> tracks.filter { it.artistId == artistId } }
        }
    }
    private val artistRepository by lazy { ArtistSource(CallGrouper(), library) }

    override fun application(): Application = application
    override fun trackQueries(): TrackQueries = trackQueries
    override fun trackFilterSetting(): TrackFilterSetting = trackFilterSetting
    override fun folderWhitelistSettings(): FolderWhitelistSettings = folderWhitelistSettings
    override fun artistRepository(): ArtistRepository = artistRepository
}
