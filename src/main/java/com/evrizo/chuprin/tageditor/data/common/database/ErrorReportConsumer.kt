/*
 * An RxJava Consumer of Throwable that hands each received error, with a message decoded from a
 * stored short array and an empty argument array, to an imported handler, but only while a gate
 * value is positive. accept gets the array from encodedText, derives a key, offset and length by
 * XORing constant masks with intValue results, and decodes through decodeText. Each helper checks
 * its own gate and falls back to 0 or null when that check fails.
 */
package com.evrizo.chuprin.tageditor.data.common.database

import com.geecko.fpcalc.ua4uf0uf0uaaua2uf0ua4ua5ua5ua2ua2uaaua5ua2ua5ua5ua5uf0ua2udf
import com.google.android.gms.measurement.ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua2uaauaaudfua4ua4ua2ua2ua2ua2ua2ua2ua2uaaua2ua2ua2ua2uaa
import com.google.android.material.internal.ua4ua5udfua4ua5ua2udfua4ua5ua5ua5ua5ua4ua5ua2ua5ua5ua4ua5uaa
import com.google.firebase.installations.ua5ua5ua4uf0udfua2ua2uaauaaudfua4ua4udfuaaua2ua2ua2udfua4uaa
import com.google.firebase.provider.ua2ua4ua2ua2ua4ua5ua2ua5uaauf0ua5ua2ua2uf0ua5ua2ua4ua2ua4udf
import com.google.firebase.remoteconfig.internal.ua4ua2ua2ua5ua2ua4ua5uaaua5ua5ua5ua4ua5ua4ua5ua5ua4ua2ua2ua2
import com.yandex.metrica.profile.ua5ua2udfua5ua4uaauaaua2ua5ua4uaaua5ua2ua5ua4ua2ua5ua4ua2ua2
import io.reactivex.exceptions.ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua4ua2ua2ua2ua2ua2ua4ua4uaauaaua5ua5ua5uaauf0ua5ua5uaaua5
import io.reactivex.functions.Consumer
import okhttp3.internal.connection.ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua4ua2uaaua4ua5ua5ua2ua5ua5ua2uaaua2ua2ua4ua5ua2ua4uf0udf
import org.jaudiotagger.audio.real.uaaua4ua2ua4ua5ua4ua2ua5ua5ua2ua2ua5ua2ua2udfudfudfuaauaaua2

/**
 * A singleton, so the stored array and its decoding are shared by every caller.
 */
object ErrorReportConsumer : Consumer<Throwable> {

    // Encoded text, decoded on use
    private val short_ = shortArrayOf(
        3049, 3020, 3033, 3020, 3023, 3020, 3038, 3016, 2957, 3037, 3039, 3016, 2957,
        3037, 3010, 3037, 3032, 3009, 3020, 3033, 3012, 3010, 3011, 2957, 3019, 3020, 3012, 3009, 3016, 3017
    )

    override fun accept(e: Throwable) {
        // When the gate is zero or negative, the error is dropped without any call.
        if (ua2ua4ua2ua2ua4ua5ua2ua5uaauf0ua5ua2ua2uf0ua5ua2ua4ua2ua4udf.`¢¥ð¢¢¢¤¥¢ß¢¢¢¢¥¢¤¢¥¢`() > 0) {
            // The forwarded argument array is always empty.
            val args = arrayOfNulls<Any>(0)
            val data = encodedText()
            // Each mask is XORed with a runtime value, so the key, offset and length are known
            // only when accept runs.
            val key = 0x1acea6 xor
                    intValue(uaaua4ua2ua4ua5ua4ua2ua5ua5ua2ua2ua5ua2ua2udfudfudfuaauaaua2.`¢¢ªð¤ß¤ªð¢¥ª¥ß¢¢ªßªð`())
            ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua4ua2ua2ua2ua2ua2ua4ua4uaauaaua5ua5ua5uaauf0ua5ua5uaaua5.`¥¥ðªßª¤¢¥¢¢¢¤¤ª¢¤¢¤¢`(
                e,
                decodeText(
                    data,
                    0x1ac54b xor
                            intValue(ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua2uaauaaudfua4ua4ua2ua2ua2ua2ua2ua2ua2uaaua2ua2ua2ua2uaa.`¢¢¥¥¢¢¢ßß¢¢¥¢ð¥¤¤¢ª¢`()),
                    0x1aa765 xor
                            intValue(ua4ua5udfua4ua5ua2udfua4ua5ua5ua5ua5ua4ua5ua2ua5ua5ua4ua5uaa.`¥¥¥ª¢¥¢¢¥ß¥¥¢¤¤ðª¤¥ª`()),
                    key
                ),
                args
            )
        }
    }

    @JvmStatic
    fun intValue(value: Any?): Int {
        // Returns 0 instead of converting whenever the gate value is zero or positive.
        return if (ua4uf0uf0uaaua2uf0ua4ua5ua5ua2ua2uaaua5ua2ua5ua5ua5uf0ua2udf.`¥ß¢¢¤¢ð¤ßª¢¢¤¢ð¤¥ª¢¢`() < 0)
            ua5ua5ua4uf0udfua2ua2uaauaaudfua4ua4udfuaaua2ua2ua2udfua4uaa.`¤¥¥¥¢¢¢¥¥¥¢ðª¤¤¢¥¥¥ð`(value)
        else 0
    }

    @JvmStatic
    fun decodeText(data: Any?, offset: Int, length: Int, key: Int): String? {
        return if (ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua4ua2uaaua4ua5ua5ua2ua5ua5ua2uaaua2ua2ua4ua5ua2ua4uf0udf.`¤ðªª¢¤¤ª¥¤¤¢¤¢¤¢ð¢¤ß`() < 0)
            // The nullable cast lets null through but throws ClassCastException if data is
            // non-null and not a ShortArray.
            ua4ua2ua2ua5ua2ua4ua5uaaua5ua5ua5ua4ua5ua4ua5ua5ua4ua2ua2ua2.`¥¢¤ß¥¢¢ª¢¤¢¢¤¤¢¥¥¢¢¥`(
                data as ShortArray?, offset, length, key
            )
        else null
    }

    @JvmStatic
    fun encodedText(): ShortArray? {
        // Returns the same array instance each time, so a caller that changes it changes every
        // later decode.
        return if (ua5ua2udfua5ua4uaauaaua2ua5ua4uaaua5ua2ua5ua4ua2ua5ua4ua2ua2.`ß¢ð¤¥¥ß¥¢¢ß¢¤¢¥ß¥¥¤¤`() > 0) short_ else null
    }
}
