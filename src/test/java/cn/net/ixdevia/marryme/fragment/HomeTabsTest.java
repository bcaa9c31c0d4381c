/*
 * Drives the home screen under Robolectric against the JobTest server, one test per behaviour of
 * the meet, messages and me tabs. Each test seeds accounts with me() and woman() and may change
 * them through call(). openTab() then starts MainActivity, clicks a tab and keeps that tab's
 * fragment view in page. nearList, row and started read the result back. Because main and page are
 * set only by openTab, started() and any lookup in page must come after openTab in the same test.
 */
package cn.net.ixdevia.marryme.fragment;

import static cn.net.ixdevia.marryme.activity.MainActivityTest.woman;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.JobTest;
import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.*;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.SearchData;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import library.SharedPreferencesHelper;

import models.BaseUser;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class HomeTabsTest extends JobTest {
  /**
   * Set by openTab; started() reads the next launched activity from it, so it is usable only after
   * openTab in the same test.
   */
  private MainActivity main;
  /**
   * Root view of the fragment picked by openTab; the tests look up the refresh layout and the
   * filter icon in it.
   */
  private View page;

  /** Me (a man, born 1990) registered and signed in, with a location fix on the device. */
  private JSONObject me(boolean complete) {
    // The returned JSON carries access_token and user_id, which later calls to the test server
    // use.
    JSONObject me = register("21000001", "小明", 1, "1990-05-01");
    signIn(me);
    // Only with complete true does the device hold a completed profile; j16 passes false to reach
    // the completion dialog first.
    if (complete) DatingUser.getInstance().saveEditUser(app, completeProfile(me));
    // Coordinates are stored as strings on the device user, so the meet tab always runs with this
    // fix present.
    BaseUser.getInstance().setLatitude("-36.84", app);
    BaseUser.getInstance().setLongitude("174.75", app);
    return me;
  }

  /** Starts the home screen (location granted) and taps a tab; returns that tab's page. */
  private View openTab(int tabId, int index) {
    // Granted before the activity starts, so the home screen begins with location already allowed.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    main = start(MainActivity.class);
    main.findViewById(tabId).performClick();
    idleFor(100);
    // index is the fragment's position in the support fragment manager: 0 for meet, 2 for
    // messages, 3 for me in these tests.
    return page = main.getSupportFragmentManager().getFragments().get(index).getView();
  }

  /** The meet tab once it shows n cards. */
  private RecyclerView nearList(int n) {
    RecyclerView near = openTab(R.id.tvTabMeet, 0).findViewById(R.id.nearRecyclerView);
    // Waits on the adapter count instead of idling a fixed time, because the cards fill in only
    // when the server's reply is handled.
    waitFor(n + " cards", () -> near.getAdapter().getItemCount() == n);
    return near;
  }

  private static View row(RecyclerView list, int position) {
    // findViewHolderForAdapterPosition returns null for a row that is not laid out, so position
    // must be a visible row or this throws.
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private String started() {
    idleFor(10); // ButterKnife's listeners take one click a frame
    // Consumes one started intent per call, so each call pairs with exactly one click; if the
    // click started nothing, getNextStartedActivity gives null and this line throws.
    return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void j8NearbyUsersPagedWithRefreshAndLoadMore() throws Exception {
    me(true);
    // Twelve women with mobiles 21000111 through 21000122; the last registered, 女12, is expected
    // on top, so newest comes first.
    for (int i = 1; i <= 12; i++) woman("210001" + (10 + i), "女" + i);
    // The first page holds 10 of the 12 cards.
    RecyclerView near = nearList(10);
    assertTrue(text(row(near, 0), R.id.tv_name).startsWith("女12, "));
    SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
    refresh.autoLoadMore();
    // Load-more appends the other two: 10 + 2 = 12.
    waitFor("page 2", () -> near.getAdapter().getItemCount() == 12);
    // Registered after both pages loaded, so only a refresh can show her.
    woman("21000200", "新人");
    idleFor(1000); // the load-more footer closes
    // autoRefresh returns false if the layout will not start refreshing, and the assertion catches
    // that.
    assertTrue(refresh.autoRefresh());
    // Refresh replaces the list with page 1 again: 10 cards with the newcomer first, not 13
    // appended.
    waitFor("page 1 again", () -> near.getAdapter().getItemCount() == 10
        && text(row(near, 0), R.id.tv_name).startsWith("新人, "));
  }

  @Test
  public void meetTabWithoutFiltersKeepsToMyAgeWindowElseShowsEmpty() throws Exception {
    String token = me(true).getString("access_token");
    // The new birthday is set on the server only; the device still holds the old profile until the
    // next line.
    call("POST", "/user/update_detail", token, "{\"birthday\":\"2000-01-01\"}");
    // Copies the server's detail into the device cache so the app filters by the new birthday.
    DatingUser.getInstance().saveEditUser(app, call("GET", "/user/detail", token, null).getJSONObject("data"));
    woman("21000002", "小红"); // 7 years older: out of a man's window (-7..+3), in the default 18..40
    // llNoData is the empty-state view; it becomes visible once the reply yields no card.
    View empty = openTab(R.id.tvTabMeet, 0).findViewById(R.id.llNoData);
    waitFor("empty view", () -> empty.getVisibility() == View.VISIBLE);
  }

  @Test
  public void j9FilterNearbyUsers() throws Exception {
    me(true);
    woman("21000002", "小红");
    JSONObject lan = woman("21000003", "小兰");
    // Only 小兰 gets house_own_id 1, the value the house1 option is expected to save.
    call("POST", "/user/update_detail", lan.getString("access_token"), "{\"house_own_id\":1}");
    RecyclerView near = nearList(2);
    // rlRightIco opens the filter dialog, which getLatestDialog picks up as the last one shown.
    page.findViewById(R.id.rlRightIco).performClick();
    Dialog filter = ShadowDialog.getLatestDialog();
    ((EditText) filter.findViewById(R.id.etKeyword)).setText("小");
    filter.findViewById(R.id.house1).performClick();
    filter.findViewById(R.id.zone3).performClick();
    // Both names contain the keyword 小, so the house choice is what narrows two cards to one.
    filter.findViewById(R.id.rlSure).performClick();
    waitFor("filtered", () -> near.getAdapter().getItemCount() == 1);
    assertTrue(text(row(near, 0), R.id.tv_name).startsWith("小兰, "));
    // The applied filter is persisted under search_data, which lets the test check each field
    // after the dialog is gone.
    SearchData saved = (SearchData) SharedPreferencesHelper.getObject(app, "search_data");
    assertEquals(1, saved.getHouse_own_id());
    assertEquals("小", saved.getKeyword());
    assertEquals("64,61", saved.getZoneId());
  }

  @Test
  public void j10OpenACard() throws Exception {
    me(true);
    JSONObject her = woman("21000002", "小红");
    // Her album then holds one video path, so her card is a video card.
    call("POST", "/user/update_photo", her.getString("access_token"), new JSONObject().put("photo_paths", "/album/v.mp4:8").toString());
    RecyclerView near = nearList(1);
    row(near, 0).findViewById(R.id.ivPostImg).performClick();
    Activity play = follow(main);
    assertTrue(play instanceof PlayPostActivity);
    assertEquals("小红", text(play.getWindow().getDecorView(), R.id.tvUsername));
    // a video card plays the video, not its thumbnail
    assertEquals(configuration.Config.ossVideoScreenshotFileUri + "/album/v.mp4",
        shadowOf((android.widget.VideoView) play.findViewById(R.id.videoView)).getVideoPath());
    // Tapping the name instead of the picture opens her profile; its name appears only once that
    // screen's request is answered, hence the wait.
    row(near, 0).findViewById(R.id.tv_name).performClick();
    Activity profile = follow(main);
    waitFor("her profile", () -> "小红".equals(text(profile.getWindow().getDecorView(), R.id.tvUsername)));
  }

  @Test
  public void j16ProfileGate() throws Exception {
    JSONObject me = me(false);
    woman("21000002", "小红");
    // The same name view is clicked four times; between clicks the cached profile is swapped to
    // steer each branch of the gate.
    View name = row(nearList(1), 0).findViewById(R.id.tv_name);
    // my profile is incomplete: CompleteDialog leads to the basic profile editor
    name.performClick();
    // tvComplete in the gate dialog sends me to the editor that fills the gap.
    ShadowDialog.getLatestDialog().findViewById(R.id.tvComplete).performClick();
    assertEquals(EditBaseDataActivity.class.getName(), started());
    // complete, but she has a portrait and I have none: CompletePhotoDialog leads to the head editor
    DatingUser.getInstance().saveEditUser(app, completeProfile(me).put("has_head_image", false));
    name.performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.tvComplete).performClick();
    assertEquals(UpdateHeadActivity.class.getName(), started());
    // complete with a portrait: her profile
    DatingUser.getInstance().saveEditUser(app, completeProfile(me));
    name.performClick();
    assertEquals(PersonalActivity.class.getName(), started());
    // my account closed: a warning, nothing opens
    DatingUser.getInstance().saveEditUser(app, completeProfile(me).put("date_deleted", "2024-01-01 10:00"));
    name.performClick();
    assertEquals(app.getString(R.string.account_closed_account_me), lastToast());
    // Null means this click started no activity at all.
    assertNull(shadowOf(main).getNextStartedActivity());
  }

  @Test
  public void j17MessagesTab() throws Exception {
    JSONObject me = me(true), hong = woman("21000002", "小红"), lan = woman("21000003", "小兰");
    long myId = me.getLong("user_id");
    // Her membership is set before the two sends below.
    server.api.setMemberExpired(hong.getLong("user_id"), "2099-01-01");
    // Two texts from 小红 give her conversation an unread count of 2.
    for (String t : new String[] {"你好", "在吗"}) {
      call("POST", "/message/send_text", hong.getString("access_token"),
          new JSONObject().put("receiver_user_id", myId).put("text", t).toString());
    }
    call("POST", "/user/like/" + lan.getLong("user_id"), me.getString("access_token"), null);
    // Likes in both directions make 小兰 a match, the one item of matchList.
    call("POST", "/user/like/" + myId, lan.getString("access_token"), null); // a match
    // One system notice gives the system row an unread count of 1.
    server.api.systemNotice(myId, 1909, "认证通过", "你的资料已通过审核");
    server.api.addBanner("活动", "/banner/1.jpg", "https://example.org/a");

    View page = openTab(R.id.tvTabChat, 2);
    RecyclerView list = page.findViewById(R.id.listview), matches = page.findViewById(R.id.matchList);
    TextView badge = main.findViewById(R.id.tvTabUnread);
    // Badge 3 = 2 unread from 小红 + 1 system notice; the match with 小兰 adds nothing.
    waitFor("conversations", () -> list.getAdapter().getItemCount() == 2 && matches.getAdapter().getItemCount() == 1
        && "3".equals(String.valueOf(badge.getText())));
    // The system notices row sits at position 0 above the chat.
    View system = row(list, 0), chat = row(list, 1);
    assertEquals("小红 在吗 2", text(chat, R.id.tv_title) + " " + text(chat, R.id.tv_sub_content) + " " + text(chat, R.id.tv_unread));
    assertEquals("1", text(system, R.id.tv_unread));
    // long press, confirm: the conversation goes, the tab badge counts the rest
    chat.findViewById(R.id.item_message_list).performLongClick();
    // The positive button confirms the delete offered on long press.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // With 小红's conversation gone the badge drops from 3 to 1, the system notice alone.
    waitFor("deleted", () -> list.getAdapter().getItemCount() == 1 && "1".equals(String.valueOf(badge.getText())));
    // opening the system notices reads them
    system.findViewById(R.id.item_message_list).performClick();
    assertEquals(SystemMessageActivity.class.getName(), started());
    // With nothing unread left the badge is hidden instead of showing 0.
    waitFor("all read", () -> badge.getVisibility() == View.GONE);
    // the banner opens its page; the floating button a chat with the service
    ViewGroup banner = page.findViewById(R.id.bannerView);
    ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
    // The banner's target page travels as the linkPath extra of the started intent.
    assertEquals("https://example.org/a", shadowOf(main).getNextStartedActivity().getStringExtra("linkPath"));
    // ivFloatButton opens a chat.
    page.findViewById(R.id.ivFloatButton).performClick();
    assertEquals(ChatActivity.class.getName(), started());
  }

  @Test
  public void j18MeTab() throws Exception {
    long myId = me(true).getLong("user_id");
    View page = openTab(R.id.tvTabMe, 3);
    // The name comes from the cached profile.
    waitFor("my profile", () -> "小明".equals(text(page, R.id.tvUsername)));
    // the cached profile shows the name at once: let the first reply land before the membership changes
    waitFor("first request", () -> server.api.calls.contains("GET /user/detail"));
    long asked = System.currentTimeMillis();
    waitFor("first reply", () -> System.currentTimeMillis() - asked > 500);
    // Not a member yet, so the button shows the charge label.
    assertEquals(app.getString(R.string.personal_charge_member), text(page, R.id.tvOpenVip));
    server.api.setMemberExpired(myId, "2099-12-31");
    // Posting the string updateMeDetail on the default bus makes the tab ask for my detail again,
    // now with the new expiry.
    EventBus.getDefault().post("updateMeDetail");
    waitFor("member", () -> page.findViewById(R.id.ivVipVerify).getVisibility() == View.VISIBLE);
    // The tip ends with the membership expiry set on the server.
    assertTrue(text(page, R.id.tvVipTip).endsWith("2099-12-31"));
    // ids and screens are parallel arrays: clicking ids[i] must start screens[i].
    int[] ids = {R.id.ivEditHead, R.id.llEditStand, R.id.llEditBase, R.id.llGuangChang, R.id.llSet, R.id.tvOpenVip};
    Class<?>[] screens = {UpdateHeadActivity.class, EditStandardsActivity.class, EditBaseDataActivity.class,
        MoreDynamicActivity.class, SettingActivity.class, MemberShipActivity.class};
    for (int i = 0; i < ids.length; i++) {
      page.findViewById(ids[i]).performClick();
      // started() consumes the intent each time, so every click is checked on its own.
      assertEquals(screens[i].getName(), started());
    }
  }
}
