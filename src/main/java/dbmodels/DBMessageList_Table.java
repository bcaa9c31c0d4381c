/*
 * Maps DBMessageList objects to and from the DBMessageList SQLite table through DBFlow's
 * ModelAdapter. The static Property fields name each column for building queries. The bind methods
 * copy model fields into ContentValues or statement parameters in a fixed order, which must match
 * the placeholder order of the SQL strings returned further down. loadFromCursor copies a row back
 * into a model by column name. The auto-increment key message_list_id is written back through
 * updateAutoIncrement after an insert, and exists, getPrimaryConditionClause, update and delete
 * all match on it. Adding a column means touching the properties, getProperty, every bind method,
 * loadFromCursor and each SQL string, keeping the same position everywhere.
 */
package dbmodels;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify
 */
public final class DBMessageList_Table extends ModelAdapter<DBMessageList> {

  /**
   * Primary Key
   */
  public static final Property<Long> message_list_id = new Property<>(DBMessageList.class, "message_list_id");

  public static final Property<String> date_created = new Property<>(DBMessageList.class, "date_created");

  public static final Property<Long> login_user_id = new Property<>(DBMessageList.class, "login_user_id");

  public static final Property<Long> message_id = new Property<>(DBMessageList.class, "message_id");

  public static final Property<Integer> message_type_group_id = new Property<>(DBMessageList.class, "message_type_group_id");

  public static final Property<Integer> message_type_id = new Property<>(DBMessageList.class, "message_type_id");

  public static final Property<Long> receiver_user_id = new Property<>(DBMessageList.class, "receiver_user_id");

  public static final Property<Long> redirect_id = new Property<>(DBMessageList.class, "redirect_id");

  public static final Property<Long> sender_user_id = new Property<>(DBMessageList.class, "sender_user_id");

  public static final Property<String> sub_title = new Property<>(DBMessageList.class, "sub_title");

  public static final Property<String> target_head_image_path = new Property<>(DBMessageList.class, "target_head_image_path");

  public static final Property<Long> target_user_id = new Property<>(DBMessageList.class, "target_user_id");

  public static final Property<String> target_user_name = new Property<>(DBMessageList.class, "target_user_name");

  public static final Property<String> title = new Property<>(DBMessageList.class, "title");

  public static final Property<Integer> unread_count = new Property<>(DBMessageList.class, "unread_count");

  public static final Property<String> ext = new Property<>(DBMessageList.class, "ext");

