package com.evrizo.chuprin.tageditor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.core.AppInstallTracker;
import app.core.ChangelogRegistry;
import app.core.JsonMapSerializer;
import app.core.NullableStringConverter;
import app.core.PreferenceStore;
import app.tageditor.support.AppComponent;
import com.google.gson.Gson;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;

import stubs.media.DeviceMediaProvider;
import stubs.media.MediaPlayerFiles;
import stubs.online.OnlineTagSources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app under Robolectric as a phone would (the Application and the
 * launcher Activity from the manifest), applies the user steps given in -Dsteps, prints the visible
 * screen as text and saves a screenshot to -Dscreenshot (default target/screen.png).
 * <p>
 * Steps, separated by ";": {@code tap:X} (a view whose id name or text is X, in the activity, a dialog
 * or a popup window; a list's row off the screen is scrolled to), {@code longtap:X},
 * {@code type:X=text} (into the field X, or the tag field labelled X), {@code back}, {@code grant} /
 * {@code deny} (answers the storage permission request), {@code wait} (lets background work and
 * started services run), {@code add:FILE} (copies a file into the music folder from outside the app),
 * {@code restart} (starts the app again in the same install, its stored data kept).
 * -Dopen=FILE starts it as another app's VIEW of the file would.
 * <p>
 * The device's music library is the stand-in {@code stubs.media.DeviceMediaProvider} over the
 * folder -Dmusic; without it, over sample files made under the emulated external storage.
 * The online tag sources are the stand-in {@code stubs.online.OnlineTagSources}.
 * Step {@code clip:TEXT} puts the text on the device's clipboard (its text is printed at the end),
 * {@code pick:FILE} answers the app's open image request with the image file.
 * The app starts as one started before (this version's changelog read); -DfirstStart=true starts
 * it as just installed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String open = System.getProperty("open", "");
        if (!open.isEmpty()) {
            // As another app opening the file with this one: a VIEW of it, sent to the activity whose filter takes it.
            launch = new Intent(Intent.ACTION_VIEW).setDataAndType(android.net.Uri.fromFile(new File(open)), "audio/*");
            android.content.pm.ActivityInfo target = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
            launch.setClassName(target.packageName, target.name);
        }
        boolean askPermission = Boolean.getBoolean("askPermission");
        if (!askPermission) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        String music = System.getProperty("music", "");
        File folder = music.isEmpty() ? SampleMusic.library(Environment.getExternalStorageDirectory()) : new File(music);
        DeviceMediaProvider.install(folder);
        OnlineTagSources.install();
        MediaPlayerFiles.install();
        AppSession.online(app);
        ActivityController<? extends Activity> controller = AppSession.launch(launch);
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                System.out.println("> " + step.trim());
                if (step.trim().equals("restart")) {
                    controller = AppSession.restart(controller);
                } else if (step.trim().startsWith("add:")) {
                    // A file put into the music folder from outside the app (e.g. copied from a computer).
                    File file = new File(step.trim().substring(4));
                    Files.copy(file.toPath(), new File(folder, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                } else {
                    // The controller's activity: a new one once the app recreated it (e.g. for a new theme).
                    AppSession.perform(controller.get(), step.trim());
                }
            }
        }
        Activity activity = controller.get();
        ShadowLooper.idleMainLooper();
        System.out.println("=== screen ===");
        for (View root : AppSession.visibleRoots(activity)) {
            System.out.print(AppSession.describe(root));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast (latest): " + ShadowToast.getTextOfLatestToast());
        }
        android.content.ClipData clip = app.getSystemService(android.content.ClipboardManager.class).getPrimaryClip();
        System.out.println("clipboard: " + (clip == null ? "" : clip.getItemAt(0).getText()));
        String path = System.getProperty("screenshot", "target/screen.png");
        AppSession.screenshot(activity, new File(path));
        System.out.println("screenshot: " + new File(path).getAbsolutePath());
    }

    /** Launching, user steps and reading the screen, shared by the start command and the tests. */
    public static final class AppSession {

        public static ActivityController<? extends Activity> launch(Intent intent) {
            return launch(intent, Boolean.getBoolean("firstStart"));
        }

        /** Starts the app; unless on its first start, with this version's changelog already read. */
        public static ActivityController<? extends Activity> launch(Intent intent, boolean firstStart) {
            AppComponent component = AppComponent.Holder.INSTANCE.getInstance();
            if (!firstStart && component != null) {
                Application app = RuntimeEnvironment.getApplication();
                PreferenceStore store = component.preferenceStore();
                new ChangelogRegistry(app, store, new JsonMapSerializer(new Gson()))
                        .markRead(new AppInstallTracker(store, new NullableStringConverter(), app).getCurrent());
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                // In front, its window has the focus, as on a device (a field shows its suggestions only then).
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
                ShadowLooper.idleMainLooper();
                return controller;
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Starts the app again in the same install, as after its process ended: the activity closes, the
         * Application starts again (a new dependency root reading the stored preferences and databases),
         * then the launcher's activity. (Robolectric keeps the classes' static state of the run.)
         */
        public static ActivityController<? extends Activity> restart(ActivityController<? extends Activity> controller) {
            controller.pause().stop().destroy();
            ShadowLooper.idleMainLooper();
            Application app = RuntimeEnvironment.getApplication();
            app.onCreate();
            return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), true);
        }

        /**
         * Starts the app from the launcher, storage granted, on the device's library over the folder
         * (by default the sample library).
         */
        public static Activity start(File music) {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            DeviceMediaProvider.install(music);
            return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        }

        public static Activity start() throws Exception {
            return start(SampleMusic.library(Environment.getExternalStorageDirectory()));
        }

        /** Lets the app work (step wait, at most 30 times) until the screen shows every text: the screen's text. */
        public static String waitFor(Activity activity, String... texts) {
            for (int i = 0; i < 30 && !Arrays.stream(texts).allMatch(visibleText(activity)::contains); i++) {
                perform(activity, "wait");
            }
            return visibleText(activity);
        }

        /** Runs the main thread while background work goes on, until the condition holds (at most 20 s): whether it does. */
        public static boolean waitFor(BooleanSupplier condition) {
            long end = System.currentTimeMillis() + 20_000;
            while (!condition.getAsBoolean()) {
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                ShadowLooper.idleMainLooper();
            }
            return true;
        }

        /** Lets the app work (step wait, at most 20 times) until the latest dialog is an AlertDialog: that dialog, or null. */
        public static androidx.appcompat.app.AlertDialog waitForAlertDialog(Activity activity) {
            for (int i = 0; i < 20; i++) {
                perform(activity, "wait");
                if (ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog) {
                    return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
                }
            }
            return null;
        }

        /** Answers the gallery request the app started last with a new 8x8 PNG file: the PNG's bytes. */
        public static byte[] pickImage(Activity activity) throws IOException {
            File image = new File(activity.getCacheDir(), "cover.png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pickImage(activity, image);
            return java.nio.file.Files.readAllBytes(image.toPath());
        }

        /** Answers the gallery request the app started last with the image file. */
        static void pickImage(Activity activity, File image) {
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(image)));
        }

        /**
         * The device's network reaches the internet (Robolectric's network has no such capability),
         * as the app checks before a batch tag search.
         */
        public static void online(Application app) {
            android.net.ConnectivityManager manager = app.getSystemService(android.net.ConnectivityManager.class);
            android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        }

        public static void perform(Activity activity, String step) {
            String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            switch (verb) {
                case "tap": {
                    View view = find(activity, arg);
                    if (view.getParent() instanceof AdapterView) {
                        // A row of a list (e.g. a dialog's items): the list handles the click.
                        AdapterView<?> list = (AdapterView<?>) view.getParent();
                        int position = list.getPositionForView(view);
                        list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    } else {
                        view.performClick();
                    }
                    break;
                }
                case "longtap":
                    find(activity, arg).performLongClick();
                    break;
                case "type": {
                    String[] parts = arg.split("=", 2);
                    EditText field = (EditText) find(activity, parts[0]);
                    // Focused, as a field typed into is (a field with suggestions shows them then).
                    field.requestFocus();
                    field.setText(parts.length > 1 ? parts[1] : "");
                    break;
                }
                case "back": {
                    List<View> popups = popups();
                    View popup = popups.isEmpty() ? null : popups.get(popups.size() - 1);
                    if (popup != null && (((WindowManager.LayoutParams) popup.getLayoutParams()).flags
                            & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                        // A focusable popup window (e.g. an options menu) takes the back key, as on a device.
                        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    } else {
                        activity.onBackPressed();
                    }
                    break;
                }
                case "clip":
                    activity.getSystemService(android.content.ClipboardManager.class)
                            .setPrimaryClip(android.content.ClipData.newPlainText("", arg));
                    break;
                case "pick":
                    pickImage(activity, new File(arg));
                    break;
                case "grant":
                case "deny": {
                    // Answers the activity's last request as the phone's prompt does: just the permissions it asked for.
                    org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                    Application app = activity.getApplication();
                    boolean granted = verb.equals("grant");
                    if (granted) {
                        shadowOf(app).grantPermissions(request.requestedPermissions);
                    } else {
                        shadowOf(app).denyPermissions(request.requestedPermissions);
                    }
                    int[] results = new int[request.requestedPermissions.length];
                    Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                    break;
                }
                case "wait":
                    runBackgroundWork(activity.getApplication());
                    // Runs what the main thread has due within half a second (e.g. delayed clicks).
                    ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            ShadowLooper.idleMainLooper();
        }

        /**
         * Lets the app's background work end, as time passing on a device would: runs the services
         * it started and the main thread's tasks the work posts.
         */
        public static void runBackgroundWork(Application app) {
            boolean started = false;
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                    Robolectric.buildService(type, intent).create().startCommand(0, 1);
                    started = true;
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (int i = 0; i < (started ? 30 : 10); i++) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
                ShadowLooper.idleMainLooper();
            }
        }

        /** The window roots on screen: the activity's, then a showing dialog's, then showing popup windows'. */
        public static List<View> visibleRoots(Activity activity) {
            List<View> roots = new ArrayList<>();
            roots.add(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
            roots.addAll(popups());
            return roots;
        }

        /** The roots of the popup windows shown (e.g. an options menu, a field's suggestions): sub-windows. */
        static List<View> popups() {
            List<View> popups = new ArrayList<>();
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
                if (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW
                        && root.isShown()) {
                    popups.add(root);
                }
            }
            return popups;
        }

        /** A visible view whose id name or text equals the name, popups and dialogs first; a list's row scrolled to. */
        public static View find(Activity activity, String name) {
            View[] found = {find(visibleRoots(activity), name)};
            if (found[0] == null) {
                found[0] = scrollTo(visibleRoots(activity), name);
            }
            // A view that is not there yet may still come from background work: wait for it.
            if (found[0] != null || waitFor(() -> (found[0] = find(visibleRoots(activity), name)) != null)) {
                return found[0];
            }
            throw new IllegalArgumentException("no visible view named " + name);
        }

        private static View find(List<View> roots, String name) {
            View found = null;
            for (int i = roots.size() - 1; i >= 0 && found == null; i--) {
                found = find(roots.get(i), name);
            }
            return found;
        }

        /**
         * A view named so among a list's rows not laid out (off the screen): scrolls each list from its
         * top, part of a screen at a time, to the view; null, the lists back where they were, if none.
         */
        private static View scrollTo(List<View> roots, String name) {
            List<RecyclerView> lists = new ArrayList<>();
            for (View root : roots) {
                collect(root, RecyclerView.class, lists);
            }
            for (RecyclerView list : lists) {
                int start = list.computeVerticalScrollOffset();
                list.scrollBy(0, -start);
                View found = find(list, name);
                while (found == null && list.canScrollVertically(1)) {
                    list.scrollBy(0, list.getHeight() * 2 / 3);
                    found = find(list, name);
                }
                if (found != null) {
                    return found;
                }
                list.scrollBy(0, start - list.computeVerticalScrollOffset());
            }
            return null;
        }

        private static <T> void collect(View view, Class<T> type, List<T> out) {
            if (view.getVisibility() == View.VISIBLE && type.isInstance(view)) {
                out.add(type.cast(view));
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }

        private static View find(View view, String name) {
            if (view.getVisibility() != View.VISIBLE) {
                return null;
            }
            if (view instanceof TextInputLayout && name.contentEquals(String.valueOf(((TextInputLayout) view).getHint()))) {
                // A tag field by its label.
                return ((TextInputLayout) view).getEditText();
            }
            if (name.equals(idName(view)) || (view instanceof TextView && name.contentEquals(((TextView) view).getText()))) {
                return clickableSelfOrParent(view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = find(group.getChildAt(i), name);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        private static View clickableSelfOrParent(View view) {
            View current = view;
            while (current != null && !current.isClickable() && !(current instanceof EditText)
                    && !(current.getParent() instanceof AdapterView)) {
                current = current.getParent() instanceof View ? (View) current.getParent() : null;
            }
            return current != null ? current : view;
        }

        static String idName(View view) {
            if (view.getId() == View.NO_ID) {
                return null;
            }
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** The visible views as indented lines: class, id and text. */
        public static String describe(View root) {
            StringBuilder out = new StringBuilder();
            describe(root, 0, out);
            return out.toString();
        }

        /** All visible text on the screen, one line a view. */
        public static String visibleText(Activity activity) {
            StringBuilder out = new StringBuilder();
            for (View root : visibleRoots(activity)) {
                collectText(root, out);
            }
            return out.toString();
        }

        private static void collectText(View view, StringBuilder out) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collectText(group.getChildAt(i), out);
                }
            }
        }

        private static void describe(View view, int depth, StringBuilder out) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            String id = idName(view);
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
            if (id != null || (text != null && text.length() > 0)) {
                out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
                if (id != null) {
                    out.append(" #").append(id);
                }
                if (text != null && text.length() > 0) {
                    out.append(" \"").append(text).append('"');
                }
                if (view instanceof Checkable && ((Checkable) view).isChecked()) {
                    out.append(" (checked)");
                }
                if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
                    out.append(" [").append(((TextInputLayout) view).getHint()).append(']');
                }
                out.append('\n');
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    describe(group.getChildAt(i), depth + 1, out);
                }
            }
        }

        public static void screenshot(Activity activity, File file) throws IOException {
            View root = activity.getWindow().getDecorView();
            int width = Math.max(root.getWidth(), 1);
            int height = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View dialogRoot = dialog.getWindow().getDecorView();
                canvas.translate((width - dialogRoot.getWidth()) / 2f, (height - dialogRoot.getHeight()) / 2f);
                dialogRoot.draw(canvas);
            }
            for (View popup : popups()) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) popup.getLayoutParams();
                canvas.setMatrix(null);
                canvas.translate(params.x, params.y);
                popup.draw(canvas);
            }
            file.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        private AppSession() {
        }
    }
}
