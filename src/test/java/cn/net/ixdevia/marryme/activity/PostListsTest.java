/*
 * Drives the post ("square") screens and the message lists against the test server. Each test
 * signs users up, makes them publish, like and comment over HTTP, then starts an activity and
 * waits for its RecyclerView or ListView to fill. The assertions read row text and the intent that
 * a tapped row starts, often checking that its dating_id extra is the post id publish returned.
 * The her and me fields are assigned before use, and stored counts the rows the app has written to
 * its local DBFlow message table.
 */
package cn.net.ixdevia.marryme.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.JobTest;
import cn.net.ixdevia.marryme.R;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import dbmodels.DBMessage;
import dbmodels.DBMessageList;
import dbmodels.DBMessageList_Table;
import dbmodels.DBMessage_Table;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PostListsTest extends JobTest {

  /**
   * Each test assigns these itself or through herActivityOnMyPost before reading them; JUnit
   * builds a new instance for every test method, so nothing carries over between tests.
   */
  private JSONObject her, me;

  /** She (complete profile) and I (signed in on the device); she likes and comments my post. */
  private long herActivityOnMyPost() throws Exception {
    her = register("21080011", "小红", 2, "1993-08-08");
    completeProfile(her);
    me = signedInUser("21080012", "小明", 1);
    // publish takes an account object with access_token and user_id. The token comes from the
    // signed-in BaseUser on the device and the id from the registration result.
    JSONObject myAccount = new JSONObject().put("access_token", models.BaseUser.getInstance().getAccess_token(app)).put("user_id", me.getLong("user_id"));
    long post = publish(myAccount, "周末爬山", "/dating/m.jpg");
    String t = her.getString("access_token");
    // Both calls use her token, so on my side they arrive as a like followed by a comment on my
    // post. The tests that list them expect the later comment first.
    call("POST", "/dating/add_like/" + post, t, null);
    call("POST", "/dating/add_comment", t, new JSONObject().put("dating_id", post).put("content", "好看").toString());
    return post;
  }

  /**
   * Counts the DBMessage rows saved locally under the given message_type_group_id. It reads the
   * app's database, not the server. For example, j24 waits until group 2400 holds the like and the
   * comment, a count of 2.
   */
  private int stored(int group) {
    return SQLite.select().from(DBMessage.class).where(DBMessage_Table.message_type_group_id.eq(group)).queryList().size();
  }

  @Test
  public void j22MyAndHisSquare() throws Exception {
    long myPost = herActivityOnMyPost();
    publish(her, "你好", "/dating/h.jpg");

    // One activity serves my square and hers. The user_id extra picks whose posts load, and the
    // title is expected to read differently for my own id than for hers.
    Activity mine = start(MoreDynamicActivity.class, new Intent().putExtra("user_id", me.getLong("user_id")).putExtra("user_name", "小明"));
    assertEquals("我的广场", text(mine, R.id.ixdevia_top_text));
    RecyclerView rv = mine.findViewById(R.id.datingRecyclerView);
    // Her post, published just above, must not appear among mine, so exactly 1 row is expected.
    waitFor("my posts", () -> rv.getAdapter().getItemCount() == 1);
    assertEquals("周末爬山", text(item(rv, 0), R.id.tvComment));
    // The tapped comment area is expected to start a detail screen. getNextStartedActivity returns
    // the intent Robolectric recorded, and its dating_id must be my post's id.
    item(rv, 0).findViewById(R.id.llPinlun).performClick();
    assertEquals(myPost, shadowOf(mine).getNextStartedActivity().getLongExtra("dating_id", 0));

    Activity his = start(MoreDynamicActivity.class, new Intent().putExtra("user_id", her.getLong("user_id")).putExtra("user_name", "小红"));
    assertEquals("小红的广场", text(his, R.id.ixdevia_top_text));
    RecyclerView hrv = his.findViewById(R.id.datingRecyclerView);
    waitFor("her posts", () -> hrv.getAdapter().getItemCount() == 1);
    assertEquals("你好", text(item(hrv, 0), R.id.tvComment));
  }

  @Test
  public void j23MyLikesAndComments() throws Exception {
    her = register("21080011", "小红", 2, "1993-08-08");
    completeProfile(her);
    me = signedInUser("21080012", "小明", 1);
    long herPost = publish(her, "你好", "/dating/h.jpg");
    String t = models.BaseUser.getInstance().getAccess_token(app);
    call("POST", "/dating/add_like/" + herPost, t, null);
    call("POST", "/dating/add_comment", t, new JSONObject().put("dating_id", herPost).put("content", "好看").toString());

    Activity mine = start(MoreDynamicActivity.class, new Intent().putExtra("user_id", me.getLong("user_id")).putExtra("user_name", "小明"));
    assertEquals(android.view.View.VISIBLE, mine.findViewById(R.id.llNextComment).getVisibility());
    click(mine, R.id.llNextComment);
    Activity a = follow(mine);
    RecyclerView rv = a.findViewById(R.id.commentRecyclerView);
    // Two rows are expected, the comment at index 0 and the like at index 1. The comment was made
    // after the like, and the list shows the newest first.
    waitFor("rows", () -> rv.getAdapter().getItemCount() == 2);
    assertEquals("小红", text(item(rv, 0), R.id.tvName));
    assertEquals("我评论了她", text(item(rv, 0), R.id.tvTitle));
    assertEquals("好看", text(item(rv, 0), R.id.tvCommentStr));
    assertEquals("我赞了她", text(item(rv, 1), R.id.tvTitle));
    item(rv, 1).findViewById(R.id.llItem).performClick();
    assertEquals(herPost, shadowOf(a).getNextStartedActivity().getLongExtra("dating_id", 0));
  }

  @Test
  public void j24SquareNotificationsFromTheLocalDatabase() throws Exception {
    long myPost = herActivityOnMyPost();
    start(GuangChangMessageActivity.class);  // coming to the foreground fetches the offline messages
    // Waits until both notices, the like and the comment, are stored locally under group 2400
    // before the screen is opened again.
    waitFor("stored notices", () -> stored(2400) == 2);

    // This second instance starts only after the rows are stored, and its count is asserted
    // without waiting. Its list must therefore be built from the local database as the screen
    // opens.
    Activity a = start(GuangChangMessageActivity.class);
    RecyclerView rv = a.findViewById(R.id.messageRecycleView);
    assertEquals(2, rv.getAdapter().getItemCount());
    // The reply sits above the like because the comment was made later.
    assertEquals("回复了我的动态:好看", text(item(rv, 0), R.id.tvTitle));
    assertEquals("赞了我的动态", text(item(rv, 1), R.id.tvTitle));
    item(rv, 1).findViewById(R.id.llItem).performClick();
    assertEquals(myPost, shadowOf(a).getNextStartedActivity().getLongExtra("dating_id", 0));
  }

  @Test
  public void j25SystemMessagesRouteByType() throws Exception {
    me = signedInUser("21080013", "小明", 1);
    long id = me.getLong("user_id");
    // Three notices of different types go to my account. The test expects all three stored under
    // group 1900, which then has a single conversation row in DBMessageList.
    server.api.systemNotice(id, 1906, "会员即将到期", "请续费");
    server.api.systemNotice(id, 1913, "头像未通过", "请重新上传");
    server.api.systemNotice(id, 1911, "认证未通过", "请重新认证");
    start(GuangChangMessageActivity.class);  // any screen coming to the foreground fetches them
    waitFor("stored notices", () -> stored(1900) == 3);
    DBMessageList conversation = SQLite.select().from(DBMessageList.class)
        .where(DBMessageList_Table.message_type_group_id.eq(1900)).querySingle();

    // The conversation row travels as the dbMessageList extra, so the screen lists that group's
    // messages.
    Activity a = start(SystemMessageActivity.class, new Intent().putExtra("dbMessageList", conversation));
    ListView lv = a.findViewById(R.id.listview);
    // The rows are expected newest first. The last notice sent, type 1911, is row 0, so the
    // targets run 1911 → IdentityVerificationActivity, 1913 → UpdateHeadActivity and 1906 →
    // MemberShipActivity.
    String[] expected = {IdentityVerificationActivity.class.getName(), UpdateHeadActivity.class.getName(), MemberShipActivity.class.getName()};
    for (int i = 0; i < 3; i++) {
      // getView builds each row straight from the adapter, with no layout pass. Each click's
      // started intent is popped before the next row is tapped, so each check sees only its own
      // row's intent.
      android.view.View row = lv.getAdapter().getView(i, null, lv);
      if (i == 0) assertEquals("认证未通过", text(row, R.id.titleTextView));
      row.findViewById(R.id.message_cell).performClick();
      assertEquals(expected[i], shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
  }

  @Test
  public void j26WhoLikedMeAndWhomILiked() throws Exception {
    her = register("21080014", "小红", 2, "1993-08-08");
    completeProfile(her);
    JSONObject other = register("21080015", "小丽", 2, "1994-01-01");
    me = signedInUser("21080016", "小明", 1);
    String mine = models.BaseUser.getInstance().getAccess_token(app);
    call("POST", "/user/like/" + me.getLong("user_id"), her.getString("access_token"), null);
    call("POST", "/user/like/" + other.getLong("user_id"), mine, null);

    LikeVisitorListActivity a = start(LikeVisitorListActivity.class);
    RecyclerView rv = a.findViewById(R.id.visitorRecyclerView);
    waitFor("likes me", () -> rv.getAdapter().getItemCount() == 1);
    assertEquals("小红", text(item(rv, 0), R.id.tv_visitor_name));
    // A long press opens a confirmation AlertDialog. Its positive button removes her like both
    // from the list and from the server's like_me_list, as the next two checks show.
    item(rv, 0).findViewById(R.id.llItem).performLongClick();
    ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor("row removed", () -> rv.getAdapter().getItemCount() == 0);
    assertEquals(0, call("GET", "/user/like_me_list?page_size=10&page_index=1", mine, null)
        .getJSONObject("data").getJSONArray("list").length());

    a.findViewById(R.id.rb1).performClick();
    waitFor("I like", () -> rv.getAdapter().getItemCount() == 1);
    assertEquals("小丽", text(item(rv, 0), R.id.tv_visitor_name));
  }
}
