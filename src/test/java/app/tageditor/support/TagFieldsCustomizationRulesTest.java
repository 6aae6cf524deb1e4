/*
 * Drives the field customization view model through its action consumer against a fake repository.
 * The repository serves the default fields once and records in `saved` whatever `saveAll`
 * receives. The test polls until items arrive, toggles the first cell, checks the last cell, then
 * saves. It finishes by inspecting the first and last stored entries.
 */
package app.tageditor.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.EditableTagField;
import app.core.EditableTagFieldCell;
import app.core.Key;
import app.core.TagFieldsRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * An unchecked field goes after the shown ones and keeps that place when checked again; save
 * stores every field at its place in the list, with its check.
 */
@RunWith(RobolectricTestRunner.class)
public class TagFieldsCustomizationRulesTest {

    /**
     * `saved` accumulates with `addAll`, so several saves in one test would stack up here.
     */
    private final List<EditableTagField> saved = new ArrayList<>();

    private final TagFieldsRepository repository = new TagFieldsRepository() {
        // Both `never()` sources emit nothing, so `observeFields` is the only data the view model
        // gets. Anything waiting on `observeAllFields` or `observeFirstByType` stays pending.
        @Override public Observable<List<EditableTagField>> observeAllFields() { return Observable.never(); }
        @Override public Single<List<EditableTagField>> observeFields() { return Single.just(EditableTagField.Companion.getDefaultFields()); }
        @Override public Completable saveAll(Collection<? extends EditableTagField> source) { saved.addAll(source); return Completable.complete(); }
        @Override public Single<EditableTagField> observeFirstByType(Key tagField) { return Single.never(); }
    };

    @Test
    public void uncheckedFieldMovesAfterTheShownOnesAndIsSavedThere() throws InterruptedException {
        TagFieldsCustomizationViewModel viewModel = new TagFieldsCustomizationViewModel(repository, Key::name);
        // Items are loaded off the main thread. This polls at most 100 times, sleeping 10 ms and
        // idling the looper each time, so it stops after about one second whether or not items
        // arrived.
        for (int i = 0; i < 100 && viewModel.getItems().getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Save is disabled before any change.
        assertFalse(viewModel.isSaveEnabled().getValue());

        viewModel.getActions().accept(new TagFieldsCustomizationAction.TagChecked(cell(viewModel, 0)));
        // The last index is `Key.VALUES.length - 1`, and the cell there is YEAR, unchecked.
        EditableTagFieldCell year = cell(viewModel, Key.VALUES.length - 1);
        assertEquals(Key.YEAR, year.getTagField());
        assertFalse(year.isChecked());
        viewModel.getActions().accept(new TagFieldsCustomizationAction.TagChecked(year));
        // Checking YEAR again keeps it at the last index rather than moving it.
        assertTrue(cell(viewModel, Key.VALUES.length - 1).isChecked());
        assertTrue(viewModel.isSaveEnabled().getValue());

        viewModel.getActions().accept(TagFieldsCustomizationAction.Save.INSTANCE);
        // Idling lets the save chain reach `saveAll` before `saved` is read.
        ShadowLooper.idleMainLooper();
        EditableTagField.Positioned first = (EditableTagField.Positioned) saved.get(0);
        EditableTagField.Positioned last = (EditableTagField.Positioned) saved.get(saved.size() - 1);
        assertEquals(Key.TITLE, first.getTagField());
        assertEquals(0, first.getPosition());
        assertEquals(Key.YEAR, last.getTagField());
        // The stored position equals the index in the list, so the last entry carries
        // `Key.VALUES.length - 1`.
        assertEquals(Key.VALUES.length - 1, last.getPosition());
        assertTrue(last.isEnabled());
    }

    /**
     * Reads the current items on every call, so after an action it sees the new order.
     */
    private static EditableTagFieldCell cell(TagFieldsCustomizationViewModel viewModel, int position) {
        return (EditableTagFieldCell) viewModel.getItems().getValue().getFirst().get(position);
    }
}
