/*
 * Robolectric tests of the main screen, run against the test server. They cover tab switching and
 * the double-tap refresh of the nearby list, the upload of the push token, and the upload of a
 * location fix. Each test signs in a user and seeds other accounts through the server API. It then
 * starts MainActivity and polls with waitFor until the UI or the server shows the expected state.
 */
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

  /** A woman of 1993 with a complete profile, located in Auckland; returns her account. */
  public static JSONObject woman(String mobile, String name) throws Exception {
    // located is applied to the fresh registration first, then the profile is completed on that
    // same account object, which is the one returned.
    JSONObject account = located(register(mobile, name, 2, "1993-01-01"));
    completeProfile(account);
    return account;
  }

  @Test
  public void j7TabsSwitchLoadAndRetapRefreshes() throws Exception {
    signedInUser("21000001", "小明", 1);
    // My coordinates are stored before the activity starts, so the first nearby query has a
    // position to search from.
    BaseUser.getInstance().setLatitude("-36.84", app);
    BaseUser.getInstance().setLongitude("174.75", app);
    woman("21000002", "小红");
    MainActivity main = start(MainActivity.class);
    RecyclerView near = main.findViewById(R.id.nearRecyclerView);
    // Only the one woman registered so far can appear, so the count must settle at exactly 1.
    waitFor("nearby list", () -> near.getAdapter().getItemCount() == 1);
    ViewPager pager = main.findViewById(R.id.mainViewPager);
    // Clicking tab i shows pager page (i + 1) % 4. The square tab goes to page 1, chat to 2, me to
    // 3, and meet wraps back to page 0, so the loop ends on the meet page.
    int[] tabs = {R.id.tvTabGc, R.id.tvTabChat, R.id.tvTabMe, R.id.tvTabMeet};
    String[] shown = {"广场", "消息", "小明", "遇见"}; // a tab's title, or my name on the me tab
    for (int i = 0; i < tabs.length; i++) {
      main.findViewById(tabs[i]).performClick();
      idleFor(100);
      assertEquals((i + 1) % 4, pager.getCurrentItem());
      // This assumes the fragment manager lists the page fragments in pager order.
      View page = main.getSupportFragmentManager().getFragments().get((i + 1) % 4).getView();
      // The lambda below cannot capture the loop counter i, so the expected text is copied into an
      // effectively final local.
      String text = shown[i];
      // i == 2 is the me tab, which shows the username instead of a left title.
      TextView title = page.findViewById(i == 2 ? R.id.tvUsername : R.id.tvLeftTitle);
      waitFor(text, () -> text.equals(String.valueOf(title.getText())));
    }
    // tapping the shown tab twice scrolls to the top and refreshes: a new user shows
    woman("21000003", "小兰");
    // Meet is already the shown page after the loop, so both clicks land on the shown tab, and the
    // count should go from 1 to 2.
    main.findViewById(R.id.tvTabMeet).performClick();
    main.findViewById(R.id.tvTabMeet).performClick();
    waitFor("refreshed list", () -> near.getAdapter().getItemCount() == 2);
  }

  @Test
  public void b5PushTokenReachesServer() throws Exception {
    long myId = signedInUser("21000001", "小明", 1).getLong("user_id");
    start(MainActivity.class);
    // Polls until the server holds a non-empty token for my id. The next lines then check it
    // against the locally stored token and the endpoint that was called.
    waitFor("token on the server", () -> !server.api.deviceToken(myId).isEmpty());
    assertEquals(BaseUser.getInstance().getDevice_token(app), server.api.deviceToken(myId));
    assertTrue(server.api.calls.contains("PATCH /message/update_device_token"));
  }

  @Test
  public void b6LocationFixUploaded() throws Exception {
    long myId = signedInUser("21000001", "小明", 1).getLong("user_id");
    // Her token lets the test read my detail as another user would see it.
    String herToken = register("21000002", "小红", 2, "1993-01-01").getString("access_token");
    // Permissions and an enabled network provider are set before start, so the activity can listen
    // for fixes from the moment it starts.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    start(MainActivity.class);
    Location fix = new Location(LocationManager.NETWORK_PROVIDER);
    fix.setLatitude(-36.85);
    fix.setLongitude(174.76);
    fix.setTime(System.currentTimeMillis());
    shadowOf(lm).simulateLocation(fix);
    // optDouble yields NaN for a missing longitude, and NaN never equals 174.76, so polling
    // continues until the upload lands.
    waitFor("position on the server", () -> call("GET", "/user/detail/" + myId, herToken, null)
        .optJSONObject("data").optDouble("longitude") == 174.76);
    assertEquals(-36.85, call("GET", "/user/detail/" + myId, herToken, null).getJSONObject("data").getDouble("latitude"), 0);
    // Locally the latitude is kept as a string, so the fix's -36.85 is compared as "-36.85".
    assertEquals("-36.85", BaseUser.getInstance().getLatitude(app));
  }
}
