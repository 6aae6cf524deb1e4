/*
 * Checks the track editing view model's automatic search against an `OnlineTagSearch` over one
 * recording source that answers every query with no matches. The file loader is a proxy that
 * throws on any call, and events are collected with `observeForever`. The test discards the first
 * event after creation. It then removes the active network and clicks automatic search, expecting
 * the no-connection message and no query. Finally it restores the network and changes the search
 * params, expecting one query and the nothing-found message.
 */
package app.tageditor.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.evrizo.chuprin.tageditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.FileLoader;
import app.core.FingerprintMode;
import app.core.ParcelableItem;
import app.core.ScreenViewEvent;
import app.core.TagMatch;
import app.core.TagSearchApi;
import io.reactivex.Single;

/**
 * The track screen's search rules: offline it only says there is no connection; a search the
 * sources answer with nothing says that nothing was found.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackTagSearchRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each `searchTags` call is recorded as "artist|album|title". For example, artist "Nobody",
     * album "" and title "Song" give "Nobody||Song".
     */
    private final List<String> asked = new ArrayList<>();
    private final TagSearchApi source = new TagSearchApi() {
        @Override
        public Single<List<TagMatch>> searchTags(String artist, String album, String title) {
            asked.add(artist + "|" + album + "|" + title);
            // An empty result is what makes the view model report that nothing was found.
            return Single.just(Collections.emptyList());
        }

        @Override
        public Single<List<TagMatch>> searchTitle(String title) {
            // `searchTitle` also answers empty but is not recorded in `asked`.
            return Single.just(Collections.emptyList());
        }
    };

    @Test
    public void offlineSearchAsksNoSourceAndNothingFoundIsSaid() throws Exception {
        // The search gets this single source, fingerprinting is turned off, and the fourth
        // argument is null.
        OnlineTagSearch search = new OnlineTagSearch(Collections.singletonList(source), new Connectivity(app), new OnlineServices(), null, () -> FingerprintMode.FINGERPRINT_DISABLED);
        // Every `FileLoader` method throws `IllegalStateException`, so no file read can succeed.
        FileLoader noFile = (FileLoader) Proxy.newProxyInstance(FileLoader.class.getClassLoader(), new Class<?>[]{FileLoader.class},
                (proxy, method, args) -> {
                    throw new IllegalStateException("no file");
                });
        TrackEditingViewModel viewModel = new TrackEditingViewModel(
                new ParcelableItem("/none.mp3", ScreenViewEvent.ScreenSource.HOME_TRACKS, "", null), () -> noFile, () -> app, () -> null, () -> null, () -> search);
        List<TrackEditingEvent> events = new ArrayList<>();
        // `observeForever` needs no lifecycle owner, and events are appended in arrival order.
        viewModel.getEvents().observeForever(events::add);
        settle(events, 1);
        // Clearing here makes `events.get(0)` below refer to the search's own message.
        events.clear();

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before the second search.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network info is what the connectivity check sees as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        viewModel.getIntents().accept(TrackEditingIntent.UserAction.AutomaticSearchClicked.INSTANCE);
        settle(events, 1);
        assertEquals(R.string.error_no_internet_connection_message, ((TrackEditingEvent.ShowMessage) events.get(0)).getMessage());
        // An empty `asked` shows the offline search reached no source.
        assertEquals(0, asked.size());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        events.clear();
        viewModel.getIntents().accept(new TrackEditingIntent.DialogResult.TagMatchesSearchParamsChanged(new SearchParams("Song", "Nobody", "")));
        settle(events, 1);
        // `SearchParams` puts the title first and the artist second: "Song" becomes the title and
        // "Nobody" the artist, with an empty album.
        assertEquals(Collections.singletonList("Nobody||Song"), asked);
        assertEquals(R.string.tag_matches_search_empty_message, ((TrackEditingEvent.ShowMessage) events.get(0)).getMessage());
    }

    /** Runs the main looper until [count] events came, while the view model works on its thread. */
    private static void settle(List<TrackEditingEvent> events, int count) throws InterruptedException {
        // This runs at most 100 rounds of 20 ms, about two seconds. On timeout it returns quietly,
        // so a missing event shows up in the caller's `get(0)`.
        for (int i = 0; i < 100 && events.size() < count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
