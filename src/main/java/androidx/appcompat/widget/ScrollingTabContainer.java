/*
 * Tab row for a horizontally scrolling bar. ScrollingTabContainer is a HorizontalScrollView that
 * receives adapter item selection and holds a content height and a selected position, while its
 * nested TabStrip is a LinearLayout that reacts to selection changes and fills accessibility
 * events and node info with text. Both accessibility methods follow one path: fetch the short
 * table from stringData, build an offset, a count and a key by XOR-ing constants with hashOf
 * results, then decode through decodeForEvent or decodeForNodeInfo and pass the string along with
 * the event or info to a helper. Each of the four static helpers is gated by a guard value, so the
 * same calls can yield null instead of a table, string or hash. onConfigurationChanged rereads the
 * action bar style from the theme and applies a height to the container.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ua4ua2ua4ua2ua2ua4ua4ua2ua2ua4ua2ua5ua4ua2ua4ua2uaauaaua4ua2;
import androidx.coordinatorlayout.widget.ua2ua5ua2ua2uf0ua4ua5ua2ua2ua4ua2udfua4uf0ua2ua4ua2udfua5ua2;
import androidx.core.app.uaaua5ua5ua2udfua2uaauaaua5ua5ua4uaaua4ua2ua4ua2uaaua2ua5ua5;
import androidx.preference.ua4uaaua5ua5uaaua5ua5ua4ua2uf0uf0ua2ua5uaaua2ua2ua2udfua2ua2;
import androidx.versionedparcelable.ua4ua2ua5ua5ua2udfuaaua2ua4ua2uaaua4ua2ua2ua4ua5ua2uf0ua2ua4;

import com.android.installreferrer.api.uf0ua4ua5ua2udfua2ua4ua2ua5ua2udfua5ua2ua5ua5ua2ua5udfua5ua5;
import com.google.android.gms.common.api.internal.ua2ua2ua2ua5ua2ua4ua2ua5ua5ua2ua4ua5ua2ua4udfua5ua4ua4ua2ua2;
import com.google.android.gms.common.data.ua2ua2ua4ua2ua4ua2ua4udfua4ua5ua2ua2udfua2uaaua5ua2udfua5ua2;
import com.google.android.gms.common.util.ua2ua2ua4ua4ua2uaauf0udfua5ua2ua2ua5ua5uaaua2uaaudfua2uaaua5;
import com.google.android.gms.dynamic.ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2uaaua5uf0ua2ua2ua2ua2ua2uaaua5ua5uaauaaua2ua4ua2ua2ua2ua4;
import com.google.android.gms.measurement.internal.uaaudfua2ua4ua5ua2ua2ua4ua4ua5udfua2ua5ua4ua2ua2ua4uf0uaaua2;
import com.google.android.material.bottomappbar.ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua2ua5ua4ua5uf0ua4ua4ua5ua2ua2ua2udfudfuaaua2uaaua4ua2ua4;
import com.google.android.material.snackbar.uf0ua2ua2ua2ua4ua2ua2ua5ua4uaaua2ua2ua2uaaua2ua2ua2ua2uaaudf;
import com.google.firebase.analytics.ktx.ua5ua2ua5udfua2ua2ua4ua5ua2ua2udfua2ua5ua4ua2ua5ua4ua2ua5uf0;
import com.google.firebase.installations.ua5ua5ua4uf0udfua2ua2uaauaaudfua4ua4udfuaaua2ua2ua2udfua4uaa;
import com.google.gson.stream.ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua5ua2ua2ua2ua2ua2ua2ua5ua4ua4ua2uaauaaua5ua5ua4ua5ua2ua2;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.common.view.widget.DecodeGuard;
import com.evrizo.chuprin.tageditor.app.home.lists.albums.view.EventSeed;
import com.evrizo.chuprin.tageditor.app.renaming.patterns.list.view.HashGuard;
import com.evrizo.chuprin.tageditor.app.tagextractor.view.NodeInfoSeed;
import com.yandex.metrica.billing_interface.uaaua4ua2ua2ua2ua4uaaua5ua2ua2uaauaaua5uf0uf0uaaua2udfua2ua4;
import com.yandex.metrica.uiaccessor.ua5ua2ua2ua4ua4ua5ua5uf0ua5uf0ua2ua2ua5ua5ua5ua5ua4ua5ua4ua2;

import fcku.TabHost;

import kotlin.reflect.full.ua2ua4ua2ua5ua4ua2ua5ua2udfuaauf0ua5ua4ua2ua2ua2ua5ua5uf0ua4;
import kotlin.reflect.jvm.internal.impl.protobuf.ua5uf0ua4uf0ua5uf0ua4ua5ua4ua2uaaua5ua2uaaua5ua2ua5udfua4ua2;

import leakcanary.internal.ua5ua5ua2uf0ua4udfua5ua2ua2ua2ua4ua4ua5ua2ua4ua4ua4ua4udfua5;

import org.jaudiotagger.audio.asf.io.ua5ua5ua2ua4uaaua5uaaua5udfua4ua4ua4udfuaaua2ua2ua5ua2uaauaa;
import org.jaudiotagger.audio.flac.metadatablock.ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua4udfua4uf0uaaua2uaaua2ua4ua5ua2ua2ua2ua2ua2ua4uaaudfuaa;
import org.jaudiotagger.audio.mp4.atom.ua2ua5ua5uaauaaua2uf0ua2uf0ua2ua5ua2ua4ua2ua2uf0ua2udfua4ua2;
import org.jaudiotagger.audio.uaaua2ua4ua4uf0udfua4ua5ua4uaaua4ua4ua5ua5uf0ua5ua5ua2udfua2;
import org.jaudiotagger.tag.asf.ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2uaaua5ua2ua2ua4ua5ua2ua5uf0ua5ua2ua5ua2ua4ua2ua2ua4ua5ua5;
import org.jaudiotagger.tag.asf.ua4ua2udfua5ua2ua5uaauaaua2ua5ua5uaaua2ua2ua2ua2ua4ua4ua4ua5;
import org.jaudiotagger.tag.id3.ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua2ua5uf0uf0ua2ua5ua2ua2uf0ua2ua4ua2ua2uaaua2ua2uaaua5uf0;
import org.jaudiotagger.tag.vorbiscomment.util.ua2ua4ua4ua4ua4uf0ua2ua5ua4ua5ua5ua5ua5ua2udfua2ua5ua5ua2ua2;
import org.json.ua2ua2ua5ua5ua2ua2ua2ua2ua5ua4ua5ua2ua2ua2ua2ua2ua5ua2ua5udf;

/**
 * Selection callbacks from an AdapterView arrive through onItemSelected, which expects the
 * selected view to be a TabStrip.
 */
