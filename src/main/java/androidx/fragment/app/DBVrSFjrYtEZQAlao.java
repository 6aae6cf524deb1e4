/*
 * Holds a view, its scene root and a transition-info record, all captured when the object is
 * built, and runs them as a transition callback. startTransition hands this object to static
 * helpers and feeds their results into one another. It then passes a further value derived from
 * this object to ViewActions.finish. The fields are final, so the captured values cannot change
 * after construction.
 */
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.dynamite.descriptors.com.google.android.gms.measurement.dynamite.ua2ua5udfua4uaaua5ua2udfua2ua5ua2ua2ua4udfua5uaaua2ua2ua4ua2;
import com.google.android.gms.measurement.internal.ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2uaauf0ua2ua2ua2udfua2ua4ua5ua2ua4ua2ua5udfua5ua2uaauaauaa;
import com.evrizo.chuprin.tageditor.app.image.view.ViewActions;

import fcku.TransitionCompat;

import kotlin.reflect.jvm.internal.impl.protobuf.ua5uf0ua4uf0ua5uf0ua4ua5ua4ua2uaaua5ua2uaaua5ua2ua5udfua4ua2;

import org.jaudiotagger.audio.asf.data.ua5ua4ua5ua5ua2ua5ua2ua2ua2ua5uaaua5ua4ua2ua2ua2ua4ua2ua2uf0;

public class DBVrSFjrYtEZQAlao implements TransitionCompat.TransitionRunnable {

    public final View ozPC0gIWskE2;
    public final ViewGroup NZKz5sCMjmq5lXl84;
    public final X3Cwb1vaD8yKWYFf91.TShGf1ueV2OgckZ w4ZujGDIAS;

    /**
     * The enclosing instance is accepted but not stored; only the three captured values survive
     * construction.
     */
    public DBVrSFjrYtEZQAlao(X3Cwb1vaD8yKWYFf91 this$0, View val$view, ViewGroup val$sceneRoot, X3Cwb1vaD8yKWYFf91.TShGf1ueV2OgckZ val$transitionInfo) {
        this.ozPC0gIWskE2 = val$view;
        this.NZKz5sCMjmq5lXl84 = val$sceneRoot;
        this.w4ZujGDIAS = val$transitionInfo;
    }

    @Override
    public void startTransition() {
        // The only input to the outer call is the result of a helper applied to this object.
        ua2ua2ua2ua2ua2ua2ua2ua5ua2ua5ua4ua4ua4ua5ua2ua2ua4ua5ua4ua5ua2uaauf0ua2ua2ua2udfua2ua4ua5ua2ua4ua2ua5udfua5ua2uaauaauaa.¢¢¢¢¢¢¢¥¢¥¤¤¤¥¢¢¤¥¤¥¢ª¢¥¢¢ª¥¢¢¤¤¤¢¢¢¥¥¢¤(ua5uf0ua4uf0ua5uf0ua4ua5ua4ua2uaaua5ua2uaaua5ua2ua5udfua4ua2.¥¢¢¥ð¢¢¢¤¥ª¢¤¤¢¤¥¤ªª(this));
        // Both arguments are derived from this object, and the second comes from the same helper
        // call used just above.
        ua2ua5udfua4uaaua5ua2udfua2ua5ua2ua2ua4udfua5uaaua2ua2ua4ua2.¢¢¢¢¢¢¢¥¢¥¤¤¤¥¢¢¤¥¤¥¢¤ª¥¤¢ªª¢¢¥¢¤¥¢ª¥¥ð¢(ua5ua4ua5ua5ua2ua5ua2ua2ua2ua5uaaua5ua4ua2ua2ua2ua4ua2ua2uf0.¢¢ª¥ß¢ªð¤¥¢ß¢¥¢¢ª¤¢¢(this),
                ua5uf0ua4uf0ua5uf0ua4ua5ua4ua2uaaua5ua2uaaua5ua2ua5udfua4ua2.¥¢¢¥ð¢¢¢¤¥ª¢¤¤¢¤¥¤ªª(this));
        // Runs only after both helper calls have returned, so finish sees any state they leave
        // behind.
        ViewActions.finish(ua2ua5ua4uaaua2ua2ua4ua2ua5ua5ua5ua5uf0ua4ua5ua2ua2udfua2ua4.¤¢ª¤¢¢¤¢¢ð¥¤¢ðªð¢¢¢¢(this));
    }
}
