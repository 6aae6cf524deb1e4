package app.tageditor.support

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The HTTP clients of the online tag sources. Each source's address is a setting read at start:
 * the system property `tageditor.online.<source>` (e.g. `tageditor.online.deezer`); a source
 * without an address is not asked. Cover Art Archive images are read from the address of
 * `tageditor.online.coverartarchive` when it is set.
 */
class OnlineServices(private val client: OkHttpClient = OkHttpClient()) {

    fun <T> create(source: String, service: Class<T>): T? {
        val address = setting(source) ?: return null
        return Retrofit.Builder()
            .baseUrl(address)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(service)
    }

    /**
     * The bytes at [url] (a found cover art), or null when it cannot be read.
     */
    fun download(url: String): ByteArray? = try {
        val coverArtArchive = setting("coverartarchive")
        val address = if (coverArtArchive == null) url else url.replace(COVER_ART_ARCHIVE, coverArtArchive)
        client.newCall(Request.Builder().url(address).build()).execute().use { response ->
            if (response.isSuccessful) response.body()?.bytes() else null
        }
    } catch (e: Exception) {
        null
    }

    /** The setting `tageditor.online.<name>`, null when unset or empty. */
    fun setting(name: String): String? = System.getProperty("tageditor.online.$name")?.takeIf { it.isNotEmpty() }

    private companion object {
        const val COVER_ART_ARCHIVE = "https://coverartarchive.org/"
    }
}