public class ScrollingTabContainer extends HorizontalScrollView implements AdapterView.OnItemSelectedListener {
    /**
     * Within this class it is assigned only by setContentHeight.
     */
    public int contentHeight;
    /**
     * Position recorded by setTabSelected.
     */
    public int selectedTab;

    static {
        new DecelerateInterpolator();
    }

    /**
     * One tab view. Its selection and accessibility overrides all call super first and then add
     * their own step; owner and tabInfo are public fields that nothing inside this class assigns.
     */
    public class TabStrip extends LinearLayout {
        /**
         * Source table that stringData hands out; each accessibility method picks its text from it
         * through an offset, a count and a key given to a decode helper.
         */
        private static final short[] encodedStrings = {3136, 3151, 3141, 3155, 3150, 3144, 3141, 3161, 3087, 3136, 3153, 3153,
                3138, 3150, 3148, 3153, 3136, 3157, 3087, 3136, 3153, 3153, 3087, 3168, 3138, 3157, 3144, 3150, 3151,
                3171, 3136, 3155, 3077, 3189, 3136, 3139, 1728, 1743, 1733, 1747, 1742, 1736, 1733, 1753, 1679, 1728,
                1745, 1745, 1730, 1742, 1740, 1745, 1728, 1749, 1679, 1728, 1745, 1745, 1679, 1760, 1730, 1749, 1736,
                1742, 1743, 1763, 1728, 1747, 1669, 1781, 1728, 1731};
        /**
         * Left null by the constructor, so a caller must set it before relying on it.
         */
        public ScrollingTabContainer owner;
        /**
         * Tab description from TabHost; null until a caller assigns it.
         */
        public TabHost.TabIndicator tabInfo;


        protected TabStrip() {
            super(null);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The strip goes through two helpers only after the standard measurement, so the size
            // set by super is already in place when they run.
            ua2ua4ua2ua5ua4ua2ua5ua2udfuaauf0ua5ua4ua2ua2ua2ua5ua5uf0ua4.ª¥ð¥¢¤¥¢ª¤¢¢¤ßð¥¤¢¢ð(ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua4udfua4uf0uaaua2uaaua2ua4ua5ua2ua2ua2ua2ua2ua4uaaudfuaa.¢¢¢¢¢¢¢¥¢¥¤¤¤¥¢¢¤¥¤¥¢¥¢¥¥ß¥ªª¢¢ª¢¢¢¢¥¤¤¢(this));
        }

