/*
 * Adds HelpFragment to a bare activity and checks how its list expands and collapses. The list
 * starts with 7 rows, has 8 after a click on the first question (its answer is inserted at
 * position 1), and has 7 again after a second click. layout waits for the adapter to reach the
 * expected count, then measures and lays out the list so that findViewByPosition can return the
 * rows.
 */
package com.evrizo.chuprin.tageditor.app.help;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrizo.chuprin.tageditor.AppLauncher.AppSession;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.help.view.HelpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A click on a help question opens its answer below it; a second click closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpFragmentTest {

    @Test
    public void questionOpensAndClosesItsAnswer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HelpFragment fragment = new HelpFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        // Seven question rows before any click; the wait also covers the list's first load.
        layout(list, 7);
        assertEquals(7, list.getAdapter().getItemCount());

        // The first question's row; its answer is expected right below it, at position 1.
        list.getLayoutManager().findViewByPosition(0).performClick();
        layout(list, 8);
        assertEquals(8, list.getAdapter().getItemCount());
        TextView answer = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.textView);
        // The inserted row's text is help_batch_editing_body, so the first question is the one
        // this answer belongs to.
        assertEquals(activity.getString(R.string.help_batch_editing_body), answer.getText().toString());

        list.getLayoutManager().findViewByPosition(0).performClick();
        layout(list, 7);
        assertEquals(7, list.getAdapter().getItemCount());
    }

    /** Lets the list's background diff finish (the list holds [count] items), then lays the list out. */
    private static void layout(RecyclerView list, int count) {
        // Polls until the adapter holds count items, so the rows being laid out are the final
        // ones.
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == count);
        // Measuring and laying out by hand creates the child views that findViewByPosition looks
        // up. The fixed 1080 by 4000 pixel size must be large enough for the rows the test clicks
        // and reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }
}
