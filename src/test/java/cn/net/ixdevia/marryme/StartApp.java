package cn.net.ixdevia.marryme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way the launcher would: starts the backend stand-in in-process, resolves
 * MAIN/LAUNCHER from the manifest and runs that activity through create/start/resume, lets the main
 * looper run, follows the activity it starts (the splash routes onward), prints the view tree and
 * saves a screenshot of each screen.  Not part of the normal suite (excluded in surefire); run it with
 *   mvn -B test -Dtest=StartApp            (optionally -Dstart.seconds=5)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  static {
    // a free port unless -Dmarryme.server=... is given, so two runs at once do not collide (set before Config loads)
    if (System.getProperty("marryme.server") == null) {
      try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
        System.setProperty("marryme.server", "http://127.0.0.1:" + s.getLocalPort());
      } catch (java.io.IOException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  @Test
  public void launch() throws Exception {
    stubserver.StubServer server = stubserver.StubServer.start(java.net.URI.create(configuration.Config.server).getPort());
    try {
      run();
    } finally {
      server.stop();
    }
  }

  private void run() throws Exception {
    android.app.Application app = RuntimeEnvironment.getApplication();
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
    if (found.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
    String name = found.get(0).activityInfo.name;
    System.out.println("Launching " + name);
    @SuppressWarnings("unchecked")
    Class<? extends Activity> cls;
    try {
      cls = (Class<? extends Activity>) Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new AssertionError("the launcher " + name + " is not in the build yet (README: Left out)", e);
    }
    Intent intent = new Intent(main).setClassName(app, name);
    Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
    for (int screen = 0; screen < 3; screen++) {
      idle(Long.getLong("start.seconds", 3));
      View decor = activity.getWindow().getDecorView();
      dump(decor, "");
      File png = Screens.save(decor, "start_app" + (screen == 0 ? "" : "_" + screen));
      System.out.println("Screenshot: " + png.getAbsolutePath());
      Intent next = shadowOf(activity).getNextStartedActivity();
      if (next == null) break;
      System.out.println("Started " + next.getComponent().getClassName());
      activity = Robolectric.buildActivity(
          Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }
  }

  private static void idle(long seconds) throws InterruptedException {
    long end = System.currentTimeMillis() + seconds * 1000;
    while (System.currentTimeMillis() < end) {  // let posted work, network answers, animations run
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      Thread.sleep(50);
    }
  }

  private static void dump(View v, String indent) {
    String id = v.getId() > 0 ? safeName(v) : "";
    System.out.println(indent + v.getClass().getName() + id + " " + v.getWidth() + "x" + v.getHeight());
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
  }

  private static String safeName(View v) {
    try {
      return " #" + v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return "";
    }
  }
}
