package app.core

/** Opens a connection to the target server and proceeds to the next interceptor. */
object ConnectInterceptor : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {
		// The cast throws ClassCastException for any other chain type.
		chain as RealInterceptorChain
		val call = chain.call

		val exchange = call.initExchange(chain)
		val connectedChain = chain.copy(exchange = exchange)
		// The request continues through a copy of the chain that carries the new exchange.
		return connectedChain.proceed(chain.request)
	}
}
