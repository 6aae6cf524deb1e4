/*
 * Tests the home lists' view models and the TrackQueries they share against the sample library
 * installed into the media provider, without starting an activity. Every setting object reads from
 * one PreferenceStore backed by a private SharedPreferences file. load starts a view model and
 * polls its LiveData until the expected number of items appears. The tests then check four tracks,
 * three once only tagged tracks are shown, and the album and artist groupings.
 */
package com.evrizo.chuprin.tageditor.app.home.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.evrizo.chuprin.tageditor.SampleMusic;
import com.evrizo.chuprin.tageditor.app.home.lists.albums.view.HomeAlbumsListViewModel;
import com.evrizo.chuprin.tageditor.app.home.lists.artists.view.HomeArtistsListViewModel;
import com.evrizo.chuprin.tageditor.app.home.lists.tracks.view.HomeTracksListViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.AlbumOrTrackList;
import app.core.AudioCursorMapper;
import app.core.ColumnMapping;
import app.core.LabelMapping;
import app.core.SortOrderOptions;
import app.core.TagGroupSource;
import app.core.CursorQueryHelper;
import app.core.FolderWhitelistSettings;
import app.core.HomeAlbumCell;
import app.core.HomeArtistCell;
import app.core.HomeListPresenter;
import app.core.Item;
import app.core.ListData;
import app.core.PreferenceStore;
import app.core.PreferenceStoreBase;
import app.core.TrackCell;
import app.core.MediaSource.TrackData;
import app.core.TrackFilter2;
import app.core.TrackFilterSetting;
import app.core.TrackQueries;
import stubs.media.DeviceMediaProvider;

/** The home lists' view models read the music library through the app's own MediaStore queries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeListsLibraryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("home_lists_test", Context.MODE_PRIVATE);
    /**
     * An anonymous PreferenceStoreBase whose only override points it at prefs; every filter,
     * whitelist and sort setting below uses this one store.
     */
    private final PreferenceStore store = new PreferenceStoreBase() {
        @Override
        protected SharedPreferences getSharedPreferences() {
            return prefs;
        }
    };
    private TrackQueries queries;

    @Before
    public void installLibrary() throws Exception {
        DeviceMediaProvider.install(SampleMusic.library(Environment.getExternalStorageDirectory()));
        // Rebuilt before each test, after the library is installed, on the app's own content
        // resolver and a fresh cursor mapper.
        queries = new TrackQueries(new CursorQueryHelper(app.getContentResolver()), new AudioCursorMapper());
    }

    @Test
    public void trackQueriesReadTheLibrary() {
        // ALL_TRACKS with an empty set of strings yields a selection matching all four tracks of
        // the sample library.
        List<TrackData> all = queries.loadTracks(queries.selectionForFilter(TrackFilter2.ALL_TRACKS, Collections.<String>emptySet()));
        assertEquals(4, all.size());
        List<String> titles = new ArrayList<>();
        for (TrackData track : all) {
            titles.add(track.getTitle());
        }
        assertTrue(titles.toString(), titles.contains("First Song"));
        assertTrue(titles.toString(), titles.contains("Third Song"));
    }

    @Test
    public void tracksListShowsEveryTrackAndFollowsTheFilter() throws Exception {
        TrackFilterSetting filter = new TrackFilterSetting(store);
        // Every setting handed to the view model reads from the same store, so a filter change
        // made through the view model is stored there too.
        HomeTracksListViewModel viewModel = new HomeTracksListViewModel(app.getResources(), filter,
                new FolderWhitelistSettings(store), queries,
                new AlbumOrTrackList.Tracks(store, new SortOrderOptions(), new LabelMapping(3)));
        List<Item> items = load(viewModel, 4);
        assertEquals(4, items.size());
        // First Song is expected first under the sort order the store gives at the start.
        assertEquals("First Song", ((TrackCell) items.get(0)).getTitle());

        // Switching to ONLY_TAGGED leaves three of the four tracks. load waits for that count,
        // because the list changes asynchronously after the call.
        viewModel.setFilterType(TrackFilter2.ONLY_TAGGED);
        assertEquals(TrackFilter2.ONLY_TAGGED, viewModel.getFilterType());
        assertEquals(3, load(viewModel, 3).size());
    }

    @Test
    public void albumsAndArtistsListsGroupTheTracks() throws Exception {
        FolderWhitelistSettings whitelist = new FolderWhitelistSettings(store);
        List<String> albums = new ArrayList<>();
        // Three albums are expected from the four tracks, grouped by album name.
        for (Item item : load(new HomeAlbumsListViewModel(app.getResources(), whitelist, queries,
                new AlbumOrTrackList.Albums(store, new SortOrderOptions(), new LabelMapping(2))), 3)) {
            albums.add(((HomeAlbumCell) item).getAlbumName());
        }
        assertTrue(albums.toString(), albums.contains("Morning"));
        assertTrue(albums.toString(), albums.contains("Evening"));

        List<String> artists = new ArrayList<>();
        // The artists list is built on a TagGroupSource instead of AlbumOrTrackList, on the same
        // store and whitelist.
        for (Item item : load(new HomeArtistsListViewModel(app.getResources(), whitelist, queries,
                new TagGroupSource(store, new SortOrderOptions(), new ColumnMapping(4))), 3)) {
            artists.add(((HomeArtistCell) item).getArtistName());
        }
        assertTrue(artists.toString(), artists.contains("Alpha Band"));
        assertTrue(artists.toString(), artists.contains("Beta Trio"));
    }

    /** Starts the list and waits until it shows [count] items. */
    private static List<Item> load(HomeListPresenter<ListData> viewModel, int count) throws InterruptedException {
        // Called first so that the view model starts loading its list.
        viewModel.updateContentState(true);
        // Runs up to 100 rounds of 50 ms, about five seconds. Each round idles the main looper so
        // posted LiveData updates arrive, then checks the item count.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            ListData data = viewModel.getListData().getSink().getLiveData().getValue();
            if (data != null && data.getItems().size() == count) {
                return data.getItems();
            }
            Thread.sleep(50);
        }
        // When the rounds run out, the last value is returned anyway, so the caller's own size
        // assert reports the mismatch; only a missing list fails here.
        ListData data = viewModel.getListData().getSink().getLiveData().getValue();
        assertNotNull("no list", data);
        return data.getItems();
    }
}
