/*
 * Reads and writes rows of the editable_tag_field table with raw SQL, using the shared
 * TAG_FIELD_NAMES map to turn each Key into its stored column text and back. Writes go through an
 * INSERT OR REPLACE adapter whose bind fills the four columns of one entity. Reads go through
 * query, which turns cursor rows back into DTOs. Each read or write is wrapped in an RxJava type,
 * so no SQL runs until a subscriber arrives.
 */
package app.core;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

public final class EditableTagFieldDao implements Tag2 {
    public final AppDatabase database;
    public final InsertionAdapter insertionAdapter;
    /**
     * Maps each Key to its column text; bind looks keys up in it directly and query searches it in
     * reverse.
     */
    public final Map<Key, String> converters = AppDatabase.TAG_FIELD_NAMES;

    public EditableTagFieldDao(AppDatabase database) {

        this.database = database;
        this.insertionAdapter = new InsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `editable_tag_field` (`tag_field`,`order`,`can_disable`,`enabled`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SqlStatement statement, Object item) {
                EditableTagFieldDbDto entity = (EditableTagFieldDbDto) item;
                Key tagField = entity.tagField;
                // A Key with no entry in the map is stored as SQL NULL in tag_field, and query
                // later skips such a row because NULL matches no name.
                String mapped = converters.get(tagField);
                if (mapped == null) {
                    statement.binder.bindNull(1);
                } else {
                    statement.binder.bindString(1, mapped);
                }

                long order = entity.position;
                statement.binder.bindLong(2, order);
                // Booleans are stored as 1 or 0, and query reads any non-zero int back as true.
                long canDisable = entity.isPositioned ? 1L : 0L;
                statement.binder.bindLong(3, canDisable);
                long enabled = entity.isEnabled ? 1L : 0L;
                statement.binder.bindLong(4, enabled);
            }
        };
    }

    /** All rows in their order, now and again after each write to the table. */
    public Observable<List<EditableTagFieldDbDto>> observeQuery() {
        // startWith makes the first full read run right away. After that, only invalidations
        // naming this table trigger a new read, which runs on whatever thread delivers that name.
        return database.invalidations.filter("editable_tag_field"::equals)
                .startWith("editable_tag_field")
                .map(table -> query("SELECT * FROM `editable_tag_field` ORDER BY `order`"));
    }

    /** All rows in their order. */
    public Single<List<EditableTagFieldDbDto>> liveData() {
        return Single.fromCallable(() -> query("SELECT * FROM `editable_tag_field` ORDER BY `order`"));
    }

    /** The row of [tagField], if stored. */
    public Maybe<EditableTagFieldDbDto> liveData(Key tagField) {
        return Maybe.fromCallable(() -> {
            // A Key missing from the map passes a null argument here. The Maybe completes without
            // a value when no row matches, because fromCallable treats a null result as empty.
            List<EditableTagFieldDbDto> rows = query("SELECT * FROM `editable_tag_field` WHERE `tag_field` = ?", converters.get(tagField));
            return rows.isEmpty() ? null : rows.get(0);
        });
    }

    public Completable insert(List<EditableTagFieldDbDto> items) {
        // The list is copied before the adapter sees it. A row that clashes on a unique key is
        // replaced rather than rejected, as the statement says OR REPLACE.
        return Completable.fromAction(() -> insertionAdapter.insert(new ArrayList<Object>(items), "editable_tag_field"));
    }

    private List<EditableTagFieldDbDto> query(String sql, String... args) {
        List<EditableTagFieldDbDto> rows = new ArrayList<>();
        try (Cursor cursor = database.getReadableDatabase().rawQuery(sql, args)) {
            int field = cursor.getColumnIndexOrThrow("tag_field");
            int order = cursor.getColumnIndexOrThrow("order");
            int canDisable = cursor.getColumnIndexOrThrow("can_disable");
            int enabled = cursor.getColumnIndexOrThrow("enabled");
            while (cursor.moveToNext()) {
                Key tagField = null;
                // Reverse lookup by a linear scan of the map. A NULL column never equals a name,
                // and if two keys shared one name the last one scanned would win.
                for (Map.Entry<Key, String> entry : converters.entrySet()) {
                    if (entry.getValue().equals(cursor.getString(field))) tagField = entry.getKey();
                }
                // A row of a field this version does not know is skipped.
                if (tagField != null) {
                    rows.add(new EditableTagFieldDbDto(tagField, cursor.getInt(order), cursor.getInt(enabled) != 0, cursor.getInt(canDisable) != 0));
                }
            }
        }
        return rows;
    }
}
