package cn.net.ixdevia.marryme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.JobTest;
import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.MainActivity;

import models.BaseUser;

import com.jaygoo.widget.RangeSeekBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SquareTest extends JobTest {

  /** Another user publishes a post on the stand-in. */
  static void publish(JSONObject author, int type, String text, String paths) throws Exception {
    call("POST", "/dating/add", author.getString("access_token"), new JSONObject().put("dating_type_id", type)
        .put("comment", text).put("show_paths", paths).toString());
  }

  /** The user's position as the app uploads it (Auckland); the square filters by distance. */
  static JSONObject located(JSONObject account) throws Exception {
    located(account.getString("access_token"));
    return account;
  }

  static void located(String token) throws Exception {
    call("POST", "/user/update_geo", token, new JSONObject().put("latitude", "-36.85").put("longitude", "174.76").toString());
  }

  /** Me, signed in on the device and located; returns my token. */
  String me(String mobile, int gender) throws Exception {
    signedInUser(mobile, "小明", gender);
    String token = BaseUser.getInstance().getAccess_token(app);
    located(token);
    return token;
  }

  /** MainActivity with the square tab shown and its first page loaded. */
  static RecyclerView openSquare(MainActivity main) {
    main.findViewById(R.id.tvTabGc).performClick();
    RecyclerView rv = main.findViewById(R.id.datingRecyclerView);
    waitFor("square loaded", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
    return rv;
  }

  static View row(RecyclerView rv, int i) {
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
    rv.layout(0, 0, 1080, rv.getMeasuredHeight());
    return rv.getLayoutManager().findViewByPosition(i);
  }

  @org.junit.Before
  public void log() { org.robolectric.shadows.ShadowLog.stream = System.out; }

  static GuangChangFragment square(MainActivity main) {
    for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments())
      if (f instanceof GuangChangFragment) return (GuangChangFragment) f;
    throw new AssertionError("no square tab");
  }

  static String text(View v, int id) {
    return ((TextView) v.findViewById(id)).getText().toString();
  }

  @Test
  public void j11BrowsePagesRefreshAndFilter() throws Exception {
    JSONObject her = located(register("21110001", "小红", 2, "1993-08-08"));
    for (int i = 1; i <= 12; i++) publish(her, i % 2 == 0 ? 1 : 2, "动态" + i, "/dating/" + i + ".jpg");
    JSONObject young = located(register("21110003", "小芳", 2, "2001-01-01"));
    publish(young, 1, "年轻人的约会", "/dating/y.jpg");
    me("21110002", 1);
    MainActivity main = start(MainActivity.class);
    RecyclerView rv = openSquare(main);
    assertEquals(10, rv.getAdapter().getItemCount());
    assertEquals("年轻人的约会", text(row(rv, 0), R.id.tvComment));

    // pull up: the last page
    SmartRefreshLayout refresh = square(main).getView().findViewById(R.id.refreshLayout);
    boolean r = refresh.autoLoadMore();
    idleFor(2000);
    System.out.println("DEBUG auto=" + r + " state=" + refresh.getState() + " size=" + refresh.getWidth() + "x" + refresh.getHeight() + " rv=" + rv.getHeight() + " pager=" + main.findViewById(R.id.mainViewPager).getHeight());
    waitFor("page 2", () -> rv.getAdapter().getItemCount() == 13);

    // pull down after a new post: page 1 again, newest first
    publish(her, 2, "刚发的", "/dating/n.jpg");
    refresh.autoRefresh();
    waitFor("refreshed", () -> rv.getAdapter().getItemCount() == 10 && "刚发的".equals(text(row(rv, 0), R.id.tvComment)));

    // filter: dating posts (type 1) by women aged 20-30
    square(main).getView().findViewById(R.id.rlRightIco).performClick();
    Dialog filter = ShadowDialog.getLatestDialog();
    ((RadioButton) filter.findViewById(R.id.rb1)).setChecked(true);
    ((RangeSeekBar) filter.findViewById(R.id.ageSeekBar)).setValue(20, 30);
    assertEquals("20-30", text(filter.getWindow().getDecorView(), R.id.tvAge));
    filter.findViewById(R.id.rlSure).performClick();
    waitFor("filtered", () -> rv.getAdapter().getItemCount() == 1);
    assertEquals("年轻人的约会", text(row(rv, 0), R.id.tvComment));
  }
}
