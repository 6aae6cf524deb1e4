/*
 * Multipurpose holder whose single value field is filled by the chosen constructor and cast back
 * by each method to the type it needs: a list, deque, set, EventSet, key-to-name map, audio focus
 * handler, view model dependencies, byte array pool, logging options, analytics client or settings
 * holder. A method therefore works only on an instance built with matching content; with any other
 * content its cast throws ClassCastException. The list methods share the ArrayList from the
 * capacity constructor, the audio focus methods share one handler and its focusGranted flag, and
 * findKeyByValue reads the map built by kind 11.
 */
package app.core;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

public class Wrapper implements FileWriter, EventListener, Source {

    public static volatile Wrapper instance;

    /**
     * Backing object; its runtime type depends on which constructor ran and decides which methods
     * can be called.
     */
    public Object value;

    public Wrapper(final int initialCapacity) {
        // add2, spread and size3 cast this list back to ArrayList; overlayController copies it.
        this.value = new ArrayList<>(initialCapacity);
    }

    // The kind selects which backing container this wrapper holds.
    public Wrapper(int kind, TagEditorUtilsKt marker) {
        // Kind 1 gives an ArrayDeque, 2 leaves value null, 9 an EventSet, 11 a map from Key to its
        // tag name, and any other kind a HashSet; the marker argument is not read.
        switch (kind) {
            case 1:
                value = new ArrayDeque<>();
                break;
            case 2:
                break;
            case 9:
                value = new EventSet<>();
                break;
            case 11: {
                Key.Companion companion = Key.companion;
                Key[] values = Key.VALUES;
                int capacity;
                // The capacity comes from mapCapacity for the number of keys and is never below
                // 16; a LinkedHashMap keeps the order of Key.VALUES, which is the order
                // findKeyByValue scans.
                Map map = new LinkedHashMap<>((capacity = CollectionUtils.mapCapacity(values.length))
                        < 16 ? 16 : capacity);
                for (Key key : values) {
                    String name;
                    // Names are chosen by ordinal 0 to 17, for example ordinal 4 maps to "artist";
                    // a Key whose ordinal is outside that range makes the constructor throw
                    // NoWhenBranchMatchedException, so each new Key constant needs a case here.
                    switch (key.ordinal()) {
                        case 0:
                            name = "year";
                            break;
                        case 1:
                            name = "title";
                            break;
                        case 2:
                            name = "album";
                            break;
                        case 3:
                            name = "genre";
                            break;
                        case 4:
                            name = "artist";
                            break;
                        case 5:
                            name = "lyrics";
                            break;
                        case 6:
                            name = "comment";
                            break;
                        case 7:
                            name = "composer";
                            break;
                        case 8:
                            name = "disc_number";
                            break;
                        case 9:
                            name = "track_number";
                            break;
                        case 10:
                            name = "album_artist";
                            break;
                        case 11:
                            name = "country";
                            break;
                        case 12:
                            name = "disc_total";
                            break;
                        case 13:
                            name = "record_label";
                            break;
                        case 14:
                            name = "track_total";
                            break;
                        case 15:
                            name = "remixer";
                            break;
                        case 16:
                            name = "lyricist";
                            break;
                        case 17:
                            name = "language";
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    map.put(key, name);
                }
                value = map;
                break;
            }
            default:
                value = new HashSet<>();
                break;
        }
    }

    public Wrapper(Context context, ResultSupplier policy, ResultSupplier trackCallback) {
        int i = Build.VERSION.SDK_INT;
        // API level 26 and above get AudioFocusRequester2, older levels AudioFocusRequester;
        // flushPending and tryStart later cast value to AudioFocusHandler.
        if (i >= 26) {
            this.value = new AudioFocusRequester2(context,
                    policy, trackCallback);
        } else {
            this.value = new AudioFocusRequester(context,
                    policy, trackCallback);
        }
    }

    public Wrapper(SourceScheduler scheduler, TreeNode tree, TagFlags tagFlags, TrackLookup trackLookup, BindingContext bindingContext, CachedTagListSource tagSource, NameResolver nameResolver, Dispatcher dispatcher, Logger logger, ErrorHandler errorHandler, ComponentProvider2 castContext) {
        // Init Dependencies
        ClassRegistry.Default classRegistry = ClassRegistry.Default.INSTANCE;
        AppUtils appUtils = AppUtils.INSTANCE;
        PrefetchSource prefetchSource = PrefetchSource.EMPTY;

        // Resolve Data Source Type
        Descriptor descriptor = tree.getDescriptor();
        // Only an AbstractDescriptorImpl supplies settings and an item filter; any other
        // descriptor, or none, leads to the defaults below.
        AbstractDescriptorImpl descriptor_ = (AbstractDescriptorImpl) (descriptor instanceof AbstractDescriptorImpl ? descriptor : null);
        CollectionSource dataSourceType = descriptor_ != null ? descriptor_.resolveSettings() : null;
        // A missing source falls back to the empty collection source, so the dependencies never
        // receive null here.
        CollectionSource dataSourceType2 = dataSourceType == null ? CollectionSource.EmptyCollectionSource.EMPTY : dataSourceType;

        // Resolve Filter Type
        ItemFilter itemFilter = descriptor_ != null ? descriptor_.resolveItemFilter() : null;
        // A missing filter falls back to ItemFilter.NotMatching.INSTANCE.
        ItemFilter itemFilter2 = itemFilter == null ? ItemFilter.NotMatching.INSTANCE : itemFilter;

        MetadataDecoder decoder = MetadataDecoder.instance;
        ExtensionRegistry extensionRegistry = MetadataDecoder.extensionRegistry;
        AnnotationCollector crossSupplierTransfer = new AnnotationCollector(scheduler, prefetchSource);

        // Shared singletons fill the registry, utility and prefetch slots, while the source and
        // filter come from the tree's descriptor; the argument order must match the
        // ViewModelDependencies constructor.
        this.value = new ViewModelDependencies(scheduler, // Source Scheduler
                tree, // Node Tree
                tagFlags,
                trackLookup,
                bindingContext,
                tagSource,
                classRegistry,
                dispatcher,
                logger,
                appUtils,
                prefetchSource,
                nameResolver,
                errorHandler,
                dataSourceType2,
                itemFilter2,
                extensionRegistry,
                castContext,
                crossSupplierTransfer, null,
                262144);
    }

    public Wrapper(Object value) {
        this.value = value;
    }

    public Wrapper(Field field) {
        this.value = field;
    }

    /**
     * Abandons focus only while it is held; the flag is cleared only after abandonFocus returns,
     * so if that call throws the handler still records focus as granted and a later flushPending
     * tries again.
     */
    public void flushPending() {
        AudioFocusHandler handler = (AudioFocusHandler) this.value;
        if (handler.focusGranted) {
            try {
                handler.abandonFocus(handler.listener);
                handler.focusGranted = false;
            } catch (Throwable th) {
                ErrorLogger.logError();
            }
        }
    }

    public void add2(Object equalities) {
        ((ArrayList) value).add(equalities);
    }

    /**
     * A bundle whose settings_version is 3 is parsed by SettingsParser, any other version, such as
     * 2, by the base AppUtils parser; value must be a SettingsHolder.
     */
    public Settings toSettings(SettingsBundle preferences) {
        AppUtils settingsParser;

        if (preferences.getInt("settings_version") == 3) {
            settingsParser = new SettingsParser(null);
        } else {
            settingsParser = new AppUtils();
        }

        Settings settings = settingsParser.parseSettings((SettingsHolder) value, preferences);

        return settings;
    }

    /**
     * Appends the elements of an array, Collection, Iterable or Iterator to the list in value, in
     * that order of checks, so a Collection takes the bulk addAll path before the Iterable test;
     * null is ignored and any other type throws UnsupportedOperationException.
     */
    public void spread(Object equalities) {
        if (equalities == null) {
            return;
        }
        if (equalities instanceof Object[]) {
            Object[] objArr = (Object[]) equalities;
            if (objArr.length > 0) {
                ArrayList list = (ArrayList) this.value;
                // Grows the list once up front, for example 10 existing items plus 5 new ones
                // reserve room for 15.
                list.ensureCapacity(list.size() + objArr.length);
                Collections.addAll((ArrayList) this.value, objArr);
            }
        } else if (equalities instanceof Collection) {
            ((ArrayList) this.value).addAll((Collection) equalities);
        } else if (equalities instanceof Iterable) {
            Iterable iterable = (Iterable) equalities;
            for (Object obj : iterable) {
                ((ArrayList) this.value).add(obj);
            }
        } else if (equalities instanceof Iterator) {
            Iterator it = (Iterator) equalities;
            while (it.hasNext()) {
                // The iterator is drained, so the caller cannot reuse it afterwards.
                Object obj2 = it.next();
                ((ArrayList) this.value).add(obj2);
            }
        } else {
            throw new UnsupportedOperationException(TagEditorUtilsKt.newStringBuilder("Don't know how to spread ").append(equalities.getClass()).toString());
        }
    }

    /**
     * Adds UnitValue.INSTANCE to the EventSet held in value, as built by kind 9.
     */
    public void clearEntries() {
        ((EventSet) value).add(UnitValue.INSTANCE);
    }

    @Override
    public void logEvent(String event, Bundle params) {
        ((AnalyticsClient) value).log("clx", event, params);
    }

    public int size3() {
        return ((ArrayList) value).size();
    }

    /**
     * Copies the whole stream into the file through a pooled buffer; returns true only when every
     * read and write succeeded and the file closed without an IOException, and the input stream is
     * left open.
     */
    @Override
    public boolean sendBroadcast(Object broadcastData, File file, Options options) {
        // Get input stream and buffer
        InputStream inputStream = (InputStream) broadcastData;
        // Borrows a buffer of at least 65536 bytes from the pool; the finally block returns it on
        // every path.
        byte[] buffer = (byte[]) ((ByteArrayPool) value).get(65536, byte[].class);

        // Initialize flags and objects
        boolean result = false;
        FileOutputStream fos = null;

        try {
            // Open file output stream
            fos = new FileOutputStream(file);

            // Copy data to file
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }

            // Close file output stream
            fos.close();
            // Clearing the reference after a successful close keeps the finally block from closing
            // the stream a second time.
            fos = null;

            result = true;
        } catch (IOException e) {
            // Ignored; the write is reported as failed.
        } finally {
            // Release file output stream
            try {
                // Reached with a non-null stream only after an IOException, so a partly written
                // file is still closed.
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
            } catch (IOException e) {
                // Ignored.
            }

            // Return buffer to the pool
            ((ByteArrayPool) value).put(buffer);
        }

        return result;
    }

