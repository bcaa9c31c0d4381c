/*
 * Maps the `DBMessage` model to the SQLite table `DBMessage` for the DBFlow `ModelAdapter` layer.
 * It declares one typed column property per table column and gives the SQL strings for create,
 * insert, update and delete. It moves field values into `ContentValues` or prepared-statement
 * slots, and reads them back from a cursor. Every binder and SQL string lists the 39 columns in
 * the same order, starting with `id` and ending with `ext`, so a column added, removed or moved
 * must change all of them together. Boolean fields are stored as integers 1 or 0, and each `Blob`
 * field is unwrapped to, or rewrapped from, a raw byte array.
 */
package dbmodels;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.data.Blob;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Adapter the DBFlow runtime calls for every save, load, update and delete of a `DBMessage`. It
 * keeps no per-instance state beyond what the superclass holds for the database definition.
 */
public final class DBMessage_Table extends ModelAdapter<DBMessage> {

    /**
     * Primary key column. The create query declares it INTEGER PRIMARY KEY AUTOINCREMENT, so the
     * database assigns it when a row is inserted without it.
     */
    public static final Property<Long> id = new Property<>(DBMessage.class, "id");
    public static final Property<Integer> chat_type_id = new Property<>(DBMessage.class, "chat_type_id");
    public static final Property<String> date_created = new Property<>(DBMessage.class, "date_created");
    /**
     * This and the other `Boolean` properties map to INTEGER columns that hold 1 for true and 0
     * for false, as the binders below write them.
     */
    public static final Property<Boolean> date_palyed = new Property<>(DBMessage.class, "date_palyed");
    public static final Property<Boolean> date_read = new Property<>(DBMessage.class, "date_read");
    public static final Property<Boolean> date_received = new Property<>(DBMessage.class, "date_received");
    public static final Property<Boolean> failed = new Property<>(DBMessage.class, "failed");
    public static final Property<Integer> height = new Property<>(DBMessage.class, "height");
    public static final Property<String> location_address = new Property<>(DBMessage.class, "location_address");
    public static final Property<String> location_latitude = new Property<>(DBMessage.class, "location_latitude");
    public static final Property<String> location_longitude = new Property<>(DBMessage.class, "location_longitude");
    /**
     * Declared as a wrapper property because the model field is a DBFlow `Blob` while the column
     * stores the raw `byte[]`. The other three BLOB columns use the same pairing.
     */
    public static final WrapperProperty<byte[], Blob> location_map_data = new WrapperProperty<>(DBMessage.class, "location_map_data");
    public static final Property<String> location_map_path = new Property<>(DBMessage.class, "location_map_path");
    public static final Property<Long> login_user_id = new Property<>(DBMessage.class, "login_user_id");
    public static final Property<Long> message_id = new Property<>(DBMessage.class, "message_id");
    public static final Property<Long> message_sort_id = new Property<>(DBMessage.class, "message_sort_id");
    public static final Property<Integer> message_type_group_id = new Property<>(DBMessage.class, "message_type_group_id");
    public static final Property<Integer> message_type_id = new Property<>(DBMessage.class, "message_type_id");
    public static final Property<String> note = new Property<>(DBMessage.class, "note");
    public static final WrapperProperty<byte[], Blob> photo_data = new WrapperProperty<>(DBMessage.class, "photo_data");
    public static final WrapperProperty<byte[], Blob> zoom_photo_data = new WrapperProperty<>(DBMessage.class, "zoom_photo_data");
    public static final Property<String> photo_path = new Property<>(DBMessage.class, "photo_path");
    public static final Property<Integer> photo_size = new Property<>(DBMessage.class, "photo_size");
    public static final Property<Long> receiver_user_id = new Property<>(DBMessage.class, "receiver_user_id");
    public static final Property<Long> redirect_id = new Property<>(DBMessage.class, "redirect_id");
    public static final Property<String> sender_head_image_path = new Property<>(DBMessage.class, "sender_head_image_path");
    public static final Property<Long> sender_user_id = new Property<>(DBMessage.class, "sender_user_id");
    public static final Property<String> sender_user_name = new Property<>(DBMessage.class, "sender_user_name");
    public static final Property<Boolean> show_time = new Property<>(DBMessage.class, "show_time");
    public static final Property<String> sub_title = new Property<>(DBMessage.class, "sub_title");
    public static final Property<String> target_head_image_path = new Property<>(DBMessage.class, "target_head_image_path");
    public static final Property<Long> target_user_id = new Property<>(DBMessage.class, "target_user_id");
    public static final Property<String> target_user_name = new Property<>(DBMessage.class, "target_user_name");
    public static final Property<String> title = new Property<>(DBMessage.class, "title");
    public static final Property<String> voice_path = new Property<>(DBMessage.class, "voice_path");
    public static final WrapperProperty<byte[], Blob> voice_data = new WrapperProperty<>(DBMessage.class, "voice_data");
    public static final Property<Integer> voice_length = new Property<>(DBMessage.class, "voice_length");
    public static final Property<Integer> message_status = new Property<>(DBMessage.class, "message_status");
    public static final Property<String> ext = new Property<>(DBMessage.class, "ext");
    /**
     * Lists the columns in the same order as the create, insert and update SQL strings, with 39
     * entries in all. `getAllColumnProperties` returns this shared array itself, so callers must
     * not modify it.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, chat_type_id, date_created, date_palyed, date_read, date_received, failed, height, location_address, location_latitude, location_longitude, location_map_data, location_map_path, login_user_id, message_id, message_sort_id, message_type_group_id, message_type_id, note, photo_data, zoom_photo_data, photo_path, photo_size, receiver_user_id, redirect_id, sender_head_image_path, sender_user_id, sender_user_name, show_time, sub_title, target_head_image_path, target_user_id, target_user_name, title, voice_path, voice_data, voice_length, message_status, ext};
    /**
     * Receives the database definition that owns this table and hands it to the superclass, which
     * keeps it.
     */
    public DBMessage_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<DBMessage> getModelClass() {
        return DBMessage.class;
    }