        @Override
        public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
            super.onInitializeAccessibilityEvent(event);
            // ss is null whenever the guard inside stringData is not negative; the cast in
            // decodeForEvent accepts null, so no exception is raised there.
            short[] ss = stringData();
            // The key is a constant XOR-ed with a hash; when hashOf returns 0 because
            // HashGuard.value() is positive, the key equals the constant itself, since x ^ 0 == x.
            int i = 0x1ab641
                    ^ hashOf(ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2uaaua5ua2ua2ua4ua5ua2ua5uf0ua5ua2ua5ua2ua4ua2ua2ua4ua5ua5.¢¤ð¥¥¤¥¤ª¤ªª¢¢¢¤ß¥¢¥());
            // Offset and count are built the same way as the key, each from its own constant and
            // hash source, and the decoded string, which may be null, goes to the helper together
            // with the event.
            ua2ua2ua4ua4ua2uaauf0udfua5ua2ua2ua5ua5uaaua2uaaudfua2uaaua5.¥¢¢¢¢ªð¢¥¢¥¢¤¥¥ßðð¥ª(event,
                    decodeForEvent(ss,
                    0x1ac9c9
                    ^ hashOf(ua2ua4ua4ua4ua4uf0ua2ua5ua4ua5ua5ua5ua5ua2udfua2ua5ua5ua2ua2.¢¤¤¢ð¥¢ß¢¢ª¥¥ß¤¢ª¥¤¢()),
                    0x1ac54d
                    ^ hashOf(EventSeed.value()),
                    i));
        }

        @Override
        public void setSelected(boolean selected) {
            // Computed before super.setSelected, which sets the view's selected flag, so the
            // comparison is made against the state held before this call.
            boolean changed = ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2uaaua5uf0ua2ua2ua2ua2ua2uaaua5ua5uaauaaua2ua4ua2ua2ua2ua4.¢¢¢¢¢¢¢¥¢¥¤¤¤¥¢¢¤¥¤¥¢¤ªª¥¢¢¥¢¢¢¢ª¥ªðð¥¥¥(this) != selected;
            super.setSelected(selected);
            // Runs only when selected is true and differs from the earlier state; calls with false
            // skip it, as do calls where the earlier state already equals selected.
            if (changed && selected) {
                ua2ua5ua2ua2uf0ua4ua5ua2ua2ua4ua2udfua4uf0ua2ua4ua2udfua5ua2.¥¤¤¤¤¢¢¥¤¤¢ªß¥¥¥ª¥ß¤(this, 4);
            }
        }