    public boolean isLoggingEnabled() {
        // True only when the options are debuggable and the configured tag is loggable at level 3,
        // which is Log.DEBUG.
        return ((LoggingOptions) value).isDebuggable()
                && Log.isLoggable(((LoggingOptions) value).getLogConfig().getTag(), 3);
    }

    public Set getSet() {
        // The set is locked only while the wrapper is created; the result is a read-only view, so
        // later changes to the set show through it.
        synchronized ((Set) value) {
            return Collections.unmodifiableSet((Set) value);
        }
    }

    /**
     * Requests focus only when it is not already held; returns false when focus is already held,
     * when the request throws (granted stays 0) or when the result is not
     * AUDIOFOCUS_REQUEST_GRANTED.
     */
    public boolean tryStart(AudioAttributes attributes) {
        AudioFocusHandler handler = (AudioFocusHandler) this.value;
        boolean success = false;
        if (!handler.focusGranted) {
            int granted = 0;
            try {
                granted = handler.requestFocus(attributes, handler.listener);
            } catch (Throwable th) {
                ErrorLogger.logError();
            }
            success = granted == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            if (success) {
                handler.focusGranted = true;
            }
        }
        return success;
    }

    public Key findKeyByValue(String value) {
        // Linear scan of the kind 11 map, for example "title" returns the Key with ordinal 1;
        // returns null when no name matches.
        for (Object o : ((Map) this.value).entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (UiUtils.areEqual((String) entry.getValue(), value)) {
                return (Key) entry.getKey();
            }
        }
        return null;
    }

    @Override
    public Object overlayController(FullBroadcast fullBroadcast) {
        // Copies the current elements into a new list, so later changes to value do not alter the
        // wrapped result.
        ArrayList overlayController = new ArrayList<>();
        overlayController.addAll((Collection) value);
        return TaskErrors.wrap(overlayController);
    }

}
