package stubs.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.StorageVolumeBuilder;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the device's media provider (MediaStore, authority "media"), which Robolectric
 * lacks. It indexes the audio files under the folders given to {@link #install} into SQLite, with
 * tags read by jaudiotagger as a device's scanner would, and answers the app's real queries
 * (projection, selection, arguments, sort order) on the audio and files tables. Deletes remove the
 * files too, and file descriptors open the real files, as on a device.
 */
public class DeviceMediaProvider extends ContentProvider {

    private static final String TABLE = "files";
    private static final String[] AUDIO_EXTENSIONS = {"mp3", "flac", "ogg", "m4a", "wav", "wma", "opus"};

    private static final List<File> roots = new ArrayList<>();

    /** The provider installed last, which the scanner stand-in updates. */
    static DeviceMediaProvider current;

    private SQLiteDatabase database;

    /** Registers the provider over the given music folders and indexes them. */
    public static DeviceMediaProvider install(File... folders) {
        roots.clear();
        // Each music folder is also the device's storage volume, as the folders tab lists them.
        StorageManager storage = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        ShadowStorageManager shadowStorage = Shadow.extract(storage);
        shadowStorage.resetStorageVolumeList();
        for (File folder : folders) {
            roots.add(folder);
            shadowStorage.addStorageVolume(new StorageVolumeBuilder(folder.getName(), folder, folder.getName(),
                    android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        current = Robolectric.buildContentProvider(DeviceMediaProvider.class).create(info).get();
        return current;
    }

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " _display_name TEXT, mime_type TEXT, media_type INTEGER, is_music INTEGER, title TEXT,"
                + " artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER, album_artist TEXT,"
                + " track INTEGER, year INTEGER, duration INTEGER, _size INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, volume_name TEXT, relative_path TEXT, bucket_display_name TEXT)");
        scan();
        return true;
    }

    /** Indexes (again) every audio file under the folders, as the device's media scanner does. */
    public void scan() {
        for (File root : roots) {
            scan(root);
        }
    }

    /** Indexes one file or folder. */
    public void scan(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    scan(child);
                }
            }
        } else if (isAudio(file)) {
            database.insertWithOnConflict(TABLE, null, readRow(file), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Indexes one path again, or drops its row when the file is gone, and tells the media library's
     * observers, as a device does; the row's uri, if any.
     */
    Uri rescan(String path) {
        File file = new File(path);
        if (!file.exists()) {
            database.delete(TABLE, "_data = ?", new String[]{file.getAbsolutePath()});
            getContext().getContentResolver().notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null);
            return null;
        }
        scan(file);
        getContext().getContentResolver().notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null);
        try (Cursor cursor = database.query(TABLE, new String[]{"_id"}, "_data = ?",
                new String[]{file.getAbsolutePath()}, null, null, null)) {
            return cursor.moveToFirst()
                    ? ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)) : null;
        }
    }

    private static boolean isAudio(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : AUDIO_EXTENSIONS) {
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }

    private ContentValues readRow(File file) {
        String name = file.getName();
        String baseName = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        // A device shows missing tags as "<unknown>" (artist), the folder name (album) and the
        // file name (title).
        String title = baseName;
        String artist = "<unknown>";
        String album = file.getParentFile() != null ? file.getParentFile().getName() : "<unknown>";
        String albumArtist = null;
        int track = 0;
        int year = 0;
        long duration = 0;
        try {
            AudioFile audio = AudioFileIO.read(file);
            duration = audio.getAudioHeader().getTrackLength() * 1000L;
            Tag tag = audio.getTag();
            if (tag != null) {
                title = valueOr(tag, FieldKey.TITLE, title);
                artist = valueOr(tag, FieldKey.ARTIST, artist);
                album = valueOr(tag, FieldKey.ALBUM, album);
                albumArtist = valueOr(tag, FieldKey.ALBUM_ARTIST, null);
                // As on a device, the disc number counts in thousands: disc 2, track 3 gives 2003.
                track = number(tag.getFirst(FieldKey.DISC_NO)) * 1000 + number(tag.getFirst(FieldKey.TRACK));
                year = number(tag.getFirst(FieldKey.YEAR));
            }
        } catch (Exception unreadable) {
            // An unreadable file is still listed, with the defaults above.
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        values.put("mime_type", mimeType(name));
        values.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
        values.put("is_music", 1);
        values.put("title", title);
        values.put("artist", artist);
        values.put("artist_id", idOf("artist", artist));
        values.put("album", album);
        values.put("album_id", idOf("album", album));
        values.put("album_artist", albumArtist);
        values.put("track", track);
        values.put("year", year);
        values.put("duration", duration);
        values.put("_size", file.length());
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        values.put("volume_name", MediaStore.VOLUME_EXTERNAL_PRIMARY);
        values.put("bucket_display_name", file.getParentFile() != null ? file.getParentFile().getName() : null);
        return values;
    }

    private static String valueOr(Tag tag, FieldKey key, String fallback) {
        String value = tag.getFirst(key);
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static int number(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value.split("/")[0].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String mimeType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".mp3")) return "audio/mpeg";
        if (lower.endsWith(".flac")) return "audio/flac";
        if (lower.endsWith(".ogg") || lower.endsWith(".opus")) return "audio/ogg";
        if (lower.endsWith(".m4a")) return "audio/mp4";
        return "audio/*";
    }

    /** The same id for the same album or artist name, as the device's scanner gives. */
    private long idOf(String column, String value) {
        try (Cursor cursor = database.query(TABLE, new String[]{column + "_id"}, column + " = ?",
                new String[]{value}, null, null, null, "1")) {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        try (Cursor cursor = database.rawQuery("SELECT MAX(" + column + "_id) FROM " + TABLE, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) + 1 : 1;
        }
    }

    /** The selection that the uri itself adds: its table part and its row id, if any. */
    private static String uriSelection(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        StringBuilder where = new StringBuilder();
        if (segments.contains("audio")) {
            where.append("media_type = ").append(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
        }
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        if (last.matches("\\d+")) {
            if (where.length() > 0) where.append(" AND ");
            where.append("_id = ").append(Long.parseLong(last));
        }
        if (selection != null && !selection.isEmpty()) {
            if (where.length() > 0) where.append(" AND ");
            where.append('(').append(selection).append(')');
        }
        return where.length() == 0 ? null : where.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().contains("albumart")) {
            return null;
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLE);
        return builder.query(database, projection, uriSelection(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = database.insert(TABLE, null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (uri.getPathSegments().contains("albumart")) {
            return 0;
        }
        String where = uriSelection(uri, selection);
        // As on a device, deleting a media row deletes its file.
        try (Cursor cursor = database.query(TABLE, new String[]{"_data"}, where, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(0)).delete();
            }
        }
        int deleted = database.delete(TABLE, where, selectionArgs);
        // As on a device, the media library's observers hear of the change.
        getContext().getContentResolver().notifyChange(uri, null);
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String where = uriSelection(uri, selection);
        // A new display name or relative path renames the file, as on a device.
        if (values.containsKey("_display_name") || values.containsKey("_data")) {
            Map<Long, File> moved = new HashMap<>();
            try (Cursor cursor = database.query(TABLE, new String[]{"_id", "_data"}, where, selectionArgs, null, null, null)) {
                while (cursor.moveToNext()) {
                    File from = new File(cursor.getString(1));
                    File to = values.containsKey("_data") ? new File(values.getAsString("_data"))
                            : new File(from.getParentFile(), values.getAsString("_display_name"));
                    if (from.renameTo(to)) {
                        moved.put(cursor.getLong(0), to);
                    }
                }
            }
            for (Map.Entry<Long, File> entry : moved.entrySet()) {
                ContentValues row = readRow(entry.getValue());
                database.update(TABLE, row, "_id = ?", new String[]{String.valueOf(entry.getKey())});
            }
            return moved.size();
        }
        return database.update(TABLE, values, where, selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File file = new File(cursor.getString(0));
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }
}
