/*
 * Tests of the posting screen, opened either from the square's publish button or from the tab
 * bar's sheet. They check the validation toasts in order: content first, then a photo or video,
 * then for datings and activities a time later than now. Photos come in through the picture
 * selector. The posts that get through are then read back from the server, with their photos
 * checked in storage.
 */
package cn.net.ixdevia.marryme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.JobTest;
import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.fragment.SquareTest;

import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;
import java.util.Calendar;

import models.BaseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PostDatingTest extends JobTest {

  /** Taps the add cell of the photo grid and picks the files in the picker. */
  private static void addPhotos(Activity post, File... files) {
    // Grid item 0 is the add cell; its click must start PictureSelectorActivity before pick
    // returns the files.
    item(post.findViewById(R.id.recyclerViewPhoto), 0).findViewById(R.id.iv_fiv).performClick();
    assertEquals(PictureSelectorActivity.class.getName(), nextStartedClass(post));
    pick(post, files);
  }

  /** A tap, then the frame passes (ButterKnife ignores a second tap within the same frame). */
  private static void tap(Activity a, int id) {
    a.findViewById(id).performClick();
    idleFor(50);
  }

  private static JSONArray myPosts(String token) throws Exception {
    // Reads the token owner's own post list; entry 0 is taken to be the newest.
    return call("GET", "/dating/dating_list?page_size=10&page_index=1", token, null).getJSONObject("data").getJSONArray("list");
  }

  @Test
  public void j50PublishAFeelingFromTheSquare() throws Exception {
    JSONObject her = located(register("25000001", "小红", 2, "1993-08-08"));
    // Her post of type 2 gives the square one item before mine, so the list should later hold 2.
    publish(her, 2, "她的动态", "/dating/a.jpg");
    signedInUser("25000002", "小明", 1);
    String token = BaseUser.getInstance().getAccess_token(app);
    located(token);
    MainActivity main = start(MainActivity.class);
    RecyclerView square = SquareTest.openSquare(main);

    while (shadowOf(main).getNextStartedActivity() != null) ;  // the location permission request
    SquareTest.square(main).getView().findViewById(R.id.ivFabu).performClick();
    Activity post = follow(main);
    // Posting from the square opens the screen with type 2.
    assertEquals(2, post.getIntent().getIntExtra("dating_type_id", 0));

    // the checks: text first, then at least one photo or video
    tap(post, R.id.tvPost);
    assertEquals(app.getString(R.string.toast_feeling_content), lastToast());
    ((EditText) post.findViewById(R.id.etContent)).setText("周末爬山");
    tap(post, R.id.tvPost);
    assertEquals(app.getString(R.string.toast_upload_related_photo), lastToast());

    addPhotos(post, photo("p1.jpg", 64, 48), photo("p2.jpg", 48, 64));
    // Two picked photos plus the add cell make 3 items.
    assertEquals(3, ((RecyclerView) post.findViewById(R.id.recyclerViewPhoto)).getAdapter().getItemCount());
    tap(post, R.id.tvPost);
    waitFor("posted", () -> post.isFinishing());
    assertEquals("发布成功", lastToast());

    JSONObject mine = myPosts(token).getJSONObject(0);
    assertEquals("周末爬山", mine.getString("comment"));
    // show_paths is one comma-separated string; two photos give two paths, each of which must have
    // stored bytes.
    String[] paths = mine.getString("show_paths").split(",");
    assertEquals(2, paths.length);
    for (String p : paths) assertTrue(p, stored(p) > 0);  // the photos are in the stand-in's OSS bucket
    // The square reloads after posting: her post plus mine make 2.
    waitFor("square reloaded", () -> square.getAdapter().getItemCount() == 2);
  }

  /** The publish button of the tab bar, then one entry of its sheet; returns the post screen. */
  private static Activity postFromTabBar(MainActivity main, int entry) {
    while (shadowOf(main).getNextStartedActivity() != null) ;  // the location permission request
    main.findViewById(R.id.tvTabPost).performClick();
    // The sheet is the latest dialog; the chosen entry opens the post screen with that entry's
    // type.
    ShadowDialog.getLatestDialog().findViewById(entry).performClick();
    return follow(main);
  }

  @Test
  public void j50DatingAndActivityNeedTheirTimesLaterThanNow() throws Exception {
    signedInUser("25000003", "小明", 1);
    MainActivity main = start(MainActivity.class);

    Activity dating = postFromTabBar(main, R.id.tvDating);
    // The dating entry gives type 1 and shows the time row but not the join-count row.
    assertEquals(1, dating.getIntent().getIntExtra("dating_type_id", 0));
    assertEquals(View.VISIBLE, dating.findViewById(R.id.llDatingTime).getVisibility());
    assertEquals(View.GONE, dating.findViewById(R.id.llJoinCount).getVisibility());
    ((EditText) dating.findViewById(R.id.etContent)).setText("一起吃饭");
    addPhotos(dating, photo("d1.jpg", 64, 48));
    tap(dating, R.id.tvPost);
    // Content and a photo are present, so the missing time is the next check.
    assertEquals(app.getString(R.string.post_dating_select_date), lastToast());

    // a time already past is refused and not kept
    tap(dating, R.id.tvDatingTime);
    DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // DatePicker months count from 0, so month 5 is June, and the year here is already past.
    date.getDatePicker().updateDate(2021, 5, 1);
    date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idleFor(50);
    ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idleFor(50);
    assertEquals(app.getString(R.string.toast_select_error_time), lastToast());
    // The refused time leaves the label at its prompt, and posting again still asks for a date.
    assertEquals(app.getString(R.string.post_dating_select_date), text(dating, R.id.tvDatingTime));
    tap(dating, R.id.tvPost);
    assertEquals(app.getString(R.string.post_dating_select_date), lastToast());

    // a time in a later year is kept, and the dating is published
    int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
    tap(dating, R.id.tvDatingTime);
    date = (DatePickerDialog) ShadowDialog.getLatestDialog();
    date.getDatePicker().updateDate(year, 5, 1);
    date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idleFor(50);
    ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idleFor(50);
    // The kept time starts with the chosen date, for example a year followed by "-06-01".
    assertTrue(text(dating, R.id.tvDatingTime).startsWith(year + "-06-01"));
    tap(dating, R.id.tvPost);
    waitFor("posted", () -> dating.isFinishing());
    JSONArray mine = myPosts(BaseUser.getInstance().getAccess_token(app));
    assertEquals(1, mine.getJSONObject(0).getInt("dating_type_id"));

    Activity activity = postFromTabBar(main, R.id.tvAcitivity);
    // The activity entry gives type 3 and shows the join-count row.
    assertEquals(3, activity.getIntent().getIntExtra("dating_type_id", 0));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.llJoinCount).getVisibility());
    ((EditText) activity.findViewById(R.id.etContent)).setText("周六烧烤");
    tap(activity, R.id.tvPost);
    assertEquals(app.getString(R.string.post_activity_select_date), lastToast());
    // The activity without a time is not published, so my list still holds only the dating.
    assertEquals(1, myPosts(BaseUser.getInstance().getAccess_token(app)).length());
  }
}
