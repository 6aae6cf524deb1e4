/*
 * Checks the artist info view model against an in-memory repository built from three sample tracks
 * grouped by `CallGrouper`. `resumed` builds a view model for one artist id, sends it the resumed
 * intent and runs the main looper. Each test then reads the view model's live values. The list of
 * artists is built again for each test, because JUnit makes a new instance for each test method.
 */
package app.tageditor.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.Album;
import app.core.Artist;
import app.core.ArtistRepository;
import app.core.ArtistScreenEvent;
import app.core.CallGrouper;
import app.core.MediaSource;
import app.core.ValueBox;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The artist info screen's rows: the artist's albums row, then its tracks; a missing artist is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArtistInfoViewModelTest {

    /**
     * Every track shares the fixed fields and differs only in id, album id and title. For example,
     * `track(1, 7, "One")` gives album name "Album 7" and path "/music/One.mp3".
     */
    private static MediaSource.TrackData track(long id, long albumId, String title) {
        return new MediaSource.TrackData("", id, 2001, albumId, 5, 1000, id, 0, "Album " + albumId, title, "Singer", 10, "/music/" + title + ".mp3");
    }

    private final List<Artist> artists = new CallGrouper().groupBySecondKey(
            Arrays.asList(track(1, 7, "One"), track(2, 7, "Two"), track(3, 8, "Three")));

    /**
     * Both methods read `artists` and emit a single value before completing.
     */
    private final ArtistRepository repository = new ArtistRepository() {
        @Override
        public Flow<List<Artist>> getArtists() {
            return FlowKt.flowOf(artists);
        }

        @Override
        public Flow<ValueBox<Artist>> getArtist(long artistId) {
            Artist found = null;
            // The loop is a linear scan, so with duplicate ids the last match wins. With no match,
            // the box holds null, which is the case `reportsAMissingArtist` relies on.
            for (Artist a : artists) if (a.getId() == artistId) found = a;
            return FlowKt.flowOf(new ValueBox<>(found));
        }
    };

    /**
     * Idling the main looper runs the tasks the intent queued, so the caller reads loaded values.
     */
    private ArtistInfoViewModel resumed(long artistId) {
        ArtistInfoViewModel viewModel = new ArtistInfoViewModel(
                new ArtistInfoArgs(artistId, ArtistScreenEvent.Source.ARTISTS_LIST, null), repository);
        viewModel.getIntents().offer(ArtistInfoIntent.ViewResumed.INSTANCE);
        ShadowLooper.idleMainLooper();
        return viewModel;
    }

    @Test
    public void showsTheAlbumsRowThenTheTracks() {
        ArtistInfoViewModel viewModel = resumed(5);
        List<?> items = viewModel.getItems().getValue();
        // Four rows are expected: one albums cell plus the three tracks.
        assertEquals(4, items.size());
        List<Album> albums = ((ArtistAlbumsCell) items.get(0)).getAlbums();
        // There are two albums because tracks 1 and 2 share album 7 and track 3 is on album 8.
        assertEquals(2, albums.size());
        assertTrue(items.get(1) instanceof MediaSource.TrackData);
        assertEquals("Singer", viewModel.getCoverArt().getValue().getArtistName());
        assertEquals(Boolean.TRUE, viewModel.getFabVisible().getValue());
    }

    @Test
    public void reportsAMissingArtist() {
        // No grouped artist has id 6.
        ArtistInfoViewModel viewModel = resumed(6);
        assertSame(ArtistInfoEvent.ArtistNotFound.INSTANCE, viewModel.getEvents().getValue());
        assertEquals(Collections.emptyList(), viewModel.getItems().getValue());
    }
}