  /**
   * Lists the columns in the same order as the creation and compiled insert queries, with the key
   * first. The array is shared and returned as-is by getAllColumnProperties.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{message_list_id,date_created,login_user_id,message_id,message_type_group_id,message_type_id,receiver_user_id,redirect_id,sender_user_id,sub_title,target_head_image_path,target_user_id,target_user_name,title,unread_count,ext};

  public DBMessageList_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DBMessageList> getModelClass() {
    return DBMessageList.class;
  }

  @Override
  public final DBMessageList newInstance() {
    return new DBMessageList();
  }

  /**
   * The name is passed through quoteIfNeeded first, so both message_id and `message_id` match the
   * backtick-quoted cases. An unknown name throws IllegalArgumentException instead of returning
   * null.
   */
  @Override
  public final Property getProperty(String name) {
    String quoteIfNeeded = QueryBuilder.quoteIfNeeded(name);
    switch (quoteIfNeeded) {
      case "`message_list_id`":
        return message_list_id;
      case "`date_created`":
        return date_created;
      case "`login_user_id`":
        return login_user_id;
      case "`message_id`":
        return message_id;
      case "`message_type_group_id`":
        return message_type_group_id;
      case "`message_type_id`":
        return message_type_id;
      case "`receiver_user_id`":
        return receiver_user_id;
      case "`redirect_id`":
        return redirect_id;
      case "`sender_user_id`":
        return sender_user_id;
      case "`sub_title`":
        return sub_title;
      case "`target_head_image_path`":
        return target_head_image_path;
      case "`target_user_id`":
        return target_user_id;
      case "`target_user_name`":
        return target_user_name;
      case "`title`":
        return title;
      case "`unread_count`":
        return unread_count;
      case "`ext`":
        return ext;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Receives the row id produced by the insert. Calling longValue lets any Number subtype be
   * stored in the long key.
   */
  @Override
  public final void updateAutoIncrement(DBMessageList model, Number id) {
    model.message_list_id =id.longValue();
  }

  /**
   * A model that has not been inserted yet still holds the field default of 0.
   */
  @Override
  public final Number getAutoIncrementingId(DBMessageList model) {
    return model.message_list_id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "message_list_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * message_list_id is left out so SQLite's AUTOINCREMENT picks the key on insert. The "x != null
   * ? x : null" form just passes the value through, so a null string is stored as SQL NULL.
   * Primitive fields are always written, so an unset id is stored as 0, not NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, DBMessageList model) {
    values.put("`date_created`", model.date_created != null ? model.date_created : null);
    values.put("`login_user_id`", model.login_user_id);
    values.put("`message_id`", model.message_id);
    values.put("`message_type_group_id`", model.message_type_group_id);
    values.put("`message_type_id`", model.message_type_id);
    values.put("`receiver_user_id`", model.receiver_user_id);
    values.put("`redirect_id`", model.redirect_id);
    values.put("`sender_user_id`", model.sender_user_id);
    values.put("`sub_title`", model.sub_title != null ? model.sub_title : null);
    values.put("`target_head_image_path`", model.target_head_image_path != null ? model.target_head_image_path : null);
    values.put("`target_user_id`", model.target_user_id);
    values.put("`target_user_name`", model.target_user_name != null ? model.target_user_name : null);
    values.put("`title`", model.title != null ? model.title : null);
    values.put("`unread_count`", model.unread_count);
    values.put("`ext`", model.ext != null ? model.ext : null);
  }

  /**
   * Puts the existing key first and then reuses the insert values, giving a full-row set of values
   * that keeps the current message_list_id.
   */
  @Override
  public final void bindToContentValues(ContentValues values, DBMessageList model) {
    values.put("`message_list_id`", model.message_list_id);
    bindToInsertValues(values, model);
  }

  /**
   * Parameters go to positions start+1 through start+15. With start 0 they fill the 15
   * placeholders of getInsertStatementQuery. With start 1, as bindToStatement uses, they shift to
   * 2 through 16, behind the key. For example, date_created binds at 1 in the first case and at 2
   * in the second.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DBMessageList model, int start) {
    statement.bindStringOrNull(1 + start, model.date_created);
    statement.bindLong(2 + start, model.login_user_id);
    statement.bindLong(3 + start, model.message_id);
    statement.bindLong(4 + start, model.message_type_group_id);
    statement.bindLong(5 + start, model.message_type_id);
    statement.bindLong(6 + start, model.receiver_user_id);
    statement.bindLong(7 + start, model.redirect_id);
    statement.bindLong(8 + start, model.sender_user_id);
    statement.bindStringOrNull(9 + start, model.sub_title);
    statement.bindStringOrNull(10 + start, model.target_head_image_path);
    statement.bindLong(11 + start, model.target_user_id);
    statement.bindStringOrNull(12 + start, model.target_user_name);
    statement.bindStringOrNull(13 + start, model.title);
    statement.bindLong(14 + start, model.unread_count);
    statement.bindStringOrNull(15 + start, model.ext);
  }

  /**
   * Binds the key at position 1 and the other fields at 2 through 16, filling all 16 placeholders
   * of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, DBMessageList model) {
    statement.bindLong(1 , model.message_list_id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Positions 1 to 16 fill the SET list of getUpdateStatementQuery, which also writes
   * message_list_id back to itself. Position 17 is the WHERE key, so the same id is bound twice.
   * Changing the key field before an update would therefore target the row with the new id.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DBMessageList model) {
    statement.bindLong(1 , model.message_list_id);
    statement.bindStringOrNull(2 , model.date_created);
    statement.bindLong(3 , model.login_user_id);
    statement.bindLong(4 , model.message_id);
    statement.bindLong(5 , model.message_type_group_id);
    statement.bindLong(6 , model.message_type_id);
    statement.bindLong(7 , model.receiver_user_id);
    statement.bindLong(8 , model.redirect_id);
    statement.bindLong(9 , model.sender_user_id);
    statement.bindStringOrNull(10 , model.sub_title);
    statement.bindStringOrNull(11 , model.target_head_image_path);
    statement.bindLong(12 , model.target_user_id);
    statement.bindStringOrNull(13 , model.target_user_name);
    statement.bindStringOrNull(14 , model.title);
    statement.bindLong(15 , model.unread_count);
    statement.bindStringOrNull(16 , model.ext);
    statement.bindLong(17 , model.message_list_id);
  }

  /**
   * Fills the single placeholder of getDeleteStatementQuery, so only the row whose key matches is
   * removed.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DBMessageList model) {
    statement.bindLong(1 , model.message_list_id);
  }

  /**
   * Reads each column by name, so cursor column order does not matter. The OrDefault getters fall
   * back to a default when a column is missing or NULL, so a NULL integer comes back as 0.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, DBMessageList model) {
    model.message_list_id = cursor.getLongOrDefault("message_list_id");
    model.date_created = cursor.getStringOrDefault("date_created");
    model.login_user_id = cursor.getLongOrDefault("login_user_id");
    model.message_id = cursor.getLongOrDefault("message_id");
    model.message_type_group_id = cursor.getIntOrDefault("message_type_group_id");
    model.message_type_id = cursor.getIntOrDefault("message_type_id");
    model.receiver_user_id = cursor.getLongOrDefault("receiver_user_id");
    model.redirect_id = cursor.getLongOrDefault("redirect_id");
    model.sender_user_id = cursor.getLongOrDefault("sender_user_id");
    model.sub_title = cursor.getStringOrDefault("sub_title");
    model.target_head_image_path = cursor.getStringOrDefault("target_head_image_path");
    model.target_user_id = cursor.getLongOrDefault("target_user_id");
    model.target_user_name = cursor.getStringOrDefault("target_user_name");
    model.title = cursor.getStringOrDefault("title");
    model.unread_count = cursor.getIntOrDefault("unread_count");
    model.ext = cursor.getStringOrDefault("ext");
  }

  /**
   * A key of 0 or below means the model was never inserted, so it returns false without running a
   * query. Otherwise it counts rows that match the key through getPrimaryConditionClause.
   */
  @Override
  public final boolean exists(DBMessageList model, DatabaseWrapper wrapper) {
    return model.message_list_id > 0 && SQLite.selectCountOf()
    .from(DBMessageList.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * The match clause is only message_list_id equal to the model's key. Two models with the same
   * key are treated as the same row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(DBMessageList model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(message_list_id.eq(model.message_list_id));
    return clause;
  }

  /**
   * IF NOT EXISTS leaves an existing table untouched, so adding a column here alone does not
   * change a table that is already installed. Long and int fields map to INTEGER, and strings map
   * to TEXT.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `DBMessageList`(`message_list_id` INTEGER PRIMARY KEY AUTOINCREMENT, `date_created` TEXT, `login_user_id` INTEGER, `message_id` INTEGER, `message_type_group_id` INTEGER, `message_type_id` INTEGER, `receiver_user_id` INTEGER, `redirect_id` INTEGER, `sender_user_id` INTEGER, `sub_title` TEXT, `target_head_image_path` TEXT, `target_user_id` INTEGER, `target_user_name` TEXT, `title` TEXT, `unread_count` INTEGER, `ext` TEXT)";
  }

  /**
   * Includes the key column and pairs with bindToStatement, which binds the key at position 1.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return  "INSERT INTO `DBMessageList`(`message_list_id`,`date_created`,`login_user_id`,`message_id`,`message_type_group_id`,`message_type_id`,`receiver_user_id`,`redirect_id`,`sender_user_id`,`sub_title`,`target_head_image_path`,`target_user_id`,`target_user_name`,`title`,`unread_count`,`ext`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return  "UPDATE `DBMessageList` SET `message_list_id`=?,`date_created`=?,`login_user_id`=?,`message_id`=?,`message_type_group_id`=?,`message_type_id`=?,`receiver_user_id`=?,`redirect_id`=?,`sender_user_id`=?,`sub_title`=?,`target_head_image_path`=?,`target_user_id`=?,`target_user_name`=?,`title`=?,`unread_count`=?,`ext`=? WHERE `message_list_id`=?";
  }

  /**
   * Leaves out the key column and pairs with bindToInsertStatement at start 0, so SQLite assigns
   * message_list_id.
   */
  @Override
  public final String getInsertStatementQuery() {
    return  "INSERT INTO `DBMessageList`(`date_created`,`login_user_id`,`message_id`,`message_type_group_id`,`message_type_id`,`receiver_user_id`,`redirect_id`,`sender_user_id`,`sub_title`,`target_head_image_path`,`target_user_id`,`target_user_name`,`title`,`unread_count`,`ext`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`DBMessageList`";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DBMessageList` WHERE `message_list_id`=?";
  }
}
