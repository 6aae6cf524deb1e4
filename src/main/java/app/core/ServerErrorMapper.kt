/*
 * Converts any throwable to a ServerError: ServerErrors pass through, I/O failures become Network,
 * HTTP errors keep their status code, others become Unknown.
 */
package app.core

import com.evrizo.chuprin.tageditor.domain.common.model.ServerError
import java.io.IOException
import retrofit2.HttpException

class ServerErrorMapper {
    fun toServerError(error: Throwable): ServerError {
        return when (error) {
            is ServerError -> error
            is IOException -> ServerError.Network
            is HttpException -> ServerError.Http(error.code())
            else -> ServerError.Unknown
        }
    }
}
