package app.tageditor.support

import android.content.Context
import app.core.FileRenamer
import app.core.MissingFileDeleter
import app.core.NotificationPresenter
import app.core.PreferenceStore
import app.core.StorageVolumeResolver
import javax.inject.Provider

/**
 * The application's dependency root. Each screen's provider reads it from [Holder] and asks it for
 * the app-wide objects its screen component needs. [AppComponentImpl] implements it (through
 * `app.core.ValueProvider4`), and the Application sets it before any Activity starts.
 *
 * Accessors go below, one per line; each is implemented in [AppComponentImpl].
 */
interface AppComponent {

    val contextProvider: Provider<Context>
    fun settings(): PreferenceStore
    fun getSizeRepository(): app.core.SizeRepository
    val notificationPresenterProvider: Provider<NotificationPresenter>
    val deletionStoreProvider: Provider<Store<DeletionRequest>>
    val tagReaderProvider: Provider<MissingFileDeleter>
    val scanStoreProvider: Provider<Store<ScanRequest>>
    val fileFinderProvider: Provider<StorageVolumeResolver>
    val tagLoaderProvider: Provider<MissingFileDeleter>
    val renamingStoreProvider: Provider<Store<RenamingRequest>>
    val fileRenamerProvider: Provider<FileRenamer>
    val nameFormatterProvider: Provider<FileNameFormatter>
    fun artistRepository(): app.core.ArtistRepository
    fun albumRepository(): app.core.TrackRepository
    fun trackQueries(): app.core.TrackQueries
    fun trackFilterSetting(): app.core.TrackFilterSetting
    fun folderWhitelistSettings(): app.core.FolderWhitelistSettings
    fun application(): android.app.Application
    fun preferenceStore(): app.core.PreferenceStore
    fun getFileLoader(): app.core.FileLoader
    fun purchaseState(): app.core.PurchaseState
    fun onlineTagSearch(): OnlineTagSearch
    fun renamingPatterns(): RenamingPatternsDatabase
    fun editableTagFieldRepository(): app.core.EditableTagFieldRepository
    val tagEditingStoreProvider: Provider<Store<TagEditingRequest>>
    fun sortingPreferences(listType: app.core.ListType): app.core.SortingPreferences<app.core.MarkerInterface>
    fun genreRepository(): app.core.TagListFlowProvider
    fun getFileStore(): app.core.FileStore

    object Holder {
        /**
         * Shared slot, null until the Application assigns it; nothing here synchronises access.
         */
        var instance: AppComponent? = null
    }

    companion object {
        /**
         * Read by providers just before [Holder.instance]; it carries no value of its own.
         */
        val initMarker: Int = 0

        /**
         * The same slot as [Holder.instance].
         */
        var instance: AppComponent?
            get() = Holder.instance
            set(value) {
                Holder.instance = value
            }
    }
}
