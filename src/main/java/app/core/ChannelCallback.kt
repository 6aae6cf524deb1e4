/*
 * Passes a call's outcome into the channel: responses are emitted as received, and failures are
 * wrapped in Result3.Failure.
 */
package app.core

class ChannelCallback(val channel: TypeSupplier<Any>) : CallKtCallback<Any?> {

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        channel.emit(response)
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        channel.emit(Result3.Failure(t))
    }
}
