/*
 * Robolectric tests of what user B's app does when peer A acts. Before each test two accounts are
 * registered and matched, and B's session is in b. mainOnline starts MainActivity and waits until
 * the server counts exactly one hub connection for B. Each test then has a peer act through the
 * server, by aSends, the like calls or server.api.systemNotice, and polls with waitFor until B's
 * UI, DBFlow database or DatingUser state shows the result.
 */
package library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.JobTest;
import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.ChatActivity;
import cn.net.ixdevia.marryme.activity.MainActivity;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.view.MatchDialog;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import dbmodels.DBMessage;
import dbmodels.DBMessage_Table;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Delivery to user B's device (B2-B4): peer A acts through the stand-in's HTTP API. */
public class MessageReceiveTest extends JobTest {
  @Before
  public void twoUsers() throws Exception {
    twoUsers("21000911", "21000912");
    match();
  }

  MainActivity mainOnline() throws Exception {
    MainActivity main = start(MainActivity.class);
    long me = b.getLong("user_id");
    // Waiting for the hub link first means later sends reach B live, not only through the
    // unreceived list that b3 covers.
    waitFor("hub link", () -> server.api.hubConnections(me) == 1);
    return main;
  }

  @Test
  public void b2MessageArrivesInMessagesTabAndOpenChat() throws Exception {
    MainActivity main = mainOnline();
    // The chat tab is opened, and the UI is given 300 ms to settle, before A sends, so the
    // conversation row appears while the list is on screen.
    main.findViewById(R.id.tvTabChat).performClick();
    idleFor(300);
    aSends("在吗");
    RecyclerView list = main.findViewById(R.id.listview);
    waitFor("conversation row", () -> {
      RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
      return row != null && "在吗".contentEquals(((TextView) row.itemView.findViewById(R.id.tv_sub_content)).getText());
    });
    TextView unread = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_unread);
    // Exactly one message has arrived, so the unread badge reads 1.
    assertEquals("1", unread.getText().toString());
    list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_message_list).performClick();
    // follow returns the ChatActivity that the row click started from main.
    ChatActivity chat = (ChatActivity) follow(main);
    // The one message already received shows as history in the opened chat.
    waitFor("history", () -> chat.chatAdapter.getData().size() == 1);
    aSends("晚上好");
    // This second message arrives while the chat is open, so it is appended at index 1.
    waitFor("live message", () -> chat.chatAdapter.getData().size() == 2);
    assertEquals("晚上好", chat.chatAdapter.getData().get(1).sub_title);
  }

  @Test
  public void b3UnreceivedMessagesFetchedAndAcknowledgedOnStart() throws Exception {
    // A sends before B's MainActivity exists, so no live link is open and the message waits on the
    // server.
    aSends("离线消息");
    start(MainActivity.class);
    waitFor("saved", () -> !SQLite.select().from(DBMessage.class).where(DBMessage_Table.sub_title.eq("离线消息")).queryList().isEmpty());
    // An empty unreceived list for B's token shows that the start acknowledged the fetched
    // message, not only saved it.
    waitFor("acknowledged", () -> call("GET", "/message/get_unreceived_message_list", bToken(), null).optJSONArray("data").length() == 0);
  }

  @Test
  public void b4AccountNoticesChangeTheStoredStateAndMatchShowsADialog() throws Exception {
    mainOnline();
    idleFor(300);
    ShadowDialog.reset(); // the match dialogs of the likes made before start
    long me = b.getLong("user_id");
    // Each systemNotice code is checked only by the stored state or dialog that the following
    // waitFor expects.
    server.api.systemNotice(me, 1909, "认证通过", "");
    waitFor("verified", () -> DatingUser.getInstance().isVerified(app));
    server.api.systemNotice(me, 1922, "头像未通过", "");
    waitFor("head rejected", () -> !DatingUser.getInstance().isHead_image_verified(app)
        && !DatingUser.getInstance().isPending_head_image_verify(app));
    // A third account likes B, and B likes it back, so the two likes together should bring up the
    // MatchDialog.
    JSONObject c = register("21000913", "阿强", 1, "1991-02-02");
    call("POST", "/user/like/" + me, c.getString("access_token"), null);
    call("POST", "/user/like/" + c.getLong("user_id"), bToken(), null);
    waitFor("match dialog", () -> ShadowDialog.getLatestDialog() instanceof MatchDialog && ShadowDialog.getLatestDialog().isShowing());
    server.api.systemNotice(me, 1905, "永久禁用", "");
    waitFor("ban notice", () -> ShadowDialog.getLatestDialog() instanceof cn.net.ixdevia.marryme.view.AccountExceptionDialog
        && ShadowDialog.getLatestDialog().isShowing());
  }
}
