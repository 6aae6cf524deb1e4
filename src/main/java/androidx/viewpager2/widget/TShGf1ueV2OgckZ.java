/*
 * Applies a page transformer to child views while a ViewPager2 scrolls, giving each view its
 * position relative to the current scroll point. onPageScrolled returns at once when AdapterFields
 * reports no transformer. Otherwise it walks child indexes up to a count read through a static
 * accessor and hands each view with its offset to PageTransforms.transformPage. A missing child
 * stops the walk with an IllegalStateException whose text is built from the encoded short table by
 * the three static helpers below. The two int callbacks at the end do nothing.
 */
package androidx.viewpager2.widget;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.room.ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua2ua4ua2ua2ua5ua2ua5uaaua5ua2uaauf0uf0ua2uaaua2uf0uaauaa;

import com.bumptech.glide.load.resource.bitmap.uaauaaua5ua2uaaua4ua2ua2uf0uaauf0ua5ua2uf0ua2uaaua5ua5udfua5;
import com.geecko.fpcalc.TextFormat;
import com.google.android.gms.internal.measurement.ua5ua2ua2ua4ua4ua2ua5udfua2ua4ua2ua4uf0ua5ua5ua4udfuaaua4udf;
import com.google.firebase.installations.ua5ua5ua4uf0udfua2ua2uaauaaudfua4ua4udfuaaua2ua2ua2udfua4uaa;
import com.evrizo.chuprin.tageditor.app.AppTokens;
import com.evrizo.chuprin.tageditor.app.changelog.view.ChangelogTokens;
import com.evrizo.chuprin.tageditor.app.common.tagfields.view.widget.AdapterFields;
import com.evrizo.chuprin.tageditor.app.common.view.widget.fastscroll.ScrollGate;
import com.evrizo.chuprin.tageditor.app.renaming.batch.view.Boxing;
import com.evrizo.chuprin.tageditor.app.search.view.PageTransforms;

import java.util.Locale;

import okhttp3.internal.connection.ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua4ua2uaaua4ua5ua5ua2ua5ua5ua2uaaua2ua2ua4ua5ua2ua4uf0udf;

import org.jaudiotagger.audio.dsf.uaaua5ua2ua2ua2uaaua2ua4ua2ua2ua4ua5uf0uf0ua5uaaua5ua4uf0ua2;
import org.jaudiotagger.audio.iff.ua2ua5ua2ua2ua5ua4ua2ua5uaaua4ua2udfua2ua5ua4ua5uf0ua5ua5ua4;
import org.jaudiotagger.audio.real.ua2ua2ua4ua4ua4ua2ua4ua2ua5uaaudfuf0uaaua2ua4ua2ua2ua5uf0ua2;
import org.jaudiotagger.tag.asf.ua4ua2udfua5ua2ua5uaauaaua2ua5ua5uaaua2ua2ua2ua2ua4ua4ua4ua5;
import org.jaudiotagger.tag.uaaua5ua4ua2ua5ua2ua2ua5uaaua5ua4uf0uf0uaaua4ua5ua4udfua5ua4;

public final class TShGf1ueV2OgckZ extends ViewPager2.OnPageChangeCallback {
    /**
     * Encoded text of the error format string; it reaches the formatter only through the accessor
     * below, together with three int keys.
     */
    private static final short[] short_ = {1985, 2028, 2036, 2018, 2040, 2041, 1984, 2028, 2019, 2028, 2026, 2024, 2047,
            1965, 2047, 2024, 2041, 2040, 2047, 2019, 2024, 2025, 1965, 2028, 1965, 2019, 2040, 2017, 2017, 1965, 2030,
            2021, 2020, 2017, 2025, 1965, 2028, 2041, 1965, 2045, 2018, 2046, 1965, 1960, 2025, 1954, 1960, 2025, 1965,
            2042, 2021, 2020, 2017, 2024, 1965, 2041, 2047, 2028, 2019, 2046, 2027, 2018, 2047, 2016, 2020, 2019, 2026,
            1965, 2045, 2028, 2026, 2024, 2046};
    public ViewPager2.Ln1Fim4d7m413bg6p6J NZKz5sCMjmq5lXl84;

    public final LinearLayoutManager ozPC0gIWskE2;

