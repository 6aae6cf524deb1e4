/*
 * Adds a User-Agent header to each request that passes through the interceptor chain. The header
 * value names the application and its version, along with the device's manufacturer, model, SDK
 * level and Android release.
 */
package app.core

import app.core.Interceptor
import app.core.Response

class UserAgentInterceptor: Interceptor {

    /**
     * Built on first use and reused after that, because the Build values it reads stay the same
     * while the process runs.
     */
    private val userAgent = lazy {
        StringBuilder()
            .append("application: AutoTagger Android; application-version: 3.4.1/167 ")
            .append('<')
            .append(android.os.Build.MANUFACTURER)
            .append("; ")
            .append(android.os.Build.MODEL)
            .append('/')
            .append("SDK ")
            .append(android.os.Build.VERSION.SDK_INT)
            .append("; ")
            .append("Android ")
            .append(android.os.Build.VERSION.RELEASE)
            .append(">; ")
            .append("( contact@mail.example )")
            .toString()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // The request is rebuilt with the header and passed to proceed, and the response from
        // proceed is returned unchanged.
        return chain.proceed(
            request
                .newBuilder()
                .header("User-Agent", userAgent.value)
                .build()
        )
    }
}
