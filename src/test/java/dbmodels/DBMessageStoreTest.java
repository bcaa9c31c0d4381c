package dbmodels;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.data.Blob;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The DBFlow stand-in on SQLite, driven through the first-commit dbmodels classes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBMessageStoreTest {

  private static DBMessage message(long messageId, String title) {
    DBMessage m = new DBMessage();
    m.login_user_id = 5;
    m.sender_user_id = 7;
    m.target_user_id = 7;
    m.message_id = messageId;
    m.message_type_group_id = 1;
    m.chat_type_id = 1;
    m.title = title;
    return m;
  }

  private static DBMessageList conversation(int group, int unread) {
    DBMessageList l = new DBMessageList();
    l.login_user_id = 5;
    l.message_type_group_id = group;
    l.unread_count = unread;
    return l;
  }

  @Test
  public void savesUpdatesQueriesSumsAndDeletesMessages() {
    FlowManager.init(RuntimeEnvironment.getApplication());

    DBMessage m = message(100, "你好");
    m.photo_data = new Blob(new byte[] {1, 2, 3});
    m.save();
    assertTrue("autoincrement id written back", m.id > 0);

    m.title = "改了";
    m.date_read = true;
    m.update();

    List<DBMessage> rows = SQLite.select().from(DBMessage.class)
        .where(DBMessage_Table.login_user_id.eq(5L))
        .and(DBMessage_Table.target_user_id.eq(7L))
        .queryList();
    assertEquals(1, rows.size());
    DBMessage back = rows.get(0);
    assertEquals(m.id, back.id);
    assertEquals("改了", back.title);
    assertTrue(back.date_read);
    assertFalse(back.date_palyed);
    assertArrayEquals(new byte[] {1, 2, 3}, back.photo_data.getBlob());
    assertEquals(null, back.voice_data);

    // save() of a stored row updates it; limit before orderBy still orders first.
    back.note = "n";
    back.save();
    DBMessage newer = message(101, "second");
    newer.save();
    List<DBMessage> newest = SQLite.select().from(DBMessage.class)
        .where(DBMessage_Table.login_user_id.eq(5L))
        .limit(1).orderBy(DBMessage_Table.id, false).queryList();
    assertEquals(1, newest.size());
    assertEquals(newer.id, newest.get(0).id);
    assertEquals("n", SQLite.select().from(DBMessage.class)
        .where(DBMessage_Table.id.eq(m.id)).querySingle().note);
    assertEquals(2, SQLite.selectCountOf().from(DBMessage.class)
        .where(DBMessage_Table.login_user_id.eq(5L)).count());

    conversation(1, 2).save();
    conversation(1900, 3).save();
    conversation(2200, 4).save();
    conversation(1, 0).save();
    long unread = SQLite.select(Method.sum(DBMessageList_Table.unread_count)).from(DBMessageList.class)
        .where(DBMessageList_Table.unread_count.greaterThan(0),
            DBMessageList_Table.message_type_group_id.notEq(2200),
            DBMessageList_Table.login_user_id.eq(5L))
        .count();
    assertEquals(5, unread);

    m.delete();
    assertFalse(FlowManager.getModelAdapter(DBMessage.class).exists(m));
    assertEquals(null, SQLite.select().from(DBMessage.class)
        .where(DBMessage_Table.message_id.eq(100L)).querySingle());
    assertEquals(1, SQLite.select().from(DBMessage.class)
        .where(DBMessage_Table.login_user_id.eq(5L)).queryList().size());
  }
}
