package cn.net.ixdevia.marryme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.net.ixdevia.marryme.JobTest;
import cn.net.ixdevia.marryme.R;

import models.BaseUser;

import org.json.JSONObject;
import org.junit.Test;

public class MainActivityTest extends JobTest {

  /** A woman with a complete profile, located in Auckland; returns her profile. */
  public static JSONObject woman(String mobile, String name) throws Exception {
    JSONObject account = register(mobile, name, 2, "1993-01-01");
    call("POST", "/user/update_geo", account.getString("access_token"),
        new JSONObject().put("latitude", -36.85).put("longitude", 174.76).toString());
    return completeProfile(account);
  }

  /** Me (a man), signed in, with a location fix stored on the device. */
  public JSONObject me() {
    JSONObject me = signedInUser("21000001", "小明", 1);
    BaseUser.getInstance().setLatitude("-36.84", app);
    BaseUser.getInstance().setLongitude("174.75", app);
    return me;
  }

  @Test
  public void j7TabsSwitchLoadAndRetapRefreshes() throws Exception {
    me();
    woman("21000002", "小红");
    MainActivity main = start(MainActivity.class);
    RecyclerView near = main.findViewById(R.id.nearRecyclerView);
    waitFor("nearby list", () -> near.getAdapter().getItemCount() == 1);
    ViewPager pager = main.findViewById(R.id.mainViewPager);
    int[] tabs = {R.id.tvTabGc, R.id.tvTabChat, R.id.tvTabMe, R.id.tvTabMeet};
    String[] titles = {"广场", "消息", "小明", "遇见"};
    for (int i = 0; i < tabs.length; i++) {
      main.findViewById(tabs[i]).performClick();
      idleFor(100);
      assertEquals((i + 1) % 4, pager.getCurrentItem());
      View page = main.getSupportFragmentManager().getFragments().get((i + 1) % 4).getView();
      String title = titles[i];
      waitFor(title, () -> title.equals(String.valueOf(((TextView) page.findViewById(
          title.equals("小明") ? R.id.tvUsername : R.id.tvLeftTitle)).getText())));
    }
    // a new user shows after tapping the shown tab twice (scroll to top and refresh)
    woman("21000003", "小兰");
    main.findViewById(R.id.tvTabMeet).performClick();
    main.findViewById(R.id.tvTabMeet).performClick();
    waitFor("refreshed list", () -> near.getAdapter().getItemCount() == 2);
  }

  @Test
  public void b5PushTokenReachesServer() throws Exception {
    long myId = me().getLong("user_id");
    start(MainActivity.class);
    waitFor("token on the server", () -> !server.api.deviceToken(myId).isEmpty());
    assertEquals(BaseUser.getInstance().getDevice_token(app), server.api.deviceToken(myId));
  }

  @Test
  public void b6LocationFixUploaded() throws Exception {
    long myId = signedInUser("21000001", "小明", 1).getLong("user_id");
    String herToken = register("21000002", "小红", 2, "1993-01-01").getString("access_token");
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    start(MainActivity.class);
    Location fix = new Location(LocationManager.NETWORK_PROVIDER);
    fix.setLatitude(-36.85);
    fix.setLongitude(174.76);
    fix.setTime(System.currentTimeMillis());
    shadowOf(lm).simulateLocation(fix);
    waitFor("position on the server", () -> call("GET", "/user/detail/" + myId, herToken, null)
        .optJSONObject("data").optDouble("latitude") == -36.85);
    assertEquals(174.76, call("GET", "/user/detail/" + myId, herToken, null).getJSONObject("data").getDouble("longitude"), 1e-9);
    assertEquals("-36.85", BaseUser.getInstance().getLatitude(app));
  }
}
