/*
 * Tests the square tab of MainActivity against the JobTest server: paging, refresh and filters,
 * likes, the per-card menu, deleting my own post and the taps that leave a card. Each test
 * registers and locates posters, publishes posts, signs me in through me() and then opens the tab
 * with openSquare. Post order in each assertion follows publish order, newest first. openSquare
 * and square are public and static, so other tests can open the tab and reach its fragment.
 */
package cn.net.ixdevia.marryme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.JobTest;
import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.ChatActivity;
import cn.net.ixdevia.marryme.activity.CommentActivity;
import cn.net.ixdevia.marryme.activity.ImageWatcherActivity;
import cn.net.ixdevia.marryme.activity.MainActivity;
import cn.net.ixdevia.marryme.activity.PlayMomentVideoActivity;
import cn.net.ixdevia.marryme.model.UserData;

import com.jaygoo.widget.RangeSeekBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import library.SharedPreferencesHelper;

import models.BaseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SquareTest extends JobTest {

  /** Me, signed in on the device and located; returns my token. */
  String me(String mobile, int gender) throws Exception {
    // The token is read back from the device's BaseUser after signing in, and the same token is
    // used to locate me.
    signedInUser(mobile, "小明", gender);
    String token = BaseUser.getInstance().getAccess_token(app);
    located(token);
    return token;
  }

  /** MainActivity with the square tab shown and its first page loaded. */
  public static RecyclerView openSquare(MainActivity main) {
    main.findViewById(R.id.tvTabGc).performClick();
    RecyclerView rv = main.findViewById(R.id.datingRecyclerView);
    // A null adapter and an empty list both count as not loaded, so a test whose square has no
    // posts would time out here.
    waitFor("square loaded", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
    return rv;
  }

  public static GuangChangFragment square(MainActivity main) {
    // Finds the fragment by type instead of by index; throws AssertionError when the tab was never
    // added.
    for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments())
      if (f instanceof GuangChangFragment) return (GuangChangFragment) f;
    throw new AssertionError("no square tab");
  }

  @Test
  public void j11BrowsePagesRefreshAndFilter() throws Exception {
    JSONObject her = located(register("21110001", "小红", 2, "1993-08-08"));
    // Twelve posts by her, alternating type: even i is type 1, odd i is type 2.
    for (int i = 1; i <= 12; i++) publish(her, i % 2 == 0 ? 1 : 2, "动态" + i, "/dating/" + i + ".jpg");
    // Born 2001, the only poster expected inside the 20-30 age filter later.
    JSONObject young = located(register("21110003", "小芳", 2, "2001-01-01"));
    publish(young, 1, "年轻人的约会", "/dating/y.jpg");
    me("21110002", 1);
    MainActivity main = start(MainActivity.class);
    RecyclerView rv = openSquare(main);
    // Page size is 10 of 13 posts; 小芳's, published last, is first.
    assertEquals(10, rv.getAdapter().getItemCount());
    assertEquals("年轻人的约会", text(item(rv, 0), R.id.tvComment));

    // pull up: the last page
    SmartRefreshLayout refresh = square(main).getView().findViewById(R.id.refreshLayout);
    refresh.autoLoadMore();
    // 13 = 12 by 小红 + 1 by 小芳, all loaded after the second page.
    waitFor("page 2", () -> rv.getAdapter().getItemCount() == 13);

    // pull down after a new post: page 1 again, newest first
    publish(her, 2, "刚发的", "/dating/n.jpg");
    idleFor(1000);
    // Refresh must replace the list with page 1, not append to it.
    refresh.autoRefresh();
    waitFor("refreshed", () -> rv.getAdapter().getItemCount() == 10 && "刚发的".equals(text(item(rv, 0), R.id.tvComment)));

    // filter: dating posts (type 1) by women aged 20-30
    square(main).getView().findViewById(R.id.rlRightIco).performClick();
    Dialog filter = ShadowDialog.getLatestDialog();
    ((RadioButton) filter.findViewById(R.id.rb1)).setChecked(true);
    ((RangeSeekBar) filter.findViewById(R.id.ageSeekBar)).setValue(20, 30);
    // The age label follows the seek bar as min-max.
    assertEquals("20-30", text(filter.getWindow().getDecorView(), R.id.tvAge));
    filter.findViewById(R.id.rlSure).performClick();
    // After the filter only 小芳's type 1 post is left.
    waitFor("filtered", () -> rv.getAdapter().getItemCount() == 1);
    assertEquals("年轻人的约会", text(item(rv, 0), R.id.tvComment));
  }

  private static int icon(View card, int id) {
    // Reads the resource id the drawable was created from through Robolectric's shadow, which
    // tells the liked and unliked icons apart.
    return shadowOf(((ImageView) card.findViewById(id)).getDrawable()).getCreatedFromResId();
  }

  @Test
  public void j12LikeAndUnlikeAPost() throws Exception {
    JSONObject her = located(register("21120001", "小红", 2, "1993-08-08"));
    publish(her, 2, "看日落", "/dating/a.jpg");
    me("21120002", 1);
    RecyclerView rv = openSquare(start(MainActivity.class));

    item(rv, 0).findViewById(R.id.llZan).performClick();
    // One like shows the count 1; when unliked, the label shows gc_zan instead of 0.
    waitFor("liked", () -> "1".equals(text(item(rv, 0), R.id.tvZan)));
    assertEquals(R.drawable.checked_zan, icon(item(rv, 0), R.id.ivZan));
    assertEquals(View.VISIBLE, item(rv, 0).findViewById(R.id.likeRecyclerView).getVisibility());
    String token = her.getString("access_token");
    // The server confirms like_count on post 1, the only post in this test.
    assertEquals(1, call("GET", "/dating/dating_detail/1", token, null).getJSONObject("data").getJSONObject("detail").getInt("like_count"));

    item(rv, 0).findViewById(R.id.llZan).performClick();
    waitFor("unliked", () -> app.getString(R.string.gc_zan).equals(text(item(rv, 0), R.id.tvZan)));
    assertEquals(R.drawable.default_zan, icon(item(rv, 0), R.id.ivZan));
    assertEquals(0, call("GET", "/dating/dating_detail/1", token, null).getJSONObject("data").getJSONObject("detail").getInt("like_count"));
  }

  private static Dialog moreMenu(RecyclerView rv, int position) {
    // rlMoreAction opens the card's menu dialog, taken as the latest dialog shown.
    item(rv, position).findViewById(R.id.rlMoreAction).performClick();
    return ShadowDialog.getLatestDialog();
  }

  @Test
  public void j13MoreMenuReportNotInterestedAndBlock() throws Exception {
    JSONObject her = located(register("21130001", "小红", 2, "1993-08-08"));
    JSONObject other = located(register("21130003", "小芳", 2, "1995-03-03"));
    publish(her, 2, "她的旧动态", "/dating/a.jpg");
    String myToken = me("21130002", 1);
    publish(myToken, 2, "我的动态", "/dating/m.jpg", 0);
    publish(other, 2, "小芳的动态", "/dating/c.jpg");
    publish(her, 2, "她的新动态", "/dating/b.jpg");
    RecyclerView rv = openSquare(start(MainActivity.class));
    // Newest first: her new post, 小芳's, mine, her old one.
    assertEquals(4, rv.getAdapter().getItemCount());

    // report her post: the submitting dialog turns into its success state
    moreMenu(rv, 0).findViewById(R.id.llReport).performClick();
    // The report shows a loading dialog whose tvRemind text switches in place to the success
    // message.
    Dialog loading = ShadowDialog.getLatestDialog();
    waitFor("reported", () -> app.getString(R.string.dialog_submission_success)
        .equals(((TextView) loading.findViewById(R.id.tvRemind)).getText().toString()));
    // Dismissed so the next getLatestDialog returns the next menu, not this dialog.
    loading.dismiss();

    // not interested in 小芳's post: it leaves the list
    moreMenu(rv, 1).findViewById(R.id.llNotInterest).performClick();
    // Only 小芳's post leaves: 4 - 1 = 3, and mine moves up to position 1.
    waitFor("hidden", () -> rv.getAdapter().getItemCount() == 3);
    assertEquals("我的动态", text(item(rv, 1), R.id.tvComment));

    // block her: the list reloads without her posts and she is kept in my block list
    moreMenu(rv, 0).findViewById(R.id.llShield).performClick();
    // Blocking drops both of her posts: 3 - 2 = 1, leaving mine.
    waitFor("reloaded", () -> rv.getAdapter().getItemCount() == 1);
    assertEquals("我的动态", text(item(rv, 0), R.id.tvComment));
    // The block list is kept per user under block_ids_ plus my user id.
    List<UserData> blocked = (List<UserData>) SharedPreferencesHelper.getObject(app,
        "block_ids_" + BaseUser.getInstance().getUser_id(app));
    assertEquals(her.getLong("user_id"), blocked.get(0).getUser_id());
  }

  @Test
  public void j14DeleteMyOwnPost() throws Exception {
    String myToken = me("21140001", 1);
    publish(myToken, 2, "发错了", "/dating/m.jpg", 0);
    RecyclerView rv = openSquare(start(MainActivity.class));
    View card = item(rv, 0);
    // On my own card the menu control is hidden and rlDeleteDynamic is offered instead.
    assertEquals(View.GONE, card.findViewById(R.id.rlMoreAction).getVisibility());
    card.findViewById(R.id.rlDeleteDynamic).performClick();
    waitFor("deleted", () -> rv.getAdapter().getItemCount() == 0);
    assertEquals("已删除", lastToast());
    // The server's first page is empty too, so the delete reached the server and did not just hide
    // the card.
    assertEquals(0, call("GET", "/dating/dating_list?page_size=10&page_index=1", myToken, null)
        .getJSONObject("data").getJSONArray("list").length());
  }

  @Test
  public void j15ChatCommentImageAndVideoFromACard() throws Exception {
    JSONObject her = located(register("21150001", "小红", 2, "1993-08-08"));
    // The video post is published first, so it lands second in the list; the 12 given here shows
    // as 0:12.
    publish(her.getString("access_token"), 2, "海边视频", "/dating/v.mp4", 12);
    publish(her, 2, "两张照片", "/dating/1.jpg,/dating/2.jpg");
    me("21150002", 1);
    MainActivity main = start(MainActivity.class);
    RecyclerView rv = openSquare(main);

    item(rv, 0).findViewById(R.id.ivChat).performClick();
    // ivChat opens a chat with the poster.
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());

    item(rv, 0).findViewById(R.id.tvComment).performClick();
    next = shadowOf(main).getNextStartedActivity();
    assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
    // The photo post was published second and is expected to carry dating_id 2.
    assertEquals(2L, next.getLongExtra("dating_id", 0));

    // the two pictures of a card stand equally high
    assertEquals(item(rv, 0).findViewById(R.id.ivOne).getHeight(), item(rv, 0).findViewById(R.id.ivTwo).getHeight());
    // Tapping the second picture opens the image viewer.
    item(rv, 0).findViewById(R.id.ivTwo).performClick();
    assertEquals(ImageWatcherActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

    // The duration given at publish is formatted as minutes:seconds.
    assertEquals("0:12", text(item(rv, 1), R.id.tvTime));
    item(rv, 1).findViewById(R.id.ivCoverPath).performClick();
    next = shadowOf(main).getNextStartedActivity();
    assertEquals(PlayMomentVideoActivity.class.getName(), next.getComponent().getClassName());
    // The player gets a video_path that ends with the published path.
    assertTrue(next.getStringExtra("video_path").endsWith("/dating/v.mp4"));
  }
}
