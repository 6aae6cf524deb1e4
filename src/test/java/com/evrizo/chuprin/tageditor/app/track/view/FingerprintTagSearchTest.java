/*
 * Runs the automatic search twice on one generated WAV with OnlineTagSources installed, first
 * without and then with the stored purchase preference. The two runs are told apart by the request
 * paths that OnlineTagSources records. The search mode is set to fingerprint_only before the
 * session starts. askedSince slices the request log from a mark taken before the first search. The
 * second run must list exactly one match, which is picked and saved, and the file's album and
 * artwork are then read back.
 */
package com.evrizo.chuprin.tageditor.app.track.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubs.online.OnlineTagSources;

/**
 * The search by fingerprint (the search mode "fingerprint only"): while the fingerprint feature is
 * not bought the search goes by the tags only; once bought, fpcalc's fingerprint of
 * the file finds its recording, whose MusicBrainz release and Cover Art Archive cover are saved.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintTagSearchTest {

    @Test
    public void fingerprintSearchNeedsTheFeatureAndFindsTheRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        // The title Hum becomes the row text that is tapped once the session starts.
        File track = toneWav(new File(music, "hum.wav"), "Hum");
        OnlineTagSources sources = OnlineTagSources.install();
        // Written to the default preferences file, named after the package plus _preferences, and
        // committed synchronously before the session starts.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("tag_matches_search_mode", "fingerprint_only").commit();
        Activity activity = AppSession.start(music);
        AppSession.perform(activity, "tap:Hum");
        AppSession.perform(activity, "wait");

        // Marks the log's current length so that only requests from this search are examined.
        int asked = sources.requests().size();
        AppSession.perform(activity, "tap:searchFab");
        AppSession.perform(activity, "tap:automaticSearchTextView");
        // Polls at most ten waits for the tag lookup's request; the assertion after the loop
        // reports if it never came.
        for (int i = 0; i < 10 && !askedSince(sources, asked).contains("/musicbrainz/recording"); i++) {
            AppSession.perform(activity, "wait");
        }
        assertTrue("searched by the tags", askedSince(sources, asked).contains("/musicbrainz/recording"));
        // A /fingerprint/ request here would mean the fingerprint was used before the feature was
        // bought.
        assertFalse("not by the fingerprint", askedSince(sources, asked).contains("/fingerprint/"));

        // The feature bought: its purchase record stored.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("fngpng", "token").commit();
        // Same two taps as the first run, now with the purchase preference committed.
        AppSession.perform(activity, "tap:searchFab");
        AppSession.perform(activity, "tap:automaticSearchTextView");
        AlertDialog matches = AppSession.waitForAlertDialog(activity);
        assertNotNull("the fingerprint's matches are listed", matches);
        ListView list = matches.getListView();
        assertEquals(1, list.getAdapter().getCount());
        // The item text is matched exactly and is then used as the tap target.
        assertEquals("1. Tone Poem - Epsilon (Waves, 2021)", String.valueOf(list.getAdapter().getItem(0)));

        AppSession.perform(activity, "tap:1. Tone Poem - Epsilon (Waves, 2021)");
        AppSession.perform(activity, "wait");
        AppSession.perform(activity, "tap:menu_action_save");
        // A toast after saving is taken as the end of the save before the file is read.
        assertTrue(AppSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        Tag tag = AudioFileIO.read(track).getTag();
        assertEquals("Waves", tag.getFirst(FieldKey.ALBUM));
        assertNotNull("the Cover Art Archive's cover is in the file", tag.getFirstArtwork());
    }

    /**
     * A fresh subList view is taken on each call, because a view becomes invalid once its backing
     * list grows.
     */
    private static List<String> askedSince(OnlineTagSources sources, int asked) {
        return sources.requests().subList(asked, sources.requests().size());
    }

    /** A WAV of seven seconds of rising tones (fpcalc needs sound to fingerprint) titled [title]. */
    private static File toneWav(File file, String title) throws Exception {
        // Creates the folder first, because FileOutputStream fails when the parent directory is
        // missing.
        file.getParentFile().mkdirs();
        int rate = 11025;
        // At 11025 samples a second, seven seconds is 77175 samples of 16-bit mono.
        int samples = rate * 7;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // Writes a 44-byte PCM WAV header. DataOutputStream writes big-endian, so each number
            // is byte-reversed into the little-endian order WAV uses.
            out.writeBytes("RIFF");
            // The RIFF size counts everything after this field: 36 header bytes plus 154350 bytes
            // of samples, which is 154386.
            out.writeInt(Integer.reverseBytes(36 + samples * 2));
            out.writeBytes("WAVEfmt ");
            // A 16-byte fmt chunk with format 1 (PCM) and one channel.
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            // The byte rate is rate * 2 and the block align is 2, for one 16-bit channel.
            out.writeInt(Integer.reverseBytes(rate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(samples * 2));
            for (int i = 0; i < samples; i++) {
                // Integer division makes the pitch step rather than glide. rate / 2 is 5512, so
                // samples 0 to 5511 are 440 Hz and the next 5512 are 640 Hz. The last sample,
                // 77174, falls in step 14 at 3240 Hz.
                double frequency = 440 + 200 * (i / (rate / 2));
                // An amplitude of 8000 stays inside the signed 16-bit range.
                out.writeShort(Short.reverseBytes((short) (8000 * Math.sin(2 * Math.PI * frequency * i / rate))));
            }
        }
        // The title is added through jaudiotagger after the stream is closed, so the header and
        // samples are complete when the file is read.
        AudioFile audio = AudioFileIO.read(file);
        Tag tag = audio.getTagOrCreateAndSetDefault();
        tag.setField(FieldKey.TITLE, title);
        audio.commit();
        return file;
    }
}
