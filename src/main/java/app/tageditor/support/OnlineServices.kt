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
 * without an address is not asked.
 */
class OnlineServices(private val client: OkHttpClient = OkHttpClient()) {

    fun <T> create(source: String, service: Class<T>): T? {
        val address = System.getProperty("tageditor.online.$source")?.takeIf { it.isNotEmpty() } ?: return null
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
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (response.isSuccessful) response.body()?.bytes() else null
        }
    } catch (e: Exception) {
        null
    }
}
