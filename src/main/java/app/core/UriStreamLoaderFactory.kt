/*
 * A Cache that builds a new MediaUriLoader on each load, from the providers' current FileLoader
 * and RenamingScreenState and the key's Uri-to-InputStream loader. clear does nothing.
 */
package app.core

import android.net.Uri
import app.core.yab86mOoEbvY2sHJGCv
import java.io.InputStream

class UriStreamLoaderFactory(
    val clientProvider: yab86mOoEbvY2sHJGCv<FileLoader>,
    val fallbackProvider: yab86mOoEbvY2sHJGCv<RenamingScreenState>
) : Cache {

    override fun load(kiv: CacheKey): CacheEntry<FileReference, InputStream> {
        return MediaUriLoader(
            clientProvider.get(),
            fallbackProvider.get(),
            kiv.getLoader(Uri::class.java, InputStream::class.java)
        )
    }

    override fun clear() {
    }
}
