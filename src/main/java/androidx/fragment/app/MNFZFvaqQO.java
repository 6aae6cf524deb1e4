/*
 * Listens to a view animation for a captured scene root, view and transition-info record, and acts
 * only when the animation ends. On end it hands a static helper a value derived from this listener
 * together with a Runnable. That Runnable derives further values from the listener, passes them to
 * another helper and ends with ViewActions.finish. Start and repeat events do nothing, so only the
 * end event triggers any work.
 */
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.savedstate.ua2uf0ua2ua2uf0ua2ua2ua5ua2uaauaaua5uf0ua4uaaua2ua4ua4ua5ua2;

import com.geecko.fpcalc.ua2ua4ua2ua5uaaua2ua4uaaua2ua4uaaua4ua4uaauaaua2ua4ua5ua4ua5;
import com.google.android.datatransport.runtime.backends.ua5ua2ua5ua4ua4ua2ua5ua2ua2ua2ua5ua2ua5ua2ua4ua5ua4uaaua5uf0;
import com.google.android.gms.dynamite.descriptors.com.google.android.gms.measurement.dynamite.ua2ua5udfua4uaaua5ua2udfua2ua5ua2ua2ua4udfua5uaaua2ua2ua4ua2;
import com.google.firebase.analytics.ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua5ua5ua4ua2ua4ua2ua2ua2ua5ua5uaaudfuaaua5udfuaaudfua5ua2;
import com.evrizo.chuprin.tageditor.app.image.view.ViewActions;

import org.jaudiotagger.tag.mp4.ua2ua2uf0uaaua2ua5ua5udfua2ua4ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2;

public class MNFZFvaqQO implements Animation.AnimationListener {

    public final ViewGroup ozPC0gIWskE2;
    public final View NZKz5sCMjmq5lXl84;
    public final X3Cwb1vaD8yKWYFf91.TShGf1ueV2OgckZ w4ZujGDIAS;

    /**
     * As with the transition callback, the enclosing instance is accepted but not kept; only scene
     * root, view and transition info are stored.
     */
    public MNFZFvaqQO(X3Cwb1vaD8yKWYFf91 this$0, ViewGroup val$sceneRoot, View val$view, X3Cwb1vaD8yKWYFf91.TShGf1ueV2OgckZ val$transitionInfo) {
        this.ozPC0gIWskE2 = val$sceneRoot;
        this.NZKz5sCMjmq5lXl84 = val$view;
        this.w4ZujGDIAS = val$transitionInfo;
    }

    /**
     * Empty: nothing is prepared when the animation begins.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The Runnable is handed to the helper rather than run here, so its work happens whenever
        // that helper invokes it, not during this callback.
        ua5ua2ua5ua4ua4ua2ua5ua2ua2ua2ua5ua2ua5ua2ua4ua5ua4uaaua5uf0.¥¢¥¤ß¤ß¤¤ª¥¤ª¢¤ªð¢ª¤(ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua5ua5ua4ua2ua4ua2ua2ua2ua5ua5uaaudfuaaua5udfuaaudfua5ua2.ð¢¤¥¥¢¢¢¢¢¢¥ß¤¢¥ªß¤¢(this), new Runnable() {
            // Inside this anonymous class the keyword this means the Runnable itself, not the
            // listener, so listener state is reached through a lookup on the Runnable.
            @Override
            public void run() {
                // Resolve the enclosing listener from this task.
                MNFZFvaqQO listener = ua2ua4ua2ua5uaaua2ua4uaaua2ua4uaaua4ua4uaauaaua2ua4ua5ua4ua5.¢¤¤¤ð¢ð¢¢¢¢¤¤¢¢¢ª¢ß¤(this);
                // Both arguments come from the resolved listener, and the first uses the same
                // helper that produced the value handed over alongside this Runnable.
                ua2ua5udfua4uaaua5ua2udfua2ua5ua2ua2ua4udfua5uaaua2ua2ua4ua2.¢¢¢¢¢¢¢¥¢¥¤¤¤¥¢¢¤¥¤¥¢¤ª¥¤¢ªª¢¢¥¢¤¥¢ª¥¥ð¢(ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2ua5ua5ua4ua2ua4ua2ua2ua2ua5ua5uaaudfuaaua5udfuaaudfua5ua2.ð¢¤¥¥¢¢¢¢¢¢¥ß¤¢¥ªß¤¢(listener), 
                        ua2ua2uf0uaaua2ua5ua5udfua2ua4ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2.ª¢¥¤ª¤¥¢ð¥¢¤ß¥¥ª¢¢¤¥(listener));
                // Resolves the listener again from this Runnable instead of reusing the local,
                // wraps it in one more helper call, then finishes with the result.
                ViewActions.finish(ua2uf0ua2ua2uf0ua2ua2ua5ua2uaauaaua5uf0ua4uaaua2ua4ua4ua5ua2.¢¢ð¢¢¥¢¤¢¥¤¢¢¥¢¥¥ªª¢(ua2ua4ua2ua5uaaua2ua4uaaua2ua4uaaua4ua4uaauaaua2ua4ua5ua4ua5.¢¤¤¤ð¢ð¢¢¢¢¤¤¢¢¢ª¢ß¤(this)));
            }
        });
    }

    /**
     * Empty: repeats never trigger the end-of-animation work.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
