package app.core;

import java.util.Map;

public final class EditableTagFieldDao implements Tag2 {
    public final AppDatabase database;
    public final InsertionAdapter insertionAdapter;
    public final Wrapper converters = new Wrapper(11, null);

    public EditableTagFieldDao(AppDatabase database) {

        this.database = database;
        this.insertionAdapter = new InsertionAdapter(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites a row that conflicts on a unique or primary key
                // instead of failing. Bind indexes 1 to 4 follow the column order here.
                return "INSERT OR REPLACE INTO `editable_tag_field` (`tag_field`,`order`,`can_disable`,`enabled`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SqlStatement statement, Object item) {
                EditableTagField entity = (EditableTagField) item;
                TagField tagField = entity.tagField;
                // A tag field with no entry in the converter map is stored as NULL.
                String mapped = (String) ((Map) converters.value).get(tagField);
                if (mapped == null) {
                    statement.binder.bindNull(1);
                } else {
                    statement.binder.bindString(1, mapped);
                }

                long order = entity.order;
                statement.binder.bindLong(2, order);
                // SQLite has no boolean type, so flags are stored as 1 or 0.
                long canDisable = entity.canDisable ? 1L : 0L;
                statement.binder.bindLong(3, canDisable);
                long enabled = entity.enabled ? 1L : 0L;
                statement.binder.bindLong(4, enabled);
            }
        };
    }
}
