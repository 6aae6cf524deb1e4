/*
 * Adapts an API call's callback to a result emitter: a non-null body is emitted as is, and a null
 * body, an unsuccessful response or a call failure each become a Result3.Failure.
 */
package app.core

import retrofit2.HttpException

class ResultCallback2(private val callback: TypeSupplier) : ResponseCallback<Any> {

    override fun onResponse(call: ApiCall<Any>, response: ApiResponse<Any>) {
        if (response.isSuccessful) {
            response
                .body()
                .let { body ->
                    when {
                        body != null -> callback emit body
                        else -> {
                            // The request must carry an Invocation tag; its method names the
                            // interface and function in the null-body error.
                            val invocation = call.request().tag(Invocation::class.java)!!
                            val method = invocation.method()
                            val e = KotlinNullPointerException("Response from " + method.declaringClass.name + '.' + method.name + " was null but response body type was declared as non-null")
                            callback emit Result3.Failure(e)
                        }
                    }
                }
        } else {
            callback emit Result3.Failure(HttpException(response))
        }
    }

    override fun onFailure(call: ApiCall<Any>, t: Throwable) {
        callback emit Result3.Failure(t)
    }
}
