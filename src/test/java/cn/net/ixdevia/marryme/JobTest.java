package cn.net.ixdevia.marryme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.net.ixdevia.marryme.model.DatingUser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import models.BaseUser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Base of the job tests: the backend stand-in runs in-process on a free port of this machine
 * (configuration.Config reads it from the system property marryme.server), fresh for every test.
 * OkHttp answers on its own threads, so {@link #waitFor} runs the main looper until a state shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
  static {
    // set before configuration.Config is loaded in this sandbox (each Robolectric sandbox, e.g. one per
    // graphics mode, loads its own Config and runs its own server)
    System.setProperty("marryme.server", "http://127.0.0.1:" + freePort());
  }

  protected static StubServer server;
  private static final java.util.List<ActivityController<?>> started = new java.util.ArrayList<>();
  protected Application app;

  @Before
  public void startServer() {
    if (server == null) {
      server = StubServer.start(java.net.URI.create(configuration.Config.server).getPort());
    } else {
      server.reset();
    }
    app = RuntimeEnvironment.getApplication();
    // butterknife's click debounce is one static flag that a posted runnable sets again; a test that
    // ended before it ran would leave every click of the next tests ignored
    try {
      java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
      enabled.setAccessible(true);
      enabled.setBoolean(null, true);
      // screens of earlier tests are never destroyed: a fresh default EventBus keeps them from
      // answering this test's events
      java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
      bus.setAccessible(true);
      bus.set(null, null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Closes the screens this test opened, so none of them answers the next test's events. */
  @org.junit.After
  public void closeScreens() {
    for (int i = started.size() - 1; i >= 0; i--) {
      try {
        started.get(i).pause().stop().destroy();
      } catch (RuntimeException | Error ignored) {
        // a screen that was already finished or fails on the way down
      }
    }
    started.clear();
  }

  private static int freePort() {
    try (ServerSocket s = new ServerSocket(0)) {
      return s.getLocalPort();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Runs the main looper (and its clock) until the condition holds; fails after 15 s. */
  protected static void waitFor(String what, BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 15000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      if (condition.getAsBoolean()) return;
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** Lets posted work and delays of the given length run. */
  protected static void idleFor(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  protected static <T extends Activity> T start(Class<T> cls) {
    return start(cls, new Intent());
  }

  protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
    intent.setClassName(RuntimeEnvironment.getApplication(), cls.getName());
    ActivityController<T> c = Robolectric.buildActivity(cls, intent);
    started.add(c);
    return c.setup().get();
  }

  /** The activity the given one started last, launched as the system would. */
  protected static Activity follow(Activity from) {
    Intent next = shadowOf(from).getNextStartedActivity();
    if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
    try {
      return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  protected static String nextStartedClass(Activity from) {
    Intent next = shadowOf(from).peekNextStartedActivity();
    // an implicit intent (e.g. the system's permission request) has no component
    return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
  }

  /** The item view at a position of a RecyclerView, laid out as on a 1080 px wide screen. */
  protected static android.view.View item(androidx.recyclerview.widget.RecyclerView rv, int position) {
    rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.AT_MOST));
    rv.layout(0, 0, 1080, rv.getMeasuredHeight());
    return rv.getLayoutManager().findViewByPosition(position);
  }

  /** A real JPEG of the given size in the app's external files (what the device's gallery holds). */
  protected static java.io.File photo(String name, int width, int height) {
    java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/" + name);
    f.getParentFile().mkdirs();
    try (OutputStream out = new java.io.FileOutputStream(f)) {
      android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
          .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
    } catch (IOException e) {
      throw new AssertionError(e);
    }
    return f;
  }

  /**
   * Answers the PictureSelector stand-in that {@code from} opened for result: the device's MediaStore holds
   * the given images; the user ticks each (or taps the one, in single mode), taps "完成", and the result goes
   * back to {@code from}.
   */
  protected static void pick(Activity from, java.io.File... images) {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
    android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[] {"_data", "mime_type", "width", "height", "duration"});
    for (java.io.File f : images) rows.addRow(new Object[] {f.getPath(), "image/jpeg", 640, 480, 0});
    provider("media", () -> rows);
    Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
    Activity picker = follow(from);
    android.widget.GridView grid = find(picker.getWindow().getDecorView(), android.widget.GridView.class, null);
    int first = grid.getAdapter().getCount() - images.length; // after the camera cell
    for (int i = 0; i < images.length && !picker.isFinishing(); i++) grid.performItemClick(null, first + i, first + i);
    if (!picker.isFinishing()) find(picker.getWindow().getDecorView(), android.widget.TextView.class, "完成").performClick();
    shadowOf(from).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
  }

  /** A stand-in ContentProvider for the authority (e.g. the device's MediaStore): every query answers the supplier's cursor. */
  protected static void provider(String authority, java.util.function.Supplier<android.database.Cursor> rows) {
    org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(authority, new android.content.ContentProvider() {
      @Override public boolean onCreate() { return true; }
      @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return rows.get(); }
      @Override public String getType(android.net.Uri u) { return null; }
      @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
      @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
      @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    });
  }

  /** The first view of a class (and, for a TextView, whose text starts with the prefix) in a tree. */
  protected static <V extends android.view.View> V find(android.view.View root, Class<V> cls, String textPrefix) {
    return cls.cast(find(root, v -> cls.isInstance(v)
        && (textPrefix == null || ((android.widget.TextView) v).getText().toString().startsWith(textPrefix))));
  }

  /** The first view under v that matches. */
  protected static android.view.View find(android.view.View v, java.util.function.Predicate<android.view.View> match) {
    if (match.test(v)) return v;
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
        android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), match);
        if (f != null) return f;
      }
    }
    return null;
  }

  /** The text of a TextView on a screen. */
  protected static String text(Activity a, int id) {
    return ((android.widget.TextView) a.findViewById(id)).getText().toString();
  }

  /** The text of a TextView under a view (a list row, a dialog's decor view ...). */
  protected static String text(android.view.View v, int id) {
    return ((android.widget.TextView) v.findViewById(id)).getText().toString();
  }

  /** A tap on a view of the screen, then the click debounce passes. */
  protected static void click(Activity a, int id) {
    a.findViewById(id).performClick();
    idleFor(100);
  }

  protected static String lastToast() {
    return ShadowToast.getTextOfLatestToast();
  }

  // ---------------------------------------------------------------- accounts on the stand-in

  /** Plain HTTP call to the stand-in; returns the envelope. */
  protected static JSONObject call(String method, String path, String token, String json) {
    try {
      HttpURLConnection c = (HttpURLConnection) new URL(configuration.Config.server + path).openConnection();
      c.setRequestMethod(method);
      c.setRequestProperty("Authorization", token);
      if (json != null) {
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream os = c.getOutputStream()) {
          os.write(json.getBytes(StandardCharsets.UTF_8));
        }
      }
      try (InputStream in = c.getInputStream()) {
        return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      }
    } catch (Exception e) {
      throw new AssertionError(method + " " + path, e);
    }
  }

  /** Registers an account on the stand-in (SMS code as a user would get it); returns its data. */
  protected static JSONObject register(String mobile, String name, int gender, String birthday) {
    try {
      call("POST", "/account/get_mobile_code", "anonymous",
          new JSONObject().put("code_type_id", 1).put("mobile", mobile).put("nation_code", 64).toString());
      JSONObject r = call("POST", "/account/register", "anonymous", new JSONObject()
          .put("mobile", mobile).put("zone", "64").put("mobile_code", server.lastCode(mobile))
          .put("user_name", name).put("gender", gender).put("birthday", birthday)
          .put("head_image_path", "/head/" + mobile + ".jpg").toString());
      if (r.getInt("code") != 10000) throw new AssertionError(r.toString());
      return r.getJSONObject("data");
    } catch (org.json.JSONException e) {
      throw new AssertionError(e);
    }
  }

  /** Fills the basic and match profile, so the profile and chat gates let the user through. */
  protected static JSONObject completeProfile(JSONObject account) {
    try {
      String token = account.getString("access_token");
      call("POST", "/user/update_detail", token, new JSONObject().put("tall", 175).put("weight", 65)
          .put("nationality_id", 1).put("city_name", "奥克兰").toString());
      call("POST", "/user/update_match_detail", token,
          new JSONObject().put("match_age_from", 20).put("match_age_to", 40).toString());
      call("POST", "/user/verify_driver_license", token,
          new JSONObject().put("driver_license_image_paths", "/id/front.jpg").toString());
      return call("GET", "/user/detail", token, null).getJSONObject("data");
    } catch (org.json.JSONException e) {
      throw new AssertionError(e);
    }
  }

  /** Stores the account on the device as the log-in screen does after a successful log-in. */
  protected void signIn(JSONObject account) {
    BaseUser.getInstance().saveUser(app, account);
    DatingUser.getInstance().saveUser(app, account);
  }

  /** A registered, complete and signed-in user; returns the profile as the server now has it. */
  protected JSONObject signedInUser(String mobile, String name, int gender) {
    JSONObject account = register(mobile, name, gender, gender == 1 ? "1990-05-01" : "1993-08-08");
    JSONObject profile = completeProfile(account);
    signIn(account);
    DatingUser.getInstance().saveEditUser(app, profile);
    return profile;
  }

  /** The user's position as the app uploads it (Auckland); the square filters by distance. */
  protected static JSONObject located(JSONObject account) throws Exception {
    located(account.getString("access_token"));
    return account;
  }

  protected static void located(String token) throws Exception {
    call("POST", "/user/update_geo", token, new JSONObject().put("latitude", "-36.85").put("longitude", "174.76").toString());
  }

  /** A user publishes a post on the stand-in. */
  protected static void publish(JSONObject author, int type, String text, String paths) throws Exception {
    publish(author.getString("access_token"), type, text, paths, 0);
  }

  protected static void publish(String token, int type, String text, String paths, int duration) throws Exception {
    call("POST", "/dating/add", token, new JSONObject().put("dating_type_id", type).put("comment", text)
        .put("show_paths", paths).put("duration", duration).toString());
  }

  /** A dating post (type 1) by the user, as she would publish it; returns its dating_id. */
  protected static long publish(JSONObject author, String text, String paths) throws Exception {
    publish(author, 1, text, paths);
    return call("GET", "/dating/dating_list?page_size=10&page_index=1&user_id=" + author.getLong("user_id"),
        author.getString("access_token"), null).getJSONObject("data").getJSONArray("list").getJSONObject(0).getLong("dating_id");
  }

  /** Size of an uploaded file as the CDN serves it. */
  protected static int stored(String path) throws Exception {
    try (InputStream in = new URL(configuration.Config.cdnUri + path).openStream()) {
      return in.readAllBytes().length;
    }
  }

  // ---------------------------------------------------------------- two users chatting (message jobs)

  /** a: peer A's account (with token), who acts through the stand-in's HTTP API; b: B's profile, signed in on the device. */
  protected JSONObject a, b;

  /** A (阿明, complete profile) and B (小红, signed in on the device), after an earlier test's hub link is stopped. */
  protected void twoUsers(String aMobile, String bMobile) throws Exception {
    library.MessageHelper.stopReceiveMessage(null); // a hub link of an earlier test
    // Robolectric's MediaPlayer plays nothing unless told how long a source lasts (tap sound, voice notes)
    org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(300, 0));
    a = register(aMobile, "阿明", 1, "1990-05-01");
    completeProfile(a);
    b = signedInUser(bMobile, "小红", 2);
  }

  protected String bToken() {
    return BaseUser.getInstance().getAccess_token(app);
  }

  /** A and B like each other. */
  protected void match() throws Exception {
    call("POST", "/user/like/" + b.getLong("user_id"), a.getString("access_token"), null);
    call("POST", "/user/like/" + a.getLong("user_id"), bToken(), null);
  }

  protected void aSends(String text) throws Exception {
    call("POST", "/message/send_text", a.getString("access_token"),
        new JSONObject().put("receiver_user_id", "" + b.getLong("user_id")).put("text", text).toString());
  }
}
