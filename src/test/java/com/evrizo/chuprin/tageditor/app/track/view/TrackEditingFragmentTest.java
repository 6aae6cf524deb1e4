package com.evrizo.chuprin.tageditor.app.track.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.SampleMusic;
import com.google.android.material.bottomappbar.BottomAppBar;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.core.ApiLevel;
import app.core.AudioFileTagMapper;
import app.core.AudioTagReader;
import app.core.FileLoader;
import app.core.FlacTagReader;
import app.core.FlagPair;
import app.core.FormatTagParser;
import app.core.Id3TagResolver;
import app.core.Key;
import app.core.ParcelableItem;
import app.core.ScreenViewEvent;
import app.core.Selection;
import app.core.VorbisTagMapper;
import app.tageditor.support.AppComponent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Opens the track editing screen on an MP3 file the test writes, edits its title and saves it
 * through the bottom bar's save item: the new title is in the file.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackEditingFragmentTest {

    static {
        Logger.getLogger("org.jaudiotagger").setLevel(Level.OFF);
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final FileLoader reader = new AudioTagReader(new FormatTagParser(
            new Id3TagResolver(() -> new Selection.Both(ApiLevel.V23)),
            new FlacTagReader(),
            new VorbisTagMapper(),
            new AudioFileTagMapper()));

    @After
    public void tearDown() {
        AppComponent.Holder.INSTANCE.setInstance(null);
    }

    @Test
    public void editedTitleIsSavedIntoTheFile() throws Exception {
        File track = SampleMusic.mp3(folder.getRoot(), "track.mp3", "Old title", null, null, null, null);
        AppComponent.Holder.INSTANCE.setInstance((AppComponent) Proxy.newProxyInstance(
                AppComponent.class.getClassLoader(), new Class<?>[]{AppComponent.class},
                (proxy, method, args) -> method.getName().equals("getFileLoader") ? reader : null));

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppThemeLight);
        controller.setup();
        AppCompatActivity activity = controller.get();

        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow();
        NavController navController = host.getNavController();
        NavGraph graph = new NavGraph(navController.getNavigatorProvider().getNavigator(NavGraphNavigator.class));
        FragmentNavigator.Destination destination =
                navController.getNavigatorProvider().getNavigator(FragmentNavigator.class).createDestination();
        destination.setId(1);
        destination.setClassName(TrackEditingFragment.class.getName());
        graph.addDestination(destination);
        graph.setStartDestination(1);
        Bundle args = new Bundle();
        args.putParcelable(TrackEditingFragment.class.getName() + "_FRAGMENT_ARG_KEY",
                new ParcelableItem(track.getAbsolutePath(), ScreenViewEvent.ScreenSource.HOME_TRACKS, "", null));
        navController.setGraph(graph, args);
        ShadowLooper.idleMainLooper();

        View root = host.requireView();
        ViewGroup fields = root.findViewById(R.id.tagFieldsLayout);
        waitFor(() -> fields.getChildCount() > 0);
        EditText title = null;
        for (int i = 0; i < fields.getChildCount(); i++) {
            EditText editText = fields.getChildAt(i).findViewById(R.id.editText);
            if ("Old title".equals(editText.getText().toString())) title = editText;
        }
        assertNotNull("the title field shows the file's title", title);

        title.setText("New title");
        ShadowLooper.idleMainLooper();
        BottomAppBar bottomAppBar = root.findViewById(R.id.bottomAppBar);
        bottomAppBar.getMenu().performIdentifierAction(R.id.menu_action_save, 0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.track_tags_changed_message), ShadowToast.getTextOfLatestToast());
        assertEquals("New title",
                reader.loadFile(track).readTags(FlagPair.Companion.getALL_SET()).getTagFieldValue(Key.TITLE));
    }

    /** Runs the main looper until [condition] holds, while the view model works on its thread. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }
}
