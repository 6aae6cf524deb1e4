/*
 * Turns an upstream error into a retry Publisher. Errors classified as ServerError.Network get a
 * connectivity-filtered flow taken through takeEvery(5), and any other error is re-emitted
 * unchanged through Possible.error.
 */
package app.core

import com.evrizo.chuprin.tageditor.domain.common.model.ServerError

internal class NetworkErrorRetryMapper<T, R>(private val source: QueryMapper) : UnaryFunction<Throwable, Publisher<*>> {

    override fun invoke(t: Throwable): Publisher<*> {
        return if (source.source.classify(t) is ServerError.Network) {
            ConnectivityFilter(source.transform.flow(), IsConnectedFunction(ConnectionState.CONNECTED))
                    .takeEvery(5)
        } else {
            Possible.error(t)
        }
    }
}