    /**
     * Resolves a column name to its typed property. The name is quoted first, so `id` and `` `id`
     * `` both become `` `id` `` and match the same case.
     */
    @Override
    public final Property getProperty(String name) {
        // `quoteIfNeeded` wraps a bare name in backticks and leaves an already quoted name as it
        // is. The switch cases therefore only need the quoted forms.
        final String columnName = QueryBuilder.quoteIfNeeded(name);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`chat_type_id`": {
                return chat_type_id;
            }
            case "`date_created`": {
                return date_created;
            }
            case "`date_palyed`": {
                return date_palyed;
            }
            case "`date_read`": {
                return date_read;
            }
            case "`date_received`": {
                return date_received;
            }
            case "`failed`": {
                return failed;
            }
            case "`height`": {
                return height;
            }
            case "`location_address`": {
                return location_address;
            }
            case "`location_latitude`": {
                return location_latitude;
            }
            case "`location_longitude`": {
                return location_longitude;
            }
            case "`location_map_data`": {
                return location_map_data;
            }
            case "`location_map_path`": {
                return location_map_path;
            }
            case "`login_user_id`": {
                return login_user_id;
            }
            case "`message_id`": {
                return message_id;
            }
            case "`message_sort_id`": {
                return message_sort_id;
            }
            case "`message_type_group_id`": {
                return message_type_group_id;
            }
            case "`message_type_id`": {
                return message_type_id;
            }
            case "`note`": {
                return note;
            }
            case "`photo_data`": {
                return photo_data;
            }
            case "`zoom_photo_data`": {
                return zoom_photo_data;
            }
            case "`photo_path`": {
                return photo_path;
            }
            case "`photo_size`": {
                return photo_size;
            }
            case "`receiver_user_id`": {
                return receiver_user_id;
            }
            case "`redirect_id`": {
                return redirect_id;
            }
            case "`sender_head_image_path`": {
                return sender_head_image_path;
            }
            case "`sender_user_id`": {
                return sender_user_id;
            }
            case "`sender_user_name`": {
                return sender_user_name;
            }
            case "`show_time`": {
                return show_time;
            }
            case "`sub_title`": {
                return sub_title;
            }
            case "`target_head_image_path`": {
                return target_head_image_path;
            }
            case "`target_user_id`": {
                return target_user_id;
            }
            case "`target_user_name`": {
                return target_user_name;
            }
            case "`title`": {
                return title;
            }
            case "`voice_path`": {
                return voice_path;
            }
            case "`voice_data`": {
                return voice_data;
            }
            case "`voice_length`": {
                return voice_length;
            }
            case "`message_status`": {
                return message_status;
            }
            case "`ext`": {
                return ext;
            }
            // Any name that is not one of this table's 39 columns, including a case-mismatched one
            // such as `ID`, fails here instead of returning null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Called after an insert to copy the key the database generated back into the model. It
     * converts the key with `longValue()` to match the `long` field.
     */
    @Override
    public final void updateAutoIncrement(DBMessage model, Number id) {
        model.id = id.longValue();
    }

