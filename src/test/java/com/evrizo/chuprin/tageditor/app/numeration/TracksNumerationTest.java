/*
 * Writes four tagged mp3 files, selects them all from the Tracks tab's batch bar and opens
 * numeration. It simulates one drag by calling the list's ItemTouchHelper callback directly, which
 * touchCallback pulls out by reflection. It then reads the resulting title order from the rows,
 * saves, confirms the result dialog, and checks each file's TRACK tag against that order.
 */
package com.evrizo.chuprin.tageditor.app.numeration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.SampleMusic;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.billing.PlayStoreBilling;

/**
 * Track numeration from the Tracks tab's batch bar: the selected tracks are numbered by their places
 * in the list, after a drag, and the numbers are saved into the files by the batch tag editing
 * operation, whose result is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class TracksNumerationTest {

    @Test
    public void fourTracksAreNumberedAfterADragAndSaved() throws Exception {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        String[] titles = {"Song A", "Song B", "Song C", "Song D"};
        for (int i = 0; i < titles.length; i++) {
            // The tags get track numbers 9 down to 6 (Song A 9, Song D 6). None of them fall in
            // 1–4, so stale values can never pass the final check by chance.
            SampleMusic.mp3(music, "song" + i + ".mp3", titles[i], "Alpha Band", "Morning", "2001", String.valueOf(9 - i));
        }
        // Clears purchase state that another test may have left in the store.
        PlayStoreBilling.reset();
        Activity activity = AppSession.start(music);
        AppSession.waitFor(activity, "Song D");

        // The long tap selects Song A and starts selection, selectAllButton extends it to all
        // four, and Number tracks opens the numeration screen.
        for (String step : new String[]{"longtap:Song A", "tap:selectAllButton", "tap:Number tracks"}) {
            AppSession.perform(activity, step);
        }
        String screen = AppSession.waitFor(activity, "Numbering order");
        assertTrue(screen, screen.contains("In the order of the list"));

        // A drag of the first track onto the second, as the list's touch helper reports it.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ItemTouchHelper.Callback drag = touchCallback(list);
        // Title rows sit at adapter positions 1 to 4, so the first track is at position 1.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(2);
        // onMove then onMoved mirror what ItemTouchHelper calls during a drag, and clearView ends
        // it as a drop; the wait steps between them let the app process each change.
        drag.onMove(list, first, second);
        drag.onMoved(list, first, 1, second, 2, 0, 0);
        AppSession.perform(activity, "wait");
        drag.clearView(list, first);
        AppSession.perform(activity, "wait");

        // The order is read back from the rows rather than assumed, so the tag check holds for
        // whatever order the drag produced.
        List<String> order = new ArrayList<>();
        for (int position = 1; position <= 4; position++) {
            TextView row = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.trackTitleTextView);
            order.add(row.getText().toString());
        }
        AppSession.perform(activity, "tap:saveImageView");
        String result = AppSession.waitFor(activity, "Completed");
        assertTrue(result, result.contains("Succeeded: 4"));
        AppSession.perform(activity, "tap:OK");
        assertTrue(AppSession.waitFor(() -> {
            String home = AppSession.visibleText(activity);
            return !home.contains("Numbering order") && home.contains("Song A");
        }));

        for (int i = 0; i < titles.length; i++) {
            String number = AudioFileIO.read(new File(music, "song" + i + ".mp3")).getTag().getFirst(FieldKey.TRACK);
            // Each file's TRACK must equal its title's 1-based place in the read order. If the
            // order is [Song B, Song A, Song C, Song D], song0.mp3 (Song A) must hold "2".
            assertEquals(order.toString(), String.valueOf(order.indexOf(titles[i]) + 1), number);
        }
        // Proves the drag changed something: the first two rows may not both still be Song A and
        // Song B.
        assertTrue(order.toString(), !order.get(0).equals(titles[0]) || !order.get(1).equals(titles[1]));
    }

    /**
     * ItemTouchHelper attaches itself as an item decoration, so the decorations are searched for
     * it and its private mCallback is read by reflection; a list without a helper fails the test.
     */
    private static ItemTouchHelper.Callback touchCallback(RecyclerView list) throws Exception {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
                field.setAccessible(true);
                return (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("no touch helper on the list");
    }
}
