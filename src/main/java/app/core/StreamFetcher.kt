/*
 * Base for fetchers that deliver an InputStream reported as a local data source, with cleanup and
 * cancel as no-ops.
 */
package app.core

import java.io.InputStream

abstract class StreamFetcher : DataFetcher<InputStream> {
    override fun cleanup() {}

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun cancel() {}

    override fun getDataSource(): DataSource3 {
        return DataSource3.LOCAL
    }
}