    /**
     * Returns the model's current key, which `exists` and the delete and update binders also rely
     * on.
     */
    @Override
    public final Number getAutoIncrementingId(DBMessage model) {
        return model.id;
    }

    /**
     * Bare column name, without backticks, that DBFlow treats as the autoincrement key.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Fills `ContentValues` for an insert. It leaves out `id` so that SQLite's AUTOINCREMENT
     * assigns the key, while `bindToContentValues` adds it when the key must be written.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, DBMessage model) {

        // Primitive numeric fields are put directly. A model that never set them writes the Java
        // default 0, not NULL.
        values.put("`chat_type_id`", model.chat_type_id);

        values.put("`date_created`", model.date_created != null ? model.date_created : null);

        // Converts booleans to 1 or 0 because the column type is INTEGER. For example,
        // `date_palyed == true` stores 1, and `loadFromCursor` reads 1 back as true.
        values.put("`date_palyed`", model.date_palyed ? 1 : 0);

        values.put("`date_read`", model.date_read ? 1 : 0);

        values.put("`date_received`", model.date_received ? 1 : 0);

        values.put("`failed`", model.failed ? 1 : 0);

        values.put("`height`", model.height);

        values.put("`location_address`", model.location_address != null ? model.location_address : null);

        values.put("`location_latitude`", model.location_latitude != null ? model.location_latitude : null);

        values.put("`location_longitude`", model.location_longitude != null ? model.location_longitude : null);

        // A null `Blob` wrapper stores SQL NULL. A non-null one stores the byte array it returns
        // from `getBlob()`. The same three steps repeat for the photo, zoom photo and voice blobs.
        byte[] location_map_dataData = null;
        if (model.location_map_data != null) {
            location_map_dataData = model.location_map_data.getBlob();
        }
        values.put("`location_map_data`", location_map_dataData != null ? location_map_dataData : null);

        values.put("`location_map_path`", model.location_map_path != null ? model.location_map_path : null);

        values.put("`login_user_id`", model.login_user_id);

        values.put("`message_id`", model.message_id);

        values.put("`message_sort_id`", model.message_sort_id);

        values.put("`message_type_group_id`", model.message_type_group_id);

        values.put("`message_type_id`", model.message_type_id);

        values.put("`note`", model.note != null ? model.note : null);

        byte[] photo_dataData = null;
        if (model.photo_data != null) {
            photo_dataData = model.photo_data.getBlob();
        }
        values.put("`photo_data`", photo_dataData != null ? photo_dataData : null);

        byte[] zoom_photo_dataData = null;
        if (model.zoom_photo_data != null) {
            zoom_photo_dataData = model.zoom_photo_data.getBlob();
        }
        values.put("`zoom_photo_data`", zoom_photo_dataData != null ? zoom_photo_dataData : null);

        values.put("`photo_path`", model.photo_path != null ? model.photo_path : null);

        values.put("`photo_size`", model.photo_size);

        values.put("`receiver_user_id`", model.receiver_user_id);

        values.put("`redirect_id`", model.redirect_id);

        values.put("`sender_head_image_path`", model.sender_head_image_path != null ? model.sender_head_image_path : null);

        values.put("`sender_user_id`", model.sender_user_id);

        values.put("`sender_user_name`", model.sender_user_name != null ? model.sender_user_name : null);

        values.put("`show_time`", model.show_time ? 1 : 0);

        values.put("`sub_title`", model.sub_title != null ? model.sub_title : null);

        values.put("`target_head_image_path`", model.target_head_image_path != null ? model.target_head_image_path : null);

        values.put("`target_user_id`", model.target_user_id);

        values.put("`target_user_name`", model.target_user_name != null ? model.target_user_name : null);

        values.put("`title`", model.title != null ? model.title : null);

        values.put("`voice_path`", model.voice_path != null ? model.voice_path : null);

        byte[] voice_dataData = null;
        if (model.voice_data != null) {
            voice_dataData = model.voice_data.getBlob();
        }
        values.put("`voice_data`", voice_dataData != null ? voice_dataData : null);

        values.put("`voice_length`", model.voice_length);

        values.put("`message_status`", model.message_status);

        values.put("`ext`", model.ext != null ? model.ext : null);
    }

    /**
     * Puts `id` first and then appends the same 38 columns as an insert, giving the full row.
     */
    @Override
    public final void bindToContentValues(ContentValues values, DBMessage model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    /**
     * Binds the 38 non-key columns to consecutive placeholders, each shifted by `start`. With
     * `start` 0 this matches `getInsertStatementQuery`, where `chat_type_id` is slot 1 and `ext`
     * is slot 38. With `start` 1 it matches `getCompiledStatementQuery`, where slot 1 holds `id`
     * and `ext` lands in slot 39.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, DBMessage model, int start) {
        // Slot order here must match the column order in the insert SQL strings. Moving one line
        // binds every later value to the wrong column.
        statement.bindLong(1 + start, model.chat_type_id);
        statement.bindStringOrNull(2 + start, model.date_created);
        statement.bindLong(3 + start, model.date_palyed ? 1L : 0L);
        statement.bindLong(4 + start, model.date_read ? 1L : 0L);
        statement.bindLong(5 + start, model.date_received ? 1L : 0L);
        statement.bindLong(6 + start, model.failed ? 1L : 0L);
        statement.bindLong(7 + start, model.height);
        statement.bindStringOrNull(8 + start, model.location_address);
        statement.bindStringOrNull(9 + start, model.location_latitude);
        statement.bindStringOrNull(10 + start, model.location_longitude);
        // `bindBlobOrNull` receives the unwrapped bytes, or null when the wrapper itself is null,
        // which leaves the slot as SQL NULL.
        statement.bindBlobOrNull(11 + start, model.location_map_data != null ? model.location_map_data.getBlob() : null);
        statement.bindStringOrNull(12 + start, model.location_map_path);
        statement.bindLong(13 + start, model.login_user_id);
        statement.bindLong(14 + start, model.message_id);
        statement.bindLong(15 + start, model.message_sort_id);
        statement.bindLong(16 + start, model.message_type_group_id);
        statement.bindLong(17 + start, model.message_type_id);
        statement.bindStringOrNull(18 + start, model.note);
        statement.bindBlobOrNull(19 + start, model.photo_data != null ? model.photo_data.getBlob() : null);
        statement.bindBlobOrNull(20 + start, model.zoom_photo_data != null ? model.zoom_photo_data.getBlob() : null);
        statement.bindStringOrNull(21 + start, model.photo_path);
        statement.bindLong(22 + start, model.photo_size);
        statement.bindLong(23 + start, model.receiver_user_id);
        statement.bindLong(24 + start, model.redirect_id);
        statement.bindStringOrNull(25 + start, model.sender_head_image_path);
        statement.bindLong(26 + start, model.sender_user_id);
        statement.bindStringOrNull(27 + start, model.sender_user_name);
        statement.bindLong(28 + start, model.show_time ? 1L : 0L);
        statement.bindStringOrNull(29 + start, model.sub_title);
        statement.bindStringOrNull(30 + start, model.target_head_image_path);
        statement.bindLong(31 + start, model.target_user_id);
        statement.bindStringOrNull(32 + start, model.target_user_name);
        statement.bindStringOrNull(33 + start, model.title);
        statement.bindStringOrNull(34 + start, model.voice_path);
        statement.bindBlobOrNull(35 + start, model.voice_data != null ? model.voice_data.getBlob() : null);
        statement.bindLong(36 + start, model.voice_length);
        statement.bindLong(37 + start, model.message_status);
        statement.bindStringOrNull(38 + start, model.ext);
    }

    /**
     * Fills all 39 placeholders of `getCompiledStatementQuery`, which includes `id`. It binds the
     * key in slot 1 and then shifts the other columns by one.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, DBMessage model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Fills the 40 placeholders of `getUpdateStatementQuery`: slots 1 to 39 are the SET values in
     * column order, and slot 40 is the WHERE key. The SET list also rewrites `id` with the model's
     * own value.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, DBMessage model) {
        // SET `id` value. It uses the same key as the WHERE slot, so the row keeps its key.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.chat_type_id);
        statement.bindStringOrNull(3, model.date_created);
        statement.bindLong(4, model.date_palyed ? 1L : 0L);
        statement.bindLong(5, model.date_read ? 1L : 0L);
        statement.bindLong(6, model.date_received ? 1L : 0L);
        statement.bindLong(7, model.failed ? 1L : 0L);
        statement.bindLong(8, model.height);
        statement.bindStringOrNull(9, model.location_address);
        statement.bindStringOrNull(10, model.location_latitude);
        statement.bindStringOrNull(11, model.location_longitude);
        statement.bindBlobOrNull(12, model.location_map_data != null ? model.location_map_data.getBlob() : null);
        statement.bindStringOrNull(13, model.location_map_path);
        statement.bindLong(14, model.login_user_id);
        statement.bindLong(15, model.message_id);
        statement.bindLong(16, model.message_sort_id);
        statement.bindLong(17, model.message_type_group_id);
        statement.bindLong(18, model.message_type_id);
        statement.bindStringOrNull(19, model.note);
        statement.bindBlobOrNull(20, model.photo_data != null ? model.photo_data.getBlob() : null);
        statement.bindBlobOrNull(21, model.zoom_photo_data != null ? model.zoom_photo_data.getBlob() : null);
        statement.bindStringOrNull(22, model.photo_path);
        statement.bindLong(23, model.photo_size);
        statement.bindLong(24, model.receiver_user_id);
        statement.bindLong(25, model.redirect_id);
        statement.bindStringOrNull(26, model.sender_head_image_path);
        statement.bindLong(27, model.sender_user_id);
        statement.bindStringOrNull(28, model.sender_user_name);
        statement.bindLong(29, model.show_time ? 1L : 0L);
        statement.bindStringOrNull(30, model.sub_title);
        statement.bindStringOrNull(31, model.target_head_image_path);
        statement.bindLong(32, model.target_user_id);
        statement.bindStringOrNull(33, model.target_user_name);
        statement.bindStringOrNull(34, model.title);
        statement.bindStringOrNull(35, model.voice_path);
        statement.bindBlobOrNull(36, model.voice_data != null ? model.voice_data.getBlob() : null);
        statement.bindLong(37, model.voice_length);
        statement.bindLong(38, model.message_status);
        statement.bindStringOrNull(39, model.ext);
        // WHERE `id`=? slot, which picks the row to update. If no row has this key, no row
        // changes.
        statement.bindLong(40, model.id);
    }

    /**
     * Binds the key into the single placeholder of `getDeleteStatementQuery`.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, DBMessage model) {
        statement.bindLong(1, model.id);
    }

    /**
     * Copies one cursor row into an existing model, overwriting every mapped field. Lookups are by
     * column name, so a cursor from a query that selects only some columns still works. Numeric
     * and string fields that are absent or NULL take the FlowCursor's default, and booleans and
     * blobs are handled explicitly below.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, DBMessage model) {
        // `getLongOrDefault` looks up the column index itself and returns a default, instead of
        // throwing, when the column is not in the cursor or holds NULL.
        model.
        id = cursor.getLongOrDefault("id");
        model.
        chat_type_id = cursor.getIntOrDefault("chat_type_id");
        model.
        date_created = cursor.getStringOrDefault("date_created");
        // `getColumnIndex` returns -1 when the column was not selected. In that case, or when the
        // value is NULL, the flag becomes false rather than keeping its previous value. The other
        // three date flags, `failed` and `show_time` follow the same rule.
        int index_date_palyed = cursor.getColumnIndex("date_palyed");
        if (index_date_palyed != -1 && !cursor.isNull(index_date_palyed)) {
            model.
                    date_palyed = cursor.getBoolean(index_date_palyed);
        } else {
            model.
                    date_palyed = false;
        }
        int index_date_read = cursor.getColumnIndex("date_read");
        if (index_date_read != -1 && !cursor.isNull(index_date_read)) {
            model.
                    date_read = cursor.getBoolean(index_date_read);
        } else {
            model.
                    date_read = false;
        }
        int index_date_received = cursor.getColumnIndex("date_received");
        if (index_date_received != -1 && !cursor.isNull(index_date_received)) {
            model.
                    date_received = cursor.getBoolean(index_date_received);
        } else {
            model.
                    date_received = false;
        }
        int index_failed = cursor.getColumnIndex("failed");
        if (index_failed != -1 && !cursor.isNull(index_failed)) {
            model.
                    failed = cursor.getBoolean(index_failed);
        } else {
            model.
                    failed = false;
        }
        model.
        height = cursor.getIntOrDefault("height");
        model.
        location_address = cursor.getStringOrDefault("location_address");
        model.
        location_latitude = cursor.getStringOrDefault("location_latitude");
        model.
        location_longitude = cursor.getStringOrDefault("location_longitude");
        // A missing or NULL blob column sets the field to null. Otherwise the bytes are wrapped in
        // a new `Blob`, so the model never holds an empty wrapper for a NULL value.
        int index_location_map_data = cursor.getColumnIndex("location_map_data");
        if (index_location_map_data != -1 && !cursor.isNull(index_location_map_data)) {
            model.
                    location_map_data = new Blob(cursor.getBlob(index_location_map_data));
        } else {
            model.
                    location_map_data = null;
        }
        model.
        location_map_path = cursor.getStringOrDefault("location_map_path");
        model.
        login_user_id = cursor.getLongOrDefault("login_user_id");
        model.
        message_id = cursor.getLongOrDefault("message_id");
        model.
        message_sort_id = cursor.getLongOrDefault("message_sort_id");
        model.
        message_type_group_id = cursor.getIntOrDefault("message_type_group_id");
        model.
        message_type_id = cursor.getIntOrDefault("message_type_id");
        model.
        note = cursor.getStringOrDefault("note");
        int index_photo_data = cursor.getColumnIndex("photo_data");
        if (index_photo_data != -1 && !cursor.isNull(index_photo_data)) {
            model.
                    photo_data = new Blob(cursor.getBlob(index_photo_data));
        } else {
            model.
                    photo_data = null;
        }
        int index_zoom_photo_data = cursor.getColumnIndex("zoom_photo_data");
        if (index_zoom_photo_data != -1 && !cursor.isNull(index_zoom_photo_data)) {
            model.
                    zoom_photo_data = new Blob(cursor.getBlob(index_zoom_photo_data));
        } else {
            model.
                    zoom_photo_data = null;
        }
        model.
        photo_path = cursor.getStringOrDefault("photo_path");
        model.
        photo_size = cursor.getIntOrDefault("photo_size");
        model.
        receiver_user_id = cursor.getLongOrDefault("receiver_user_id");
        model.
        redirect_id = cursor.getLongOrDefault("redirect_id");
        model.
        sender_head_image_path = cursor.getStringOrDefault("sender_head_image_path");
        model.
        sender_user_id = cursor.getLongOrDefault("sender_user_id");
        model.
        sender_user_name = cursor.getStringOrDefault("sender_user_name");
        int index_show_time = cursor.getColumnIndex("show_time");
        if (index_show_time != -1 && !cursor.isNull(index_show_time)) {
            model.
                    show_time = cursor.getBoolean(index_show_time);
        } else {
            model.
                    show_time = false;
        }
        model.
        sub_title = cursor.getStringOrDefault("sub_title");
        model.
        target_head_image_path = cursor.getStringOrDefault("target_head_image_path");
        model.
        target_user_id = cursor.getLongOrDefault("target_user_id");
        model.
        target_user_name = cursor.getStringOrDefault("target_user_name");
        model.
        title = cursor.getStringOrDefault("title");
        model.
        voice_path = cursor.getStringOrDefault("voice_path");
        int index_voice_data = cursor.getColumnIndex("voice_data");
        if (index_voice_data != -1 && !cursor.isNull(index_voice_data)) {
            model.
                    voice_data = new Blob(cursor.getBlob(index_voice_data));
        } else {
            model.
                    voice_data = null;
        }
        model.
        voice_length = cursor.getIntOrDefault("voice_length");
        model.
        message_status = cursor.getIntOrDefault("message_status");
        model.
        ext = cursor.getStringOrDefault("ext");
    }

    /**
     * Returns false at once, without querying, when `id` is 0 or negative. Otherwise it counts
     * rows that match the primary-key clause and reports whether that count query returned data.
     */
    @Override
    public final boolean exists(DBMessage model, DatabaseWrapper wrapper) {
        return model.id > 0 && SQLite.selectCountOf()
                .from(DBMessage.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Builds the `id = model.id` condition shared by `exists` and other key lookups. It has one
     * term because `id` is the only key column.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(DBMessage model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    /**
     * Creates the table only if it does not already exist, so an existing table with an older
     * column list is left unchanged. No column besides `id` carries a NOT NULL or default
     * constraint.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `DBMessage`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `chat_type_id` INTEGER, `date_created` TEXT, `date_palyed` INTEGER, `date_read` INTEGER, `date_received` INTEGER, `failed` INTEGER, `height` INTEGER, `location_address` TEXT, `location_latitude` TEXT, `location_longitude` TEXT, `location_map_data` BLOB, `location_map_path` TEXT, `login_user_id` INTEGER, `message_id` INTEGER, `message_sort_id` INTEGER, `message_type_group_id` INTEGER, `message_type_id` INTEGER, `note` TEXT, `photo_data` BLOB, `zoom_photo_data` BLOB, `photo_path` TEXT, `photo_size` INTEGER, `receiver_user_id` INTEGER, `redirect_id` INTEGER, `sender_head_image_path` TEXT, `sender_user_id` INTEGER, `sender_user_name` TEXT, `show_time` INTEGER, `sub_title` TEXT, `target_head_image_path` TEXT, `target_user_id` INTEGER, `target_user_name` TEXT, `title` TEXT, `voice_path` TEXT, `voice_data` BLOB, `voice_length` INTEGER, `message_status` INTEGER, `ext` TEXT)";
    }

    /**
     * Quoted table name, matching the quoted column names used in every SQL string here.
     */
    @Override
    public final String getTableName() {
        return "`DBMessage`";
    }

    /**
     * Full-row insert with 39 placeholders, including `id`. `bindToStatement` fills it.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `DBMessage`(`id`,`chat_type_id`,`date_created`,`date_palyed`,`date_read`,`date_received`,`failed`,`height`,`location_address`,`location_latitude`,`location_longitude`,`location_map_data`,`location_map_path`,`login_user_id`,`message_id`,`message_sort_id`,`message_type_group_id`,`message_type_id`,`note`,`photo_data`,`zoom_photo_data`,`photo_path`,`photo_size`,`receiver_user_id`,`redirect_id`,`sender_head_image_path`,`sender_user_id`,`sender_user_name`,`show_time`,`sub_title`,`target_head_image_path`,`target_user_id`,`target_user_name`,`title`,`voice_path`,`voice_data`,`voice_length`,`message_status`,`ext`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Insert without `id`, with 38 placeholders. `bindToInsertStatement` fills it with `start` 0
     * so that SQLite generates the key.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `DBMessage`(`chat_type_id`,`date_created`,`date_palyed`,`date_read`,`date_received`,`failed`,`height`,`location_address`,`location_latitude`,`location_longitude`,`location_map_data`,`location_map_path`,`login_user_id`,`message_id`,`message_sort_id`,`message_type_group_id`,`message_type_id`,`note`,`photo_data`,`zoom_photo_data`,`photo_path`,`photo_size`,`receiver_user_id`,`redirect_id`,`sender_head_image_path`,`sender_user_id`,`sender_user_name`,`show_time`,`sub_title`,`target_head_image_path`,`target_user_id`,`target_user_name`,`title`,`voice_path`,`voice_data`,`voice_length`,`message_status`,`ext`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Overwrites all 39 columns of the row whose key matches the final placeholder.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `DBMessage` SET `id`=?,`chat_type_id`=?,`date_created`=?,`date_palyed`=?,`date_read`=?,`date_received`=?,`failed`=?,`height`=?,`location_address`=?,`location_latitude`=?,`location_longitude`=?,`location_map_data`=?,`location_map_path`=?,`login_user_id`=?,`message_id`=?,`message_sort_id`=?,`message_type_group_id`=?,`message_type_id`=?,`note`=?,`photo_data`=?,`zoom_photo_data`=?,`photo_path`=?,`photo_size`=?,`receiver_user_id`=?,`redirect_id`=?,`sender_head_image_path`=?,`sender_user_id`=?,`sender_user_name`=?,`show_time`=?,`sub_title`=?,`target_head_image_path`=?,`target_user_id`=?,`target_user_name`=?,`title`=?,`voice_path`=?,`voice_data`=?,`voice_length`=?,`message_status`=?,`ext`=? WHERE `id`=?";
    }

    /**
     * Removes at most one row, because `id` is the primary key.
     */
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `DBMessage` WHERE `id`=?";
    }

    /**
     * Supplies the empty model that DBFlow fills through `loadFromCursor` when it reads query
     * results.
     */
    @Override
    public final DBMessage newInstance() {
        return new DBMessage();
    }
}
