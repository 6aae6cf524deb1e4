/*
 * Runs fpCalc on a file path when the returned Single is subscribed and turns its stdout into a
 * LookupResult. The output is parsed as JSON into FingerprintResponse. Found needs both a non-null
 * duration and a non-empty fingerprint. Empty output, a missing field or any throwable all give
 * NotFound.
 */
package app.core

import android.content.Context
import android.text.TextUtils
import com.geecko.fpcalc.FpCalc
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import java.util.concurrent.Callable

class FingerprintLookup(context: Context, val jsonParser: Gson) : SearchApi {

    val fpCalc = FpCalc.getInstance(context)

    override fun search(path: String): Single<LookupResult> {
        // fromCallable runs nothing until subscription and then runs on the subscribing thread.
        return Single.fromCallable(Callable<LookupResult> {
            var stdout = fpCalc.getStdout(path)
            DebugLog.trace()
            if (TextUtils.isEmpty(stdout)) {
                DebugLog.trace()
                LookupResult.NotFound
            } else {
                try {
                    //cleanup output
                    if (stdout.contains("ERROR") && stdout.contains("{")) {
                        // Drops the text before the first brace, so "ERROR ... {json}" becomes
                        // "{json}". This happens only when both the word and a brace are present.
                        stdout = stdout.substring(stdout.indexOf("{"))
                        DebugLog.trace()
                    }
                    val fpRespons =
                        jsonParser.fromJson(stdout, FingerprintResponse::class.java)
                    if (fpRespons.duration != null) {
                        if (TextUtils.isEmpty(fpRespons.fingerprint)) {
                            LookupResult.NotFound
                        } else {
                            LookupResult.Found(
                                fpRespons.duration!!,
                                fpRespons.fingerprint!!
                            )
                        }
                    } else {

                        LookupResult.NotFound
                    }
                } catch (e: Throwable) {
                    // Any throwable, including a parse failure, becomes null here. The elvis below
                    // maps it to NotFound, so the Single does not emit an error.
                    DebugLog.trace()
                    null
                } ?: LookupResult.NotFound
            }
        })
    }

    /**
     * Fields are nullable because Gson leaves absent keys null.
     */
    class FingerprintResponse {

        @SerializedName("fingerprint")
        var fingerprint: String? = null

        @SerializedName("duration")
        var duration: Float? = null

    }
}
