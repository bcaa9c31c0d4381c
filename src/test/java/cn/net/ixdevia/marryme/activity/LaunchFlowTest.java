package cn.net.ixdevia.marryme.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.net.ixdevia.marryme.JobTest;

import org.junit.Test;

public class LaunchFlowTest extends JobTest {
  @Test
  public void j1SplashRoutesToLoginWithoutTokenAndHomeWithOne() {
    Activity splash = start(SplashActivity.class);
    idleFor(1600);
    assertEquals(LoginRegisterActivity.class.getName(), nextStartedClass(splash));

    signedInUser("21000001", "小明", 1);
    splash = start(SplashActivity.class);
    idleFor(1600);
    assertEquals(MainActivity.class.getName(), nextStartedClass(splash));
  }
}