        @Override
        public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(info);
            // Same pattern as the event method, with its own constants and seeds, and with
            // decodeForNodeInfo, whose gate differs from the one in decodeForEvent.
            short[] ss = stringData();
            int i = 0x1ac49f
                    ^ hashOf(ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua2ua5uf0uf0ua2ua5ua2ua2uf0ua2ua4ua2ua2uaaua2ua2uaaua5uf0.¢¥¤¢¥¤¢¤¤¢¢¥¢¥¢ð¢¤¥ß());
            // The decoded text, or null when a guard blocks decoding, is handed with the node info
            // to the helper after the superclass has filled in its defaults.
            ua5uf0ua4uf0ua5uf0ua4ua5ua4ua2uaaua5ua2uaaua5ua2ua5udfua4ua2.¢¢¢¢¢¢¢¥¢¥¤¤¤¥¢¢¤¥¤¥¢¤ªð¢¢¢¤¥¥¢¥ß¢¥ß¢ªª¢(info,
                    decodeForNodeInfo(ss,
                    0x1abd81
                    ^ hashOf(NodeInfoSeed.value()),
                    0x1abde7
                    ^ hashOf(ua2ua2ua5ua5ua2ua2ua2ua2ua5ua4ua5ua2ua2ua2ua2ua2ua5ua2ua5udf.¥¢¢¢¥¢ª¢¥¥¥ªð¥¥¥¢ðð¢()),
                    i));
        }

        // The encoded table is only handed out while the guard value is negative.
        public static short[] stringData() {
            // Returns the static array itself, not a copy, so a caller that writes into it changes
            // the table for every later decode.
            return uaaudfua2ua4ua5ua2ua2ua4ua4ua5udfua2ua5ua4ua2ua2ua4uf0uaaua2.¥¢¤¢¥¢¢ª¢¤¥¥¢¤¢ð¢¥¤¥()
                    < 0 ? encodedStrings : null;
        }

        /**
         * Forwards data, offset, count and key to a decoding helper only when its guard is zero or
         * positive, otherwise returns null; in that branch data must be a short[] or null, and
         * anything else throws ClassCastException at the cast.
         */
        public static String decodeForNodeInfo(Object data, int offset, int count, int key) {
            return ua4ua2ua4ua2ua2ua4ua4ua2ua2ua4ua2ua5ua4ua2ua4ua2uaauaaua4ua2.¢¢¢¢¢¢¢¥¢¥¤¤¤¥¢¢¤¥¤¥¢¥ß¤ª¤¥ª¥¥¥¤¢¥ª¢¢ß¥¥()
                    >= 0
                    ? uaaua4ua2ua2ua2ua4uaaua5ua2ua2uaauaaua5uf0uf0uaaua2udfua2ua4.¥ßª¥¢¢¥¤ª¤¤¥¤¢¢¥ª¤ðª((short[]) data,
                    offset, count, key) : null;
        }

        /**
         * Returns 0 when HashGuard.value() is positive, so every XOR that uses it yields the bare
         * constant; otherwise the result comes from a helper given data.
         */
        public static int hashOf(Object data) {
            return HashGuard.value()
                    <= 0
                    ? ua5ua5ua4uf0udfua2ua2uaauaaudfua4ua4udfuaaua2ua2ua2udfua4uaa.¤¥¥¥¢¢¢¥¥¥¢ðª¤¤¢¥¥¥ð(data)
                    : 0;
        }

        /**
         * Mirrors decodeForNodeInfo but is gated by DecodeGuard and forwards to a different
         * decoding helper; the same ClassCastException rule applies to data.
         */
        public static String decodeForEvent(Object data, int offset, int count, int key) {
            return DecodeGuard.value()
                    >= 0
                    ? ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua2ua5ua4ua5uf0ua4ua4ua5ua2ua2ua2udfudfuaaua2uaaua4ua2ua4.ª¢¢¢¢¤¢¢¢¥¥ª¥¤¤¥¢ð¢¢((short[]) data,
                    offset, count, key) : null;
        }
    }


    protected ScrollingTabContainer() {
        super(null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every theme and resource lookup below goes through this context.
        Context context = ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua5ua2ua2ua2ua2ua2ua2ua5ua4ua4ua2uaauaaua5ua5ua4ua5ua2ua2.¥ª¥¥¢¥¥¢¥¥¤¢ª¢¤¥¢¢¢¢(this);
        // Styled attributes are read with no AttributeSet, actionBarStyle as the default style
        // attribute, and 0 as the default style resource.
        TypedArray a = ua5ua2ua5udfua2ua2ua4ua5ua2ua2udfua2ua5ua4ua2ua5ua4ua2ua5uf0.¢¢¢¢¢¢¢¥¢¥¤¤¤¥¢¢¤¥¤¥¢ª¥¤¤¤ð¤¢ªª¥¢¢¢¥¥¥¤¢(context, null, ua5ua5ua2uf0ua4udfua5ua2ua2ua2ua4ua4ua5ua2ua4ua4ua4ua4udfua5.¢ªðßª¤¢¤¢¢¤ð¢¤¢¢ª¢¢¥(), R.attr.actionBarStyle, 0);
        // i feeds both branches below; when embedded tabs are enabled it is applied unchanged.
        int i = uf0ua2ua2ua2ua4ua2ua2ua5ua4uaaua2ua2ua2uaaua2ua2ua2ua2uaaudf.ðª¥ª¥¢¤¥¢¢¢ª¤¤¤¤¥¤¢¥(a, 13, 0);
        Resources res = ua2ua2ua2ua5ua2ua4ua2ua5ua5ua2ua4ua5ua2ua4udfua5ua4ua4ua2ua2.¥¢¥¤ª¥¢¥ªªª¥ª¢¢¢¢¢¢¤(context);
        // Without embedded tabs the height is capped at the stacked maximum.
        int layoutDimension = !uf0ua4ua5ua2udfua2ua4ua2ua5ua2udfua5ua2ua5ua5ua2ua5udfua5ua5.¤¥ß¢¥¤¢¢¥¢¢ð¥ðð¢¢¢ßð(ua2ua2ua2ua5ua2ua4ua2ua5ua5ua2ua4ua5ua2ua4udfua5ua4ua4ua2ua2.¥¢¥¤ª¥¢¥ªªª¥ª¢¢¢¢¢¢¤(context), R.bool.abc_action_bar_embed_tabs)
                ? ua5ua5ua2ua4uaaua5uaaua5udfua4ua4ua4udfuaaua2ua2ua5ua2uaauaa.¢¢¢¢¢¢¢¥¢¥¤¤¤¥¢¢¤¥¤¥¢¢¢¢¢ßª¥¤¥ª¢ªß¢¢ª¤¤¥(i, uaaua2ua4ua4uf0udfua4ua5ua4uaaua4ua4ua5ua5uf0ua5ua5ua2udfua2.¥ª¢ð¥ß¤ßß¢ª¢¢¥¢¢ð¥¥¢(res, R.dimen.abc_action_bar_stacked_max_height))
                : i;
        // The TypedArray goes to this helper once its single read is done; nothing after this
        // point touches a.
        ua2ua5ua5uaauaaua2uf0ua2uf0ua2ua5ua2ua4ua2ua2uf0ua2udfua4ua2.¢¥¢¢¢¢¢¥¥¢ª¢¥¤¥ªß¥ª¥(a);
        // The value chosen above is applied to the container itself.
        uaaua5ua5ua2udfua2uaauaaua5ua5ua4uaaua4ua2ua4ua2uaaua2ua5ua5.¢¢¢¢¢¢¢¥¢¥¤¤¤¥¢¢¤¥¤¥¢¢¥¤ª¢¤¥ð¢¢ªß¤¥¥¢ß¥¤(this, layoutDimension);
        uaaua2ua4ua4uf0udfua4ua5ua4uaaua4ua4ua5ua5uf0ua5ua5ua2udfua2.¥ª¢ð¥ß¤ßß¢ª¢¢¥¢¢ð¥¥¢(ua2ua2ua2ua5ua2ua4ua2ua5ua5ua2ua4ua5ua2ua4udfua5ua4ua4ua2ua2.¥¢¥¤ª¥¢¥ªªª¥ª¢¢¢¢¢¢¤(context), R.dimen.abc_action_bar_stacked_tab_max_width);
    }

    public void setAllowCollapse(boolean allowCollapse) {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1073741824 is MeasureSpec.EXACTLY
        ua4uaaua5ua5uaaua5ua5ua4ua2uf0uf0ua2ua5uaaua2ua2ua2udfua2ua2.ª¢ßªß¢¥ª¤¤¥¢¢¤¥¥¥¥¥¢(this, ua2ua2ua4ua2ua4ua2ua4udfua4ua5ua2ua2udfua2uaaua5ua2udfua5ua2.¢¢¢¢¢¢¢¥¢¥¤¤¤¥¢¢¤¥¤¥¢¢¢¢¢¢¢ðª¤¢¥ß¥¥¢¢ß¥¢(widthMeasureSpec) == 1073741824);
        throw null;
    }

    public void setTabSelected(int position) {
        this.selectedTab = position;
        throw null;
    }

    /**
     * contentHeight is assigned before the helper runs, so if the helper reads the field it sees
     * the new value.
     */
    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
        ua4ua2udfua5ua2ua5uaauaaua2ua5ua5uaaua2ua2ua2ua2ua4ua4ua4ua5.ß¥¢¢¢ð¢¤¢¥ª¥¥ß¤ª¢¤ß¢(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The view is cast to TabStrip before anything else; a selected view of any other type
        // throws ClassCastException, while a null view passes the cast as null.
        ua4ua2ua5ua5ua2udfuaaua2ua4ua2uaaua4ua2ua2ua4ua5ua2uf0ua2ua4.¤¤¢¤¥¥¢ð¢¥¤¢¢¥¥ªªª¢¥(ua5ua2ua2ua4ua4ua5ua5uf0ua5uf0ua2ua2ua5ua5ua5ua5ua4ua5ua4ua2.¢¢¢¥ª¢¥¥ß¤¤¢¥¥¤¤¢¢ª¢((TabStrip) view));
    }

    /**
     * Nothing happens when the adapter selection is cleared, and selectedTab keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
