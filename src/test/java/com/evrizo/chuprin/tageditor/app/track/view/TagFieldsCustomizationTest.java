/*
 * Opens a track, enters the field customization list, unchecks Genre by tapping its row, drags
 * Title above Year and saves. The drag calls the list's ItemTouchHelper callback directly, taken
 * by reflection, in the order a real drag reports it: onMove, then onMoved, then clearView. Back
 * on the track screen, the test waits for seventeen field rows and checks the first five hints and
 * that Genre is absent.
 */
package com.evrizo.chuprin.tageditor.app.track.view;

import static com.evrizo.chuprin.tageditor.app.track.view.TrackEditingJobsTest.openTrack;
import static com.evrizo.chuprin.tageditor.AppLauncher.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The track screen's edit-fields button opens the tag-field customization: a field unchecked there
 * and another dragged up are saved, and the track screen then shows the chosen fields in that order.
 */
@RunWith(RobolectricTestRunner.class)
public class TagFieldsCustomizationTest {

    @Test
    public void hiddenAndMovedFieldsReachTheTrackScreen() throws Exception {
        Activity activity = openTrack("Second Song");
        AppSession.perform(activity, "tap:editTagFieldButton");
        RecyclerView list = (RecyclerView) AppSession.find(activity, "recyclerView");
        // Rows are bound after the screen opens, so view holders at positions 0 and 1 exist only
        // after this wait.
        waitFor(() -> list.getChildCount() > 0);

        AppSession.perform(activity, "tap:Genre");
        AppSession.perform(activity, "wait");
        // Drags Title (second row) above Year (the first), as ItemTouchHelper reports a drag.
        ItemTouchHelper.Callback drag = dragCallback(list);
        RecyclerView.ViewHolder title = list.findViewHolderForAdapterPosition(1);
        RecyclerView.ViewHolder year = list.findViewHolderForAdapterPosition(0);
        // onMove must return true for the move to be accepted; onMoved then reports it, from
        // position 1 to position 0.
        assertTrue(drag.onMove(list, title, year));
        drag.onMoved(list, title, 1, year, 0, 0, 0);
        AppSession.perform(activity, "wait");
        // clearView ends the drag, as ItemTouchHelper calls it when the finger lifts.
        drag.clearView(list, title);
        AppSession.perform(activity, "wait");
        AppSession.perform(activity, "tap:saveImageView");
        AppSession.perform(activity, "wait");

        ViewGroup fields = activity.findViewById(R.id.tagFieldsLayout);
        // The null check keeps the poll false while the layout is not present.
        waitFor(() -> fields != null && fields.getChildCount() == 17);
        List<String> hints = new ArrayList<>();
        for (int i = 0; i < fields.getChildCount(); i++) {
            // Each row holds its TextInputLayout under the id textInputLayout, and that layout's
            // hint is the field's label.
            hints.add(String.valueOf(((TextInputLayout) fields.getChildAt(i).findViewById(R.id.textInputLayout)).getHint()));
        }
        // Title must now come before Year, with Album, Artist and Lyrics after them.
        assertEquals("[Title, Year, Album, Artist, Lyrics]", hints.subList(0, 5).toString());
        assertTrue(!hints.contains("Genre"));
    }

    private static ItemTouchHelper.Callback dragCallback(RecyclerView list) throws Exception {
        // mCallback is ItemTouchHelper's private field and is read by reflection.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        // The helper attaches itself to the list as an item decoration. Decoration 0 must be that
        // helper, or reading the field fails.
        return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0));
    }
}
