/*
 * Reacts to one page-change event of a ViewPager2 by running static calls on the pager that
 * PagerAccessors.getPager resolves for this callback, and runs one more call only when a check on
 * that pager passes.
 */
package androidx.viewpager2.widget;

import com.bumptech.glide.load.resource.bitmap.uaauaaua5ua2uaaua4ua2ua2uf0uaauf0ua5ua2uf0ua2uaaua5ua5udfua5;
import com.google.firebase.installations.ua5ua5ua4uf0udfua2ua2uaauaaudfua4ua4udfuaaua2ua2ua2udfua4uaa;
import com.evrizo.chuprin.tageditor.app.tagfields.view.PagerAccessors;
import com.yandex.metrica.uiaccessor.ua4ua5uf0ua5ua5ua2ua5ua4ua5ua5ua2ua4ua5udfua5ua5uf0uf0ua2uaa;

import org.jaudiotagger.audio.iff.ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua5udfua5uaaua5uf0uaaua5ua2ua4ua5ua5ua5ua2ua5ua4ua2ua2ua5;

public class MNFZFvaqQO extends ViewPager2.OnPageChangeCallback {
    /**
     * Pager given at construction; the callback method looks the pager up through PagerAccessors
     * rather than reading this field.
     */
    public final ViewPager2 ozPC0gIWskE2;

    public MNFZFvaqQO(ViewPager2 pager) {
        ozPC0gIWskE2 = pager;
    }

    @Override
    public void w4ZujGDIAS(int i) {
        ua5ua5ua4uf0udfua2ua2uaauaaudfua4ua4udfuaaua2ua2ua2udfua4uaa.¥¥¢¢¤ðð¤ª¢¢¤¥¥¢ð¤¤ð¥(PagerAccessors.getPager(this));
        if (uaauaaua5ua2uaaua4ua2ua2uf0uaauf0ua5ua2uf0ua2uaaua5ua5udfua5.ð¢ð¤¢¢¥¢¢¤¢¤¢¢¢¥¥¥ß¥(PagerAccessors.getPager(this))) {
            // Runs only when the boolean check is true, and passes the fixed argument 2 along with
            // a value taken from the pager.
            ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua5udfua5uaaua5uf0uaaua5ua2ua4ua5ua5ua5ua2ua5ua4ua2ua2ua5.¢¢¢¤¤ð¥¥¢¥¢¢ª¢¥¢¥¢ß¥(ua4ua5uf0ua5ua5ua2ua5ua4ua5ua5ua2ua4ua5udfua5ua5uf0uf0ua2uaa.ß¢¥¢¢ª¢¥¥¤¢ß¢¥¥¤¥¢¥ª(PagerAccessors.getPager(this)),
                    2);
        }
    }
}
