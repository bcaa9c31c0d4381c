/*
 * Tests of the screens that show media and links. postDetail publishes a post by one user, signs
 * in a second user and opens the post's detail screen. Clicking the cover then leads either to the
 * image watcher, which fetches an uploaded PNG through the CDN URL, or to the video player. Two
 * more tests drive the play-post screen's like, hi and head buttons and check the banner WebView's
 * loaded URL.
 */
package cn.net.ixdevia.marryme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import cn.net.ixdevia.marryme.JobTest;
import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.model.CustomPlayVideo;

import com.google.gson.Gson;

import configuration.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;

public class MediaViewerTest extends JobTest {

  /** Puts a small PNG into the image bucket, as the app's upload does (path-style PUT). */
  private static void upload(String key) throws Exception {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    // An 8x8 RGB image encoded by ImageIO as PNG; any readable image is enough for the viewer to
    // decode.
    ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
    // The key already starts with "/", so it is appended to Config.cdnUri as the object path.
    HttpURLConnection c = (HttpURLConnection) new URL(Config.cdnUri + key).openConnection();
    c.setRequestMethod("PUT");
    c.setDoOutput(true);
    try (OutputStream os = c.getOutputStream()) {
      os.write(png.toByteArray());
    }
    // Asserting 200 here makes a failed upload fail at this point, not later as a viewer that
    // never loads.
    assertEquals(200, c.getResponseCode());
  }

  private Activity postDetail(String paths, int duration) throws Exception {
    JSONObject her = register("21080021", "小红", 2, "1993-08-08");
    completeProfile(her);
    // The duration argument is 0 for a photo post and 12 for the video post.
    publish(her.getString("access_token"), 1, "看海", paths, duration);
    // Reads her own list and takes entry 0, assuming the post just published is first.
    long id = call("GET", "/dating/dating_list?page_size=10&page_index=1&user_id=" + her.getLong("user_id"),
        her.getString("access_token"), null).getJSONObject("data").getJSONArray("list").getJSONObject(0).getLong("dating_id");
    signedInUser("21080022", "小明", 1);
    Activity detail = start(CommentActivity.class, new Intent().putExtra("dating_id", id));
    waitFor("post", () -> "看海".equals(text(detail, R.id.tvComment)));
    return detail;
  }

  /**
   * Sends a single ACTION_DOWN at (1,1) with equal down and event times and no UP, so the view
   * must react to the down event alone.
   */
  private static void tap(android.view.View v) {
    long t = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
  }

  @Test
  public void j47ImageWatcherLoadsARelativePathFromTheCdn() throws Exception {
    upload("/dating/sea.png");
    Activity detail = postDetail("/dating/sea.png", 0);
    detail.findViewById(R.id.ivCoverPath).performClick();
    // follow presumably opens the activity that the detail screen just started; the next line
    // checks it is the image watcher.
    Activity viewer = follow(detail);
    assertEquals(ImageWatcherActivity.class, viewer.getClass());
    ViewPager pager = viewer.findViewById(R.id.pager);
    // The pager's first child is taken to be the photo's ImageView.
    ImageView photo = (ImageView) pager.getChildAt(0);
    // The load is done once the drawable is a TransitionDrawable whose layer 1 is a
    // BitmapDrawable, that is, a decoded image over the first layer.
    waitFor("picture from the stand-in", () -> photo.getDrawable() instanceof TransitionDrawable
        && ((TransitionDrawable) photo.getDrawable()).getDrawable(1) instanceof BitmapDrawable);
    // A click on the photo closes the viewer.
    photo.performClick();
    assertTrue(viewer.isFinishing());
  }

  @Test
  public void j47PlayMomentVideoPlaysThePostVideo() throws Exception {
    Activity detail = postDetail("/dating/sea.mp4", 12);
    detail.findViewById(R.id.ivCoverPath).performClick();
    Activity player = follow(detail);
    VideoView video = player.findViewById(R.id.video_view);
    // The player's path is Config.ossVideoScreenshotFileUri followed by the relative path stored
    // in the post.
    assertEquals(Config.ossVideoScreenshotFileUri + "/dating/sea.mp4", shadowOf(video).getVideoPath());
    tap(video);
    assertTrue(player.isFinishing());
  }

  @Test
  public void j47PlayPostLikeHiAndProfile() throws Exception {
    JSONObject her = register("21080023", "小红", 2, "1993-08-08");
    JSONObject profile = completeProfile(her);
    signedInUser("21080024", "小明", 1);
    // Gson maps the profile JSON onto CustomPlayVideo by field name. The cover is then set and the
    // video path emptied, so the screen shows a still image.
    CustomPlayVideo post = new Gson().fromJson(profile.toString(), CustomPlayVideo.class);
    post.setCover_path("/photo/her.jpg");
    post.setVideo_path("");
    post.setEnableToPersonal(true);

    Activity a = start(PlayPostActivity.class, new Intent().putExtra("base_info", post));
    assertEquals("小红", text(a, R.id.tvUsername));
    a.findViewById(R.id.ivChat).performClick();
    // The like is confirmed from the server side by searching my i_like_list, read with my token,
    // for her name.
    waitFor("liked", () -> call("GET", "/user/i_like_list?page_size=10&page_index=1",
        models.BaseUser.getInstance().getAccess_token(app), null).toString().contains("小红"));
    a.findViewById(R.id.ivHi).performClick();
    assertEquals(ChatActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    idleFor(100);  // the click binding takes no second click before this
    a.findViewById(R.id.ivHead).performClick();
    assertEquals(PersonalActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void j47BannerDetailLoadsTheLink() {
    signedInUser("21080025", "小明", 1);
    // linkPath and title are the two extras the banner screen reads: the title fills the top bar
    // and the link is loaded into the WebView.
    Activity a = start(BannerDetailActivity.class, new Intent().putExtra("linkPath", "http://127.0.0.1/help.html")
        .putExtra("title", "活动"));
    assertEquals("活动", text(a, R.id.ixdevia_top_text));
    WebView web = a.findViewById(R.id.agreementWebView);
    assertEquals("http://127.0.0.1/help.html", shadowOf(web).getLastLoadedUrl());
  }
}
