/*
 * A Runnable that keeps a fragment, a view and an epicenter rectangle captured at construction.
 * When run, it passes three values derived from this object to a single static helper.
 * Construction only stores the references and computes nothing.
 */
package androidx.fragment.app;

import android.graphics.Rect;
import android.view.View;

import com.evrizo.chuprin.tageditor.app.common.view.ViewFields;

import fcku.Fragment;

import org.jaudiotagger.audio.iff.ua2ua5ua2ua2ua5ua4ua2ua5uaaua4ua2udfua2ua5ua4ua5uf0ua5ua5ua4;
import org.jaudiotagger.audio.mp4.atom.ua2ua5ua5uaauaaua2uf0ua2uf0ua2ua5ua2ua4ua2ua2uf0ua2udfua4ua2;
import org.jaudiotagger.tag.id3.framebody.ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua4uaaua2uaaua4ua2ua5ua2ua5ua4ua4ua5ua2ua5ua5ua5ua2ua5ua2;

public class QuAjkcp7tVgg implements Runnable {

    public final Fragment A3mrL1TljRCeb;
    public final View AipZzcTParPO;
    public final Rect buAABKmWSf40Um;

    public QuAjkcp7tVgg(X3Cwb1vaD8yKWYFf91 this$0, Fragment val$inFragment, View val$view, Rect val$epicenter) {
        this.A3mrL1TljRCeb = val$inFragment;
        this.AipZzcTParPO = val$view;
        this.buAABKmWSf40Um = val$epicenter;
    }

    @Override
    public void run() {
        // Java evaluates the arguments left to right, so ViewFields.read and then the two helper
        // calls all finish before the outer helper runs.
        ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua4uaaua2uaaua4ua2ua5ua2ua5ua4ua4ua5ua2ua5ua5ua5ua2ua5ua2.¤ª¥¢¢¥¢¤ª¥ª¢¢¤¥¥ª¤¥¢(ViewFields.read(this),
                ua2ua5ua2ua2ua5ua4ua2ua5uaaua4ua2udfua2ua5ua4ua5uf0ua5ua5ua4.ð¢¤ß¤¢¤ð¢¢¥¢¢¢¥¢¥¥ªß(this),
                ua2ua5ua5uaauaaua2uf0ua2uf0ua2ua5ua2ua4ua2ua2uf0ua2udfua4ua2.ª¢¥¥¢ð¤¥¥¢¤¢¥ª¢ð¤¢¢ð(this));
    }
}
