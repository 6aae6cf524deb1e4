/*
 * Uses TrackEditingJobsTest's helpers to open a track, pick a gallery image as its cover, open the
 * full-screen cover view and close it again. Each wait targets the view that the next step needs:
 * first the full-screen button becoming visible, then the image view getting a drawable. The
 * library under music() is deleted after each test.
 */
package com.evrizo.chuprin.tageditor.app.track.view;

import static com.evrizo.chuprin.tageditor.app.track.view.TrackEditingJobsTest.choose;
import static com.evrizo.chuprin.tageditor.app.track.view.TrackEditingJobsTest.music;
import static com.evrizo.chuprin.tageditor.app.track.view.TrackEditingJobsTest.openTrack;
import static com.evrizo.chuprin.tageditor.AppLauncher.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The track screen's cover art full screen, from the start: once the track has a cover (one picked
 * from the gallery), its full-screen button opens the image screen showing it, and close goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenCoverArtTest {

    @After
    public void removeLibrary() {
        // Deletes the library shared with TrackEditingJobsTest, so files from this test are gone
        // before the next one opens a track.
        TrackEditingJobsTest.deleteTree(music());
    }

    @Test
    public void fullScreenButtonOpensTheCoverArtScreen() throws Exception {
        Activity activity = openTrack("Second Song");
        AppSession.perform(activity, "tap:coverArtImageView");
        // The menu entry is chosen by its string resource, and pickImage then completes the
        // gallery request.
        choose(activity, R.string.track_cover_art_menu_pick_from_gallery);
        AppSession.pickImage(activity);
        // The button is looked up once and polled, since the test proceeds only after it becomes
        // visible.
        View button = activity.findViewById(R.id.openFullScreenCoverArtImageView);
        waitFor(() -> button.getVisibility() == View.VISIBLE);

        AppSession.perform(activity, "tap:openFullScreenCoverArtImageView");
        ImageView cover = (ImageView) AppSession.find(activity, "fullScreenImageView");
        waitFor(() -> cover.getDrawable() != null);

        assertNotNull(cover.getDrawable());
        // The progress bar being gone shows that loading ended, not only that a drawable was set.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        AppSession.perform(activity, "tap:closeImageView");
        // Finding the track screen's fields layout again shows that close returned to the track
        // screen.
        assertNotNull(AppSession.find(activity, "tagFieldsLayout"));
    }
}
