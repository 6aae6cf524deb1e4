/*
 * Keeps one payload in value, and each method casts that payload to the kind it expects, so a
 * method only works on an instance built with matching data. Fragment-backed instances build
 * dialog messages for each SelectionType. CachedLoader-backed instances expand or collapse
 * expandable items and hand the rebuilt list back to the loader. Overlay-backed instances add and
 * remove drawables. Other entry points read a cached settings file, remap a failed task's
 * ApiException codes, send a one-way binder transaction and parse flag overrides from a file on
 * debug builds.
 */
package fcku;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.google.android.gms.common.api.ApiException;
import com.evrizo.chuprin.tageditor.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

/**
 * Only addDrawable and removeDrawable read type. Every other method depends solely on the runtime
 * class of value, so calling one on an instance with the wrong payload ends in a
 * ClassCastException.
 */
public class TypedHandler implements ParcelAction, EventListener, TaskHandler {
    /**
     * Mutable and untyped. Its class is fixed by whichever constructor ran, and it is null after
     * the int constructor for any code other than 9 or 11.
     */
    public Object value;
    public final int type;

    /**
     * Generic constructor: the caller must pair the payload with a type code consistent with the
     * methods it will call, for example 0 for a ViewGroupOverlay used by the drawable methods.
     */
    public TypedHandler(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    /**
     * Fragment payload, used by getStringResource, getFormattedString and the message builders.
     */
    public TypedHandler(Fragment fragment) {
        this.type = 8;
        this.value = fragment;
    }

    /**
     * Stores whatever the store returns for the settings key. readCachedSettings later casts value
     * to File.
     */
    public TypedHandler(SettingsStore settingsStore) {
        this.type = 6;
        this.value = settingsStore.get("com.crashlytics.settings.json");
    }

    public TypedHandler(TagFieldFactory tagFieldFactory) {
        this.type = 7;
        this.value = tagFieldFactory;
    }

    /**
     * Stores the view's overlay rather than the view. Because type is 4, not 0, the drawable
     * methods take the ViewOverlay branch.
     */
    public TypedHandler(View view) {
        this.type = 4;
        this.value = view.getOverlay();
    }

    /**
     * Only codes 9 and 11 create a payload: 9 a fresh CachedLoader for the item methods, 11 an
     * empty insertion-ordered set for removeListener. Any other code leaves value null.
     */
    public TypedHandler(int i) {
        this.type = i;
        if (i != 9) {
            if (i != 11) {
                return;
            }
            this.value = new LinkedHashSet();
        } else {
            this.value = new CachedLoader(null, 1);
        }
    }

    /**
     * Locks on this instance, so concurrent removals from the shared set do not interleave.
     * Removing a listener that is absent leaves the set unchanged.
     */
    public void removeListener(EventListenerSet eventListenerSet) {
        synchronized (this) {
            ((Set) value).remove(eventListenerSet);
        }
    }

    public String getStringResource(int i) {
        // Resolves the id through the object returned by the fragment's cB6wpbyApuFfch(), with no
        // format arguments.
        String string = ((Fragment) value).cB6wpbyApuFfch().getString(i);
        return string;
    }

    public void removeDrawable(Drawable drawable) {
        // Type 0 means value is a ViewGroupOverlay. Any other type treats it as a plain
        // ViewOverlay, which ViewGroupOverlay extends.
        switch (this.type) {
            case 0:
                ((ViewGroupOverlay) value).remove(drawable);
                return;
            default:
                ((ViewOverlay) value).remove(drawable);
                return;
        }
    }

    /**
     * Files and Tracks messages go through getFormattedString and so receive the number 5 as a
     * format argument. Albums and Artists messages are plain strings. A subtype outside these four
     * throws NoWhenBranchMatchedException.
     */
    public String getTagEditingMessage(SelectionType type) {
        String string;
        if (type instanceof SelectionType.Files) {
            string = getFormattedString(R.string.premium_feature_rationale_dialog_batch_files_tag_editing_message);
        } else if (type instanceof SelectionType.Tracks) {
            string = getFormattedString(R.string.premium_feature_rationale_dialog_batch_tracks_tag_editing_message);
        } else if (type instanceof SelectionType.Albums) {
            string = getStringResource(R.string.premium_feature_rationale_dialog_batch_albums_tag_editing_new_message);
        } else if (type instanceof SelectionType.Artists) {
            string = getStringResource(R.string.premium_feature_rationale_dialog_batch_artists_tag_editing_new_message);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return string;
    }

    public String getFormattedString(int id) {
        Fragment fragment = (Fragment) value;
        // The single format argument is 5, so a string whose first placeholder is a number renders
        // as 5.
        Object[] objArr = {5};
        return fragment.cB6wpbyApuFfch().getString(id, objArr);
    }

    @Override // app.core.TaskHandler
    public Object handleTaskResult(TaskResult task) {
        TaskSource taskSource = (TaskSource) this.value;
        if (!task.isSuccessful() && !task.isCanceled()) {
            Exception exception = task.getException();
            if (exception instanceof ApiException) {
                int code = ((ApiException) exception).oGzwn2K6Dd8d.ua185vu0OsgqBH4Y;
                if (code != 43001 && code != 43002 && code != 43003 && code != 17) {
                    if (code == 43000) {
                        task = TaskErrors.create(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                    } else if (code == 15) {
                        task = TaskErrors.create(new Exception("The operation to get app set ID timed out. Please try again later."));
                    }
                } else {
                    return taskSource.task.getResult();
                }
            }
        }
        return task;
    }

    public List getItems() {
        // The loader's holder starts at the LiveData.NOT_SET sentinel, so that value is mapped to
        // null and then to the shared empty list. Callers therefore never see null, but they
        // receive the stored list itself and must copy it before changing it.
        Object value = ((CachedLoader) this.value).holder.items;
        List list = (List) (value == LiveData.NOT_SET ? null : value);
        if (list == null) {
            list = EmptyLists.empty;
        }
        return list;
    }

    /**
     * Copies the map into a LinkedHashMap, so the input is untouched and entry order is kept. If
     * the key is already present, its value is replaced with the new OverrideValue while its
     * position stays the same.
     */
    public Map createTextItem(Key key, String str, Map map) {
        OverrideValue overrideValue = new OverrideValue(str, true);
        LinkedHashMap linkedHashMap = new LinkedHashMap(map);
        linkedHashMap.put(key, overrideValue);
        return linkedHashMap;
    }

    public void addDrawable(Drawable drawable) {
        // Same type switch as removeDrawable: 0 adds to a ViewGroupOverlay, every other type to a
        // ViewOverlay.
        switch (this.type) {
            case 0:
                ((ViewGroupOverlay) value).add(drawable);
                return;
            default:
                ((ViewOverlay) value).add(drawable);
                return;
        }
    }

    /**
     * Returns null when the file does not exist or when opening, reading or parsing throws. The
     * failure is logged and the stream is released in finally either way.
     */
    public SettingsResult readCachedSettings() {
        FileInputStream stream = null;
        SettingsResult settingsResult = null;
        try {
            File file = (File) value;
            if (file.exists()) {
                stream = new FileInputStream(file);
                String json = FileUtils.streamToString(stream);
                settingsResult = new SettingsResult(json);
            }
        } catch (Exception exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", exception);
        } finally {
            FileUtils.closeQuietly(stream, "Error while closing settings cache file.");
        }
        return settingsResult;
    }

    /**
     * Works on the stored list as it is, not a flattened copy. If the item is not found by equals,
     * nothing changes.
     */
    public void collapseItem(ExpandableItem expandableItem) {
        List items = getItems();
        int indexOf = items.indexOf(expandableItem);
        boolean z = true;
        if (indexOf == -1) {
            z = false;
        }
        Integer num = null;
        if (z) {
            num = Integer.valueOf(indexOf);
        }
        if (num != null) {
            int intValue = num.intValue();
            // Changes a copy, because getItems may return the loader's own list. Example: [A
            // expanded, a1, a2, B] becomes [A collapsed, a1, a2, B] and then [A collapsed, B] once
            // the children are removed.
            ArrayList arrayList = new ArrayList(items);
            arrayList.set(intValue, expandableItem.copyWithExpanded(false));
            // removeAll drops every entry equal to any child, including equal items elsewhere in
            // the list.
            arrayList.removeAll(expandableItem.getItems());
            List<Item> flattenItems = arrayList;
            ((CachedLoader) value).setItems(flattenItems);
        }
    }

    @Override // app.core.ParcelAction
    public void sendParcelRequest(Object outerWrapper, Object resultWrapper) {
        BinderProxy binderProxy = (BinderProxy) this.value;
        RemoteCall binderProxy2 = (ServiceHolder2) outerWrapper;
        CallbackHolder callbackHolder = (CallbackHolder) resultWrapper;
        RemoteProxy binderProxy3 = (RemoteServiceProxy) binderProxy2.getRemote();
        Parcel obtain = Parcel.obtain();
        // The interface token must come first so the remote side can check the descriptor before
        // it reads the flag.
        obtain.writeInterfaceToken(binderProxy3.descriptor);
        int i = ResultCodes.code;
        if (binderProxy == null) {
            obtain.writeInt(0);
        } else {
            obtain.writeInt(1);
            binderProxy.writeToParcel(obtain, 0);
        }
        try {
            // Transaction code 1 with flag 1, IBinder's one-way flag, so no reply parcel is passed
            // and the call does not wait for a result.
            binderProxy3.binder.transact(1, obtain, null, 1);
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, including checked exceptions such as
            // RemoteException. The parcel is still recycled by finally.
            throw sneakyThrow(throwable);
        } finally {
            obtain.recycle();
        }
        // Reached only when transact returned normally. The callback then receives null as its
        // result.
        callbackHolder.callback.accept(null);
    }

    /**
     * Flattens first, so every other expanded item is replaced by a collapsed copy and headers are
     * dropped before the target is looked up in that new list.
     */
    public void expandItem(ExpandableItem expandableItem) {
        List items = getItems();
        List<Item> flattenItems = flattenItems(items);
        int indexOf = flattenItems.indexOf(expandableItem);
        boolean z = true;
        if (indexOf == -1) {
            z = false;
        }
        Integer num = null;
        if (z) {
            num = Integer.valueOf(indexOf);
        }
        if (num != null) {
            int intValue = num.intValue();
            // Example: stored [H, A, B] with B holding b1 and b2 flattens to [A, B] and becomes
            // [A, B expanded, b1, b2]. The children go directly after the target's index.
            flattenItems.set(intValue, expandableItem.copyWithExpanded(true));
            flattenItems.addAll(intValue + 1, expandableItem.getItems());
            List<Item> list = flattenItems;
            ((CachedLoader) value).setItems(list);
        }
    }

    /**
     * Same dispatch as the other message builders, for extracting tags from file names. Only the
     * Files and Tracks variants get the count argument.
     */
    public String getExtractingTagsMessage(SelectionType type) {
        String string;
        if (type instanceof SelectionType.Files) {
            string = getFormattedString(R.string.premium_feature_rationale_dialog_extracting_tags_from_filename_files_message);
        } else if (type instanceof SelectionType.Tracks) {
            string = getFormattedString(R.string.premium_feature_rationale_dialog_extracting_tags_from_filename_tracks_message);
        } else if (type instanceof SelectionType.Albums) {
            string = getStringResource(R.string.premium_feature_rationale_dialog_extracting_tags_from_filename_albums_message);
        } else if (type instanceof SelectionType.Artists) {
            string = getStringResource(R.string.premium_feature_rationale_dialog_extracting_tags_from_filename_artists_message);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return string;
    }

    /**
     * Tag-search variant: Files and Tracks are formatted with 5, while Albums and Artists use the
     * plain resource.
     */
    public String getTagSearchMessage(SelectionType type) {
        String string;
        if (type instanceof SelectionType.Files) {
            string = getFormattedString(R.string.premium_feature_rationale_dialog_batch_files_tag_search_message);
        } else if (type instanceof SelectionType.Tracks) {
            string = getFormattedString(R.string.premium_feature_rationale_dialog_batch_tracks_tag_search_message);
        } else if (type instanceof SelectionType.Albums) {
            string = getStringResource(R.string.premium_feature_rationale_dialog_batch_albums_tag_search_new_message);
        } else if (type instanceof SelectionType.Artists) {
            string = getStringResource(R.string.premium_feature_rationale_dialog_batch_artists_tag_search_new_message);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return string;
    }

    @Override // app.core.EventListener
    public Object loadHermeticOverrides() {
        Context context = (Context) value;
        Object lock = OverridesLoader.lock;
        String buildType = Build.TYPE;
        String buildTags = Build.TAGS;
        OverrideOption result;
        // Overrides are only read on debug builds signed with development or test keys
        if (!buildType.equals("eng") && !buildType.equals("userdebug") || !buildTags.contains("dev-keys") && !buildTags.contains("test-keys")) {
            result = AbsentOption.INSTANCE;
        } else {
            // When direct boot is supported, the file is read from device-protected storage,
            // switching the context if it is not already that kind.
            if (DirectBoot.isSupported() && !context.isDeviceProtectedStorage()) {
                context = context.createDeviceProtectedStorageContext();
            }
            // Disk reads and writes are permitted for this thread only while the file is found and
            // read. finally restores the saved policy even if parsing throws.
            StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
            try {
                StrictMode.allowThreadDiskWrites();
                OverrideOption fileOption;
                File overridesFile = null;
                try {
                    overridesFile = new File(context.getDir("phenotype_hermetic", 0), "overrides.txt");
                } catch (RuntimeException e) {
                    Log.e("HermeticFileOverrides", "no data dir", e);
                }
                if (overridesFile != null && overridesFile.exists()) {
                    fileOption = new PresentOption(overridesFile);
                } else {
                    fileOption = AbsentOption.INSTANCE;
                }
                if (!fileOption.isPresent()) {
                    result = AbsentOption.INSTANCE;
                } else {
                    File file = (File) fileOption.get();
                    FlagOverrides overrides;
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
                        HashMap map = new HashMap();
                        HashMap decodedValues = new HashMap();
                        String line;
                        // Each line holds a package, a flag name and a value, separated by spaces
                        while ((line = reader.readLine()) != null) {
                            // The limit of 3 keeps spaces inside the value. For example, "pkg
                            // flag%20a some value" splits into pkg, flag%20a and "some value", and
                            // the flag name decodes to "flag a". A line with fewer than three
                            // parts is logged and skipped.
                            String[] parts = line.split(" ", 3);
                            if (parts.length != 3) {
                                Log.e("HermeticFileOverrides", "Invalid: " + line);
                                continue;
                            }
                            String packageName = new String(parts[0]);
                            String flagName = Uri.decode(new String(parts[1]));
                            // Decoded values are cached by their raw text, so lines that repeat a
                            // raw value share one decoded string. A result of 1024 characters or
                            // more is cached only when it is the very same object as the raw
                            // string.
                            String flagValue = (String) decodedValues.get(parts[2]);
                            if (flagValue == null) {
                                String rawValue = new String(parts[2]);
                                flagValue = Uri.decode(rawValue);
                                if (flagValue.length() < 1024 || flagValue == rawValue) {
                                    decodedValues.put(rawValue, flagValue);
                                }
                            }
                            // Inner maps are created on first sight of a package. A later line
                            // with the same package and flag overwrites the earlier value.
                            if (!map.containsKey(packageName)) {
                                map.put(packageName, new HashMap());
                            }
                            ((Map) map.get(packageName)).put(flagName, flagValue);
                        }
                        file.toString();
                        overrides = new FlagOverrides(map);
                    } catch (IOException e) {
                        // An I/O failure becomes an unchecked RuntimeException. The thread policy
                        // is still restored by the outer finally.
                        throw new RuntimeException(e);
                    }
                    result = new PresentOption(overrides);
                }
            } finally {
                StrictMode.setThreadPolicy(policy);
            }
        }
        return result;
    }

    /**
     * Deletion variant: Files and Tracks are formatted with 5, while Albums and Artists use the
     * plain resource.
     */
    public String getDeletionMessage(SelectionType type) {
        String string;
        if (type instanceof SelectionType.Files) {
            string = getFormattedString(R.string.premium_feature_rationale_dialog_batch_files_deletion_message);
        } else if (type instanceof SelectionType.Tracks) {
            string = getFormattedString(R.string.premium_feature_rationale_dialog_batch_tracks_deletion_message);
        } else if (type instanceof SelectionType.Albums) {
            string = getStringResource(R.string.premium_feature_rationale_dialog_batch_albums_deletion_new_message);
        } else if (type instanceof SelectionType.Artists) {
            string = getStringResource(R.string.premium_feature_rationale_dialog_batch_artists_deletion_new_message);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return string;
    }

    /**
     * Renaming variant: Files and Tracks are formatted with 5, while Albums and Artists use the
     * plain resource.
     */
    public String getRenamingMessage(SelectionType type) {
        String string;
        if (type instanceof SelectionType.Files) {
            string = getFormattedString(R.string.premium_feature_rationale_dialog_batch_files_renaming_message);
        } else if (type instanceof SelectionType.Tracks) {
            string = getFormattedString(R.string.premium_feature_rationale_dialog_batch_tracks_renaming_message);
        } else if (type instanceof SelectionType.Albums) {
            string = getStringResource(R.string.premium_feature_rationale_dialog_batch_albums_renaming_new_message);
        } else if (type instanceof SelectionType.Artists) {
            string = getStringResource(R.string.premium_feature_rationale_dialog_batch_artists_renaming_new_message);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return string;
    }

    /**
     * Builds a new list and leaves the input untouched. Expanded items become collapsed copies,
     * Header entries are dropped, and all other items keep their order. Children of expanded items
     * are not removed.
     */
    public List flattenItems(List list) {
        ArrayList arrayList = new ArrayList();
        for (Item item : (List<Item>) list) {
            if (item instanceof ExpandableItem) {
                ExpandableItem expandableItem = (ExpandableItem) item;
                if (expandableItem.isExpanded()) {
                    item = expandableItem.copyWithExpanded(false);
                }
            } else if (item instanceof Header) {
                // Clearing item drops headers. A null entry in the input fails both instanceof
                // checks and is also skipped by the null test below.
                item = null;
            }
            if (item != null) {
                arrayList.add(item);
            }
        }
        return arrayList;
    }

    /**
     * Numeration variant: Files and Tracks are formatted with 5, while Albums and Artists use the
     * plain resource.
     */
    public String getNumerationMessage(SelectionType type) {
        String string;
        if (type instanceof SelectionType.Files) {
            string = getFormattedString(R.string.premium_feature_rationale_dialog_batch_files_numeration_message);
        } else if (type instanceof SelectionType.Tracks) {
            string = getFormattedString(R.string.premium_feature_rationale_dialog_batch_tracks_numeration_message);
        } else if (type instanceof SelectionType.Albums) {
            string = getStringResource(R.string.premium_feature_rationale_dialog_batch_albums_numeration_message);
        } else if (type instanceof SelectionType.Artists) {
            string = getStringResource(R.string.premium_feature_rationale_dialog_batch_artists_numeration_message);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return string;
    }

    /**
     * Info variant: Files and Tracks are formatted with 5, while Albums and Artists use the plain
     * resource.
     */
    public String getInfoMessage(SelectionType type) {
        String string;
        if (type instanceof SelectionType.Files) {
            string = getFormattedString(R.string.premium_feature_rationale_dialog_batch_files_info_message);
        } else if (type instanceof SelectionType.Tracks) {
            string = getFormattedString(R.string.premium_feature_rationale_dialog_batch_tracks_info_message);
        } else if (type instanceof SelectionType.Albums) {
            string = getStringResource(R.string.premium_feature_rationale_dialog_batch_albums_info_new_message);
        } else if (type instanceof SelectionType.Artists) {
            string = getStringResource(R.string.premium_feature_rationale_dialog_batch_artists_info_new_message);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return string;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the original throwable propagates as it is.
        // The RuntimeException return type lets callers write throw sneakyThrow(t) so the compiler
        // treats the call site as ending in a throw.
        throw (T) thrown;
    }
}
