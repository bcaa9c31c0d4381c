/*
 * Exercises the profile-editing screens against the test server: basic profile, match standards,
 * album, head photo, identity documents and the country and province picker. Small helpers act out
 * the user's gestures. choose and type answer the dialogs a row opens, pickFirst completes a
 * startActivityForResult round trip by hand, and drag feeds raw touch events to a RangeSeekBar.
 * After a screen saves and finishes, each test reads the server's copy of the profile through
 * myProfile and often compares a field with the copy cached in DatingUser, so both the upload and
 * the local save are checked.
 */
package cn.net.ixdevia.marryme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.JobTest;
import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.model.DatingUser;

import com.jaygoo.widget.RangeSeekBar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProfileEditTest extends JobTest {

  /** Taps a row that opens a single-choice list and picks the item at the index. */
  private static void choose(Activity a, int row, int index) {
    click(a, row);
    Dialog d = ShadowDialog.getLatestDialog();
    // The dialog's list is its RecyclerView, and the index counts from the top of that list.
    item(d.findViewById(R.id.recyclerView), index).performClick();
    // Lets work posted by the tap run before the caller's next step opens another dialog.
    idleFor(100);
  }

  /** Taps a row that opens the text dialog, types and confirms. */
  private static void type(Activity a, int row, String text) {
    click(a, row);
    Dialog d = ShadowDialog.getLatestDialog();
    ((EditText) d.findViewById(R.id.etContent)).setText(text);
    d.findViewById(R.id.tvActionDone).performClick();
    idleFor(100);
  }

  /** Lets the user pick the first entry in the list the activity opened, and hands the result back. */
  private static void pickFirst(Activity a) {
    // The request is only peeked, not consumed, so it is still there to hand to receiveResult
    // after follow has opened the list.
    Intent request = shadowOf(a).peekNextStartedActivityForResult().intent;
    Activity list = follow(a);
    item(list.findViewById(R.id.recyclerView), 0).performClick();
    // Robolectric does not pass results between activities on its own. The list's result intent is
    // therefore fed to the opener's onActivityResult together with the original request.
    shadowOf(a).receiveResult(request, Activity.RESULT_OK, shadowOf(list).getResultIntent());
  }

  /** Drags a range bar's thumb from one point (fraction of the width) to another. */
  private static void drag(RangeSeekBar bar, float from, float to) {
    // Fixing the bar at 1000 px wide turns a fraction straight into x pixels: 0.01 → 10 px, 0.5 →
    // 500 px and 0.99 → 990 px. A y of 30 is the middle of the 60 px height.
    bar.layout(0, 0, 1000, 60);
    // All three events share the down time t. The move and the up are stamped 50 ms and 100 ms
    // later, so they form one gesture.
    long t = SystemClock.uptimeMillis();
    bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from * 1000, 30, 0));
    bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to * 1000, 30, 0));
    bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to * 1000, 30, 0));
  }

  /**
   * Fetches /user/detail with the signed-in token and returns its data object. A JSON failure
   * becomes an AssertionError, so the test fails at this call.
   */
  private static JSONObject myProfile() {
    try {
      return call("GET", "/user/detail", models.BaseUser.getInstance().getAccess_token(org.robolectric.RuntimeEnvironment.getApplication()), null)
          .getJSONObject("data");
    } catch (org.json.JSONException e) {
      throw new AssertionError(e);
    }
  }

  @Test
  public void j33EditBasicProfile() throws Exception {
    signedInUser("21330001", "小明", 1);
    EditBaseDataActivity<?> a = start(EditBaseDataActivity.class);
    // the first check that fails is toasted: the region is not chosen yet
    click(a, R.id.tvNext);
    assertEquals("请选择地区", lastToast());

    // The region row opens a list activity for result, and pickFirst takes its first entry. The
    // test later expects the server's region_name to match that entry.
    click(a, R.id.llCountryNow);
    pickFirst(a);
    choose(a, R.id.llVisa, 0);
    choose(a, R.id.llReligion, 0);
    // The language dialog takes several picks and has its own Done button, so choose cannot be
    // used. Item 1 is ticked, then confirmed.
    click(a, R.id.llLanguage);
    Dialog langs = ShadowDialog.getLatestDialog();
    item(langs.findViewById(R.id.recyclerView), 1).performClick();
    langs.findViewById(R.id.tvDone).performClick();
    choose(a, R.id.tvIncome, 1);
    type(a, R.id.llOccupation, "工程师");
    choose(a, R.id.llHouse, 0);
    choose(a, R.id.llQualification, 2);
    choose(a, R.id.llMarriageStatus, 0);
    choose(a, R.id.llChildStatus, 0);
    choose(a, R.id.llCigaretteStatus, 0);
    choose(a, R.id.llDrinkStatus, 0);
    type(a, R.id.llSignature, "热爱生活");
    // Tags are picked in a separate activity for result. The first tag is ticked, the title bar's
    // right text saves, and the result is handed back as in pickFirst.
    click(a, R.id.llTags);
    Intent tagRequest = shadowOf(a).peekNextStartedActivityForResult().intent;
    EditTagsActivity tags = (EditTagsActivity) follow(a);
    cn.net.ixdevia.marryme.view.flowlayout.TagFlowLayout flow = tags.findViewById(R.id.tagFlowLayout);
    flow.getChildAt(0).performClick();
    tags.findViewById(R.id.ixdevia_right_textview).performClick();
    shadowOf(a).receiveResult(tagRequest, Activity.RESULT_OK, shadowOf(tags).getResultIntent());

    click(a, R.id.tvNext);
    // A successful save finishes the screen and is expected to move on to the match-standards
    // screen.
    waitFor("saved", a::isFinishing);
    assertEquals(EditStandardsActivity.class.getName(), nextStartedClass(a));
    JSONObject p = myProfile();
    assertEquals("工程师", p.getString("position"));
    assertEquals("热爱生活", p.getString("signature"));
    assertEquals("奥克兰", p.getString("region_name"));
    // tag_ids is only checked to be non-empty, not for a particular id. qualification_id must
    // agree between the server and the DatingUser cache.
    assertFalse(p.getString("tag_ids").isEmpty());
    assertEquals(p.getInt("qualification_id"), DatingUser.getInstance().getQualification_id(app));
  }

  @Test
  public void j34EditMatchStandards() throws Exception {
    signedInUser("21340001", "小明", 1);
    EditStandardsActivity a = start(EditStandardsActivity.class);
    // height and weight still span the whole default range: refused
    click(a, R.id.tvNext);
    assertEquals("请选择身高范围", lastToast());

    drag(a.findViewById(R.id.tallSeekBar), 0.01f, 0.5f);  // from about 170 cm
    drag(a.findViewById(R.id.weightSeekBar), 0.99f, 0.5f); // up to about 70 kg
    choose(a, R.id.llQualification, 1);
    click(a, R.id.tvNext);
    waitFor("saved", a::isFinishing);
    // This screen hands RESULT_OK back to its caller rather than starting a next step.
    assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    JSONObject p = myProfile();
    // The server values only need to move off the untouched range ends, 150 and 100, because the
    // exact figure depends on how the bar maps pixels to values. Age was never touched, yet
    // match_age_from is expected to be 20.
    assertNotEquals(150, p.getInt("match_tall_from"));
    assertNotEquals(100, p.getInt("match_weight_to"));
    assertEquals(20, p.getInt("match_age_from"));
    assertEquals(p.getInt("match_tall_from"), DatingUser.getInstance().getMatch_tall_from(app));
  }

  @Test
  public void j35AlbumAddDeleteAndUpload() throws Exception {
    signedInUser("21350001", "小明", 1);
    EditAlbumActivity a = start(EditAlbumActivity.class);
    // an empty album is not sent
    click(a, R.id.tvSubmit);
    // The refusal is awaited, because the toast may appear after the tap returns.
    waitFor("toast", () -> "请至少上传一张照片".equals(lastToast()));

    RecyclerView rv = a.findViewById(R.id.recyclerViewPhoto);
    // Cell 0 is the add cell. Picking three photos gives four cells: three photos plus the add
    // cell.
    item(rv, 0).findViewById(R.id.iv_fiv).performClick();
    pick(a, photo("a1.jpg", 640, 480), photo("a2.jpg", 640, 480), photo("a3.jpg", 640, 480));
    waitFor("three photos", () -> rv.getAdapter().getItemCount() == 4);
    // Deleting cell 1 removes one photo at once, leaving two photos and the add cell. The server
    // is then expected to hold exactly two photos.
    item(rv, 1).findViewById(R.id.iv_del).performClick();
    assertEquals(3, rv.getAdapter().getItemCount());
    click(a, R.id.tvSubmit);
    waitFor("saved", a::isFinishing);
    org.json.JSONArray photos = myProfile().getJSONArray("photos");
    assertEquals(2, photos.length());
    // The second photo's path must have something stored under it on the server.
    assertTrue(stored(photos.getJSONObject(1).getString("photo_path")) > 0);
    assertEquals(2, DatingUser.getInstance().getUserPhoto(app).size());
  }

  @Test
  public void j36ChangeHeadPhoto() throws Exception {
    signedInUser("21360001", "小明", 1);
    UpdateHeadActivity a = start(UpdateHeadActivity.class);
    // Tapping save opens the picker first. pick answers it with one 400×400 photo, and the screen
    // finishes once the upload and the save are done.
    click(a, R.id.tvSave);
    pick(a, photo("head.jpg", 400, 400));
    waitFor("saved", a::isFinishing);
    String head = myProfile().getString("head_image_path");
    // The new path must differ from the account's starting head path, must have data stored, and
    // must match the DatingUser copy.
    assertNotEquals("/head/21360001.jpg", head);
    assertTrue(stored(head) > 0);
    assertEquals(head, DatingUser.getInstance().getHead_image_path(app));
  }

  /** A head photo the decoder can't read is uploaded as picked, not dropped. */
  @Test
  public void j36AHeadPhotoThatCannotBeDecodedIsSentAsPicked() throws Exception {
    signedInUser("21360002", "小明", 1);
    UpdateHeadActivity a = start(UpdateHeadActivity.class);
    click(a, R.id.tvSave);
    java.io.File broken = photo("broken.jpg", 400, 400);
    // The picked file is cut down to three bytes that the decoder cannot read. The assertion that
    // 3 is stored under the new head path shows those bytes were uploaded as they were.
    java.nio.file.Files.write(broken.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 0});
    pick(a, broken);
    waitFor("saved", a::isFinishing);
    assertEquals(3, stored(myProfile().getString("head_image_path")));
  }

  /** The head image's presenter: an album pick handed back by the host's onActivityResult becomes the head image. */
  @Test
  public void j36HeadImagePresenterUploadsThePick() throws Exception {
    signedInUser("21360003", "小明", 1);
    SettingActivity host = start(SettingActivity.class);
    // SettingActivity only hosts the presenter, which is wired to a bare ImageView and
    // LinearLayout.
    android.widget.ImageView head = new android.widget.ImageView(host);
    presenter.UpdateHeadPresenter p = new presenter.UpdateHeadPresenter(host, head, new android.widget.LinearLayout(host));
    head.performClick();
    // Tapping the head opens the photo dialog, and its pick-from-album entry is chosen. The album
    // result is then fed straight to the presenter's onActivityResult with request code 13107 and
    // a file Uri as data.
    ShadowDialog.getLatestDialog().findViewById(R.id.photo_select_pick_photo).performClick();
    p.onActivityResult(13107, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo("album.jpg", 400, 400))));
    // The wait watches the BaseUser head path move off the starting value, which happens only
    // after the upload and save finish.
    waitFor("head saved", () -> !"/head/21360003.jpg".equals(models.BaseUser.getInstance().getHead_image_path(app)));
    String path = myProfile().getString("head_image_path");
    assertEquals(path, models.BaseUser.getInstance().getHead_image_path(app));
    assertTrue(stored(path) > 0);
  }

  @Test
  public void j37IdentityVerification() throws Exception {
    JSONObject account = register("21370001", "小明", 1, "1990-05-01");
    String token = account.getString("access_token");
    // The account gets part of its profile on the server, signs in, and has its detail copied into
    // the DatingUser cache, so the screen opens with a profile already present.
    call("POST", "/user/update_detail", token, new JSONObject().put("tall", 175).toString());
    call("POST", "/user/update_match_detail", token, new JSONObject().put("match_age_from", 20).toString());
    signIn(account);
    DatingUser.getInstance().saveEditUser(app, call("GET", "/user/detail", token, null).getJSONObject("data"));
    // Grants storage read and write before the screen opens, so the picking below runs with those
    // permissions in place.
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    IdentityVerificationActivity a = start(IdentityVerificationActivity.class);
    // the front image is required
    click(a, R.id.tvSubmit);
    assertEquals("请上传证件正反面照片", lastToast());
    click(a, R.id.ivFront);
    pick(a, photo("front.jpg", 640, 400));
    click(a, R.id.ivBack);
    pick(a, photo("back.jpg", 640, 400));
    click(a, R.id.tvSubmit);
    waitFor("sent", a::isFinishing);
    // The front and back images are stored as one comma-separated string, so two parts are
    // expected.
    String[] paths = myProfile().getString("driver_license_image_paths").split(",");
    assertEquals(2, paths.length);
    assertTrue(stored(paths[1]) > 0);

    // back on the screen: pending review, no second submit
    IdentityVerificationActivity again = start(IdentityVerificationActivity.class);
    assertEquals("审核中", text(again, R.id.tvVerifyTitle));
    assertFalse(again.findViewById(R.id.tvSubmit).isEnabled());
  }

  @Test
  public void j49ChooseCountryThenProvince() {
    signedInUser("21490001", "小明", 1);
    SelectCountryActivity a = start(SelectCountryActivity.class);
    RecyclerView countries = a.findViewById(R.id.recyclerView);
    // Tapping a country starts the province list for result with a positive country_id extra.
    item(countries, 0).performClick();
    Intent request = shadowOf(a).peekNextStartedActivityForResult().intent;
    assertTrue(request.getIntExtra("country_id", 0) > 0);
    Activity provinces = follow(a);
    item(provinces.findViewById(R.id.recyclerView), 0).performClick();
    shadowOf(a).receiveResult(request, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
    // The province result alone finishes the country screen, which passes city_id and city_name on
    // as its own result.
    assertTrue(a.isFinishing());
    Intent result = shadowOf(a).getResultIntent();
    assertTrue(result.getIntExtra("city_id", 0) > 0);
    assertFalse(result.getStringExtra("city_name").isEmpty());
  }
}
