/*
 * Each test arranges some state, starts or drives a screen, then waits for the effect to appear on
 * the test server, in SharedPreferences or in Config, because the work behind these checks
 * finishes after the triggering call returns. The crash test signs no one in, the clock test
 * starts from the first registration screen, and the other two sign in first.
 */
package cn.net.ixdevia.marryme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.PowerManager;
import android.widget.EditText;

import cn.net.ixdevia.marryme.JobTest;
import cn.net.ixdevia.marryme.R;

import configuration.Config;

import library.SharedPreferencesHelper;

import models.BaseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Base layer jobs every screen shares: foreground/background, crash logs, session expiry, clock sync. */
public class SessionTest extends JobTest {
  @Test
  public void b1ForegroundAnnouncesAndConnectsBackgroundDisconnects() throws Exception {
    long me = signedInUser("21000011", "小明", 1).getLong("user_id");
    // setup() takes the activity through create, start and resume, so the app counts as in the
    // foreground. The controller is kept so it can drive pause and stop later.
    ActivityController<UpdateActivity> screen = Robolectric.buildActivity(UpdateActivity.class).setup();
    waitFor("become_active", () -> server.api.calls.contains("POST /user/become_active"));
    waitFor("hub connection", () -> server.api.hubConnections(me) == 1);
    assertEquals("false", SharedPreferencesHelper.getString(app, "background"));

    // The screen is reported off before the activity stops. With that, the app is expected to
    // close my hub connection and set background to "true".
    shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);  // screen off
    screen.pause().stop();
    waitFor("hub closed", () -> server.api.hubConnections(me) == 0);
    assertEquals("true", SharedPreferencesHelper.getString(app, "background"));
  }

  @Test
  public void b9CrashLogIsUploadedOnTheNextStart() throws Exception {
    // The exception thrown on a separate thread goes uncaught. The test expects the app's default
    // handler to have written its message to log_exception by the time join returns.
    Thread crash = new Thread(() -> {
      throw new IllegalStateException("boom");
    });
    crash.start();
    crash.join();
    assertTrue(SharedPreferencesHelper.getString(app, "log_exception").contains("boom"));

    // Starting the login screen is expected to upload the saved log. The preference is cleared
    // once the upload is accepted, and the server's first log carries the stack trace.
    start(LoginRegisterActivity.class);
    waitFor("log accepted", () -> SharedPreferencesHelper.getString(app, "log_exception").isEmpty());
    assertTrue(server.api.logs().get(0).get("stack_trace").getAsString().contains("IllegalStateException: boom"));
  }

  @Test
  public void b10ExpiredSessionReturnsToLogin() throws Exception {
    signedInUser("21000012", "小明", 1);
    // Logging out on the server ends the token while the device still holds it, so the screen's
    // next request meets an ended session.
    call("DELETE", "/user/logout", BaseUser.getInstance().getAccess_token(app), null);
    Activity screen = start(UpdateActivity.class);
    waitFor("re-login", () -> LoginRegisterActivity.class.getName().equals(nextStartedClass(screen)));
    Intent relogin = shadowOf(screen).getNextStartedActivity();
    assertTrue(relogin.getBooleanExtra("isReLogin", false));
    // The local token is reset to an empty string, not null.
    assertEquals("", BaseUser.getInstance().getAccess_token(app));
  }

  @Test
  public void b10ClockSyncOn10004DropsTheRequest() {
    // A skewed offset of 500 is set so the wait below can see it replaced from the server's clock.
    Config.timeStamp = 500;
    Activity login = start(RegisterGuide1Activity.class);
    ((EditText) login.findViewById(R.id.etPhoneNum)).setText("21000013");
    // The server answers the next request with code 10004. The app is expected to correct
    // Config.timeStamp to within 2 of zero and to drop the request rather than finish it.
    server.api.answerNext(10004);
    login.findViewById(R.id.tvSendCode).performClick();
    waitFor("clock offset", () -> Math.abs(Config.timeStamp) <= 2);
    // The extra idle gives any late response or toast time to arrive. No toast may appear, and the
    // server must have no code recorded for the number.
    idleFor(500);
    assertNull(lastToast());  // dropped: neither the success nor a failure toast
    assertNull(server.lastCode("21000013"));
  }
}
