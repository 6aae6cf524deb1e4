/*
 * Runs AlbumInfoViewModel over a fixed in-memory library through a real AlbumRepository and
 * CallGrouper. It then checks either the album the model publishes or its not-found event.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.List;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The album info screen's album, grouped from the library's tracks by AlbumRepository. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlbumInfoViewModelTest {

    /**
     * Only the id, album id, modification date and title vary. The fixed 2001 is shared by every
     * track, and the first test expects formatTrackNumber to return "2001".
     */
    private static MediaSource.TrackData track(long id, long albumId, long dateModified, String title) {
        return new MediaSource.TrackData("", id, 2001, albumId, 3, 1000, dateModified, 0, "Album " + albumId, title, "Artist", 10, "/music/" + title + ".mp3");
    }

    /**
     * Album 7 holds First (date 100) and Second (date 300); album 8 holds only Other.
     */
    private final List<MediaSource.TrackData> library = Arrays.asList(
            track(1, 7, 100, "First"), track(2, 7, 300, "Second"), track(3, 8, 200, "Other"));

    private final TrackDataSource source = new TrackDataSource() {
        @Override
        public Flow<List<MediaSource.TrackData>> allTracks() {
            return FlowKt.flowOf(library);
        }

        @Override
        public Flow<List<MediaSource.TrackData>> queryTrackPage(long albumId) {
            java.util.ArrayList<MediaSource.TrackData> page = new java.util.ArrayList<>();
            // Filters by album id, so an unknown id such as 9 gives an empty page, not an error.
            for (MediaSource.TrackData t : library) if (t.getAlbumId() == albumId) page.add(t);
            return FlowKt.flowOf(page);
        }
    };

    @Test
    public void showsTheAlbumsTracksWithTheLatestAsTopTrack() {
        AlbumInfoViewModel viewModel = new AlbumInfoViewModel(7, new AlbumRepository(new CallGrouper(), source));
        // Runs the tasks posted to the main looper, so the LiveData value is set before it is
        // read.
        ShadowLooper.idleMainLooper();
        Album album = viewModel.getAlbum().getValue();
        assertEquals(7, album.getId());
        assertEquals(2, album.getTracks().size());
        // Second is expected because 300 is the later modification date of album 7's two tracks.
        assertEquals("Second", album.getTopTrack().getTitle());
        assertEquals("2001", album.formatTrackNumber());
    }

    @Test
    public void reportsAnAlbumWithoutTracksAsNotFound() {
        AlbumInfoViewModel viewModel = new AlbumInfoViewModel(9, new AlbumRepository(new CallGrouper(), source));
        ShadowLooper.idleMainLooper();
        // For an empty page the model publishes no album and emits the AlbumNotFound event.
        assertNull(viewModel.getAlbum().getValue());
        assertSame(AlbumInfoViewModel.Event.AlbumNotFound.INSTANCE, viewModel.getEvents().getValue());
    }
}
