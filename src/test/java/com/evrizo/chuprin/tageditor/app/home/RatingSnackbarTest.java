package com.evrizo.chuprin.tageditor.app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.SizeRepository;
import app.core.UsageEvent;
import app.core.UsageValue;
import app.tageditor.support.AppComponent;

/**
 * Once the app was used enough, Home asks for a rating; a user who does not like the app is asked
 * for feedback, and agreeing opens an e-mail to the developers.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingSnackbarTest {

    @Test
    public void notLikingTheAppLeadsToAFeedbackEmail() throws Exception {
        SizeRepository usage = AppComponent.Holder.INSTANCE.getInstance().getSizeRepository();
        usage.save(UsageEvent.TAGS_APPLIED, new UsageValue.Value(10));
        usage.save(UsageEvent.TRACKS_EDITED_COUNT, new UsageValue.Value(10));
        usage.save(UsageEvent.BATCH_DELETION_USED, new UsageValue.Value(5));
        // The saves are written in turn on the metrics thread.
        AppSession.waitFor(() -> usage.countAsync(UsageEvent.BATCH_DELETION_USED).blockingGet() == 5);

        Activity activity = AppSession.start();
        AppSession.perform(activity, "wait");
        AppSession.perform(activity, "tap:negativeButton");
        AppSession.perform(activity, "tap:positiveButton");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("feedback@app.example", email.getData().getSchemeSpecificPart());
    }
}