    public TShGf1ueV2OgckZ(LinearLayoutManager layoutManager) {
        this.ozPC0gIWskE2 = layoutManager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With no transformer there is nothing to apply, so the scroll event is ignored and no
        // child view is touched.
        if (AdapterFields.getTransformer(this) == null) {
            return;
        }
        float negatedOffset = -positionOffset;
        int index = 0;
        // The bound is re-read on every pass, so a change in the child count during the walk is
        // seen at the next comparison.
        while (index
                < ua5ua2ua2ua4ua4ua2ua5udfua2ua4ua2ua4uf0ua5ua5ua4udfuaaua4udf.¥¢¢¥¥¥¥¢¤ªßª¢¤¢ªð¢¤¢(ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua4ua2uaaua4ua5ua5ua2ua5ua5ua2uaaua2ua2ua4ua5ua2ua4uf0udf.¢¤¥¥¤¢ª¢¢ð¥¥ßªª¥¥¢¥¤(this))) {
            View view = ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua2ua4ua2ua2ua5ua2ua5uaaua5ua2uaauf0uf0ua2uaaua2uf0uaauaa.¥¥ª¤ª¤¤ß¢¥¥ª¢¥ª¤¤ð¤ª(ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua4ua2uaaua4ua5ua5ua2ua5ua5ua2uaaua2ua2ua4ua5ua2ua4uf0udf.¢¤¥¥¤¢ª¢¢ð¥¥ßªª¥¥¢¥¤(this),
                    index);
            if (view != null) {
                // Example: with position 2, positionOffset 0.25 and a view whose value from the
                // static call is 3, pageOffset is 3 - 2 - 0.25 = 0.75.
                float pageOffset = uaauaaua5ua2uaaua4ua2ua2uf0uaauf0ua5ua2uf0ua2uaaua5ua5udfua5.¢¢¢¢¢¢¢¥¢¥¤¤¤¥¢¢¤¥¤¥¢ª¢¢ª¥¢¢¤¥ß¢ß¢¢¢ª¥¢ª(ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua4ua2uaaua4ua5ua5ua2ua5ua5ua2uaaua2ua2ua4ua5ua2ua4uf0udf.¢¤¥¥¤¢ª¢¢ð¥¥ßªª¥¥¢¥¤(this),
                        view) - position + negatedOffset;
                PageTransforms.transformPage(AdapterFields.getTransformer(this), view, pageOffset);
                // The index advances only on this path; a null view leaves the loop by throwing
                // below.
                index++;
                continue;
            }
            // The error message is stored encoded and assembled at runtime.
            Locale locale = ua2ua5ua2ua2ua5ua4ua2ua5uaaua4ua2udfua2ua5ua4ua5uf0ua5ua5ua4.¥¤¢¢ª¢¥¢¢ð¢ªªª¢¥¢ª¥¤();
            // The message takes two arguments: the failing index and the child count read at the
            // time of failure.
            Object[] args = {Boxing.boxInt(index),
                    Boxing.boxInt(ua5ua2ua2ua4ua4ua2ua5udfua2ua4ua2ua4uf0ua5ua5ua4udfuaaua4udf.¥¢¢¥¥¥¥¢¤ªßª¢¤¢ªð¢¤¢(ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua4ua2uaaua4ua5ua5ua2ua5ua5ua2uaaua2ua2ua4ua5ua2ua4uf0udf.¢¤¥¥¤¢ª¢¢ð¥¥ßªª¥¥¢¥¤(this)))};
            short[] data = ¤¥¢¢¥¥¢¢¢ª¤¥¢¥¤¥¢¢ªß();
            // Each key XORs a fixed constant with the int that the helper returns for a value;
            // when that helper's gate fails it returns 0, which leaves only the constant.
            int key = 0x1ab50e
                    ^ ¤ßßß¥¥¤¥¢¤¤ð¢¥¢¢ª¢¤¢(ua2ua2ua4ua4ua4ua2ua4ua2ua5uaaudfuf0uaaua2ua4ua2ua2ua5uf0ua2.¢ªª¥ßß¤¢ª¥ª¥¥¥ª¢¥ß¤¢());
            String message = TextFormat.format(locale,
                    ¥ß¢¢¤¥¢¤ªªððª¥ðª¢ß¥¤(data,
                    0x1aa783
                    ^ ¤ßßß¥¥¤¥¢¤¤ð¢¥¢¢ª¢¤¢(ChangelogTokens.token()),
                    0x1aab14
                    ^ ¤ßßß¥¥¤¥¢¤¤ð¢¥¢¢ª¢¤¢(AppTokens.token()),
                    key), args);
            throw new IllegalStateException(message);
        }
    }

    /**
     * Returns the encoded table only when the static check is zero or below; otherwise it returns
     * null, which the string helper then receives as its data.
     */
    public static short[] ¤¥¢¢¥¥¢¢¢ª¤¥¢¥¤¥¢¢ªß() {
        return ua4ua2udfua5ua2ua5uaauaaua2ua5ua5uaaua2ua2ua2ua2ua4ua4ua4ua5.¢ª¤ðª¢ð¤¢ª¤ª¥¢¢¢ªß¢ß()
                <= 0 ? short_ : null;
    }

    /**
     * Maps a value to an int through a static call when ScrollGate.threshold() is zero or below;
     * otherwise it returns 0.
     */
    public static int ¤ßßß¥¥¤¥¢¤¤ð¢¥¢¢ª¢¤¢(Object value) {
        return ScrollGate.threshold()
                <= 0
                ? ua5ua5ua4uf0udfua2ua2uaauaaudfua4ua4udfuaaua2ua2ua2udfua4uaa.¤¥¥¥¢¢¢¥¥¥¢ðª¤¤¢¥¥¥ð(value)
                : 0;
    }

    /**
     * Casts data to short[] and builds a string from it and the three ints only when the static
     * check is negative; otherwise it returns null.
     */
    public static String ¥ß¢¢¤¥¢¤ªªððª¥ðª¢ß¥¤(Object data, int first, int second, int third) {
        return uaaua5ua2ua2ua2uaaua2ua4ua2ua2ua4ua5uf0uf0ua5uaaua5ua4uf0ua2.ª¥¥ß¤ªð¢¤¢¤¤¢¤¤¤¤¢¢¥()
                < 0
                ? uaaua5ua4ua2ua5ua2ua2ua5uaaua5ua4uf0uf0uaaua4ua5ua4udfua5ua4.ßßªß¤ª¥¢¢¢¥¥¢ª¢¥ß¤¢ª((short[]) data,
                first, second, third) : null;
    }

    @Override
    public void ozPC0gIWskE2(int i) {
    }

    @Override
    public void w4ZujGDIAS(int i) {
    }
}
