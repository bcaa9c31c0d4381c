/*
 * Walks the settings screen and the screens it opens: account info, copying the share link,
 * closing and reopening the account, contact shielding, cache clearing, logout, the
 * shielded-contacts list, the block list, feedback and push switches. The tests act through the
 * views and read results from the test server, from the DatingUser and BaseUser caches and from
 * SharedPreferences. confirm presses the positive button of the latest AlertDialog, and contacts
 * makes the contacts provider answer with fixed phone rows so the contact upload can be checked.
 */
package cn.net.ixdevia.marryme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.app.NotificationManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.model.UserData;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import library.GsonHelper;
import library.SharedPreferencesHelper;

import cn.net.ixdevia.marryme.JobTest;
import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.model.DatingUser;

import java.io.File;
import java.nio.file.Files;

import models.BaseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends JobTest {

  /**
   * Returns the whole /user/detail response for a token, and callers read its data object.
   */
  private static JSONObject detail(String token) throws Exception {
    return call("GET", "/user/detail", token, null);
  }

  @Test
  public void j39Settings() throws Exception {
    JSONObject me = signedInUser("21000101", "阿华", 1);
    String token = BaseUser.getInstance().getAccess_token(app);
    // A 4096-byte file in the cache dir makes the cache size known: 4096 / 1024 = 4.00, shown as
    // 4.00KB.
    Files.write(new File(app.getCacheDir(), "img.cache").toPath(), new byte[4096]);
    shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
    // The device holds one contact whose number has spaces. After shielding, the server's list is
    // expected to hold it with the spaces removed.
    contacts(new Object[] {"老板", "021 555 0101"});

    SettingActivity s = start(SettingActivity.class);
    assertEquals(me.getString("user_id"), text(s, R.id.tvAccountId));
    // The mobile number is shown with a country prefix and a space.
    assertEquals("+64 21000101", text(s, R.id.tvMobile));
    assertFalse(text(s, R.id.tvVersion).isEmpty());
    assertEquals("4.00KB", text(s, R.id.tvCache));

    s.findViewById(R.id.tvCopy).performClick();
    ClipboardManager cb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    // The clipboard receives the share link, ending in /share/user/ and my id.
    assertTrue(cb.getText().toString().endsWith("/share/user/" + me.getString("user_id")));
    assertEquals(s.getString(R.string.setting_copy_success), lastToast());
    idleFor(10);

    // Closing the account sets date_deleted both locally and on the server. Tapping No clears it
    // again in both places.
    s.findViewById(R.id.rbCloseYes).performClick();
    waitFor("account closed", () -> !DatingUser.getInstance().getDate_deleted(app).isEmpty());
    assertFalse(detail(token).getJSONObject("data").getString("date_deleted").isEmpty());
    s.findViewById(R.id.rbCloseNo).performClick();
    waitFor("account enabled", () -> DatingUser.getInstance().getDate_deleted(app).isEmpty());
    assertEquals("", detail(token).getJSONObject("data").getString("date_deleted"));

    // Shielding is expected to set the local flag and upload the device's contacts to the
    // address-book list.
    s.findViewById(R.id.rbShieldYes).performClick();
    waitFor("contacts shielded", () -> DatingUser.getInstance().isAddress_book_blocked(app));
    JSONObject book = call("GET", "/user/get_address_book_list?page_size=20&page_index=1", token, null);
    assertEquals("0215550101", book.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("mobile"));
    idleFor(10);

    // Clearing the cache asks for confirmation first. Once confirmed, the size reads 0.00KB.
    s.findViewById(R.id.llCache).performClick();
    confirm();
    assertEquals("0.00KB", text(s, R.id.tvCache));
    idleFor(10);

    // Logout starts the login screen and clears the local token at once. The old token is then
    // expected to get code 10001 from the server.
    s.findViewById(R.id.logout).performClick();
    assertEquals(LoginRegisterActivity.class.getName(), nextStartedClass(s));
    assertEquals("", BaseUser.getInstance().getAccess_token(app));
    waitFor("server session ended", () -> call("GET", "/user/detail", token, null).optInt("code") == 10001);
  }

  @Test
  public void closingTheAccountRevertsTheRadioWhenRefused() {
    signedInUser("21000107", "阿华", 1);
    SettingActivity s = start(SettingActivity.class);
    // The server refuses the next request with 10002. The radio first shows Yes as tapped, then
    // the screen moves it back to No, and nothing is stored as deleted.
    server.api.answerNext(10002);
    s.findViewById(R.id.rbCloseYes).performClick();
    assertTrue(((RadioButton) s.findViewById(R.id.rbCloseYes)).isChecked());
    waitFor("radio reverted", () -> ((RadioButton) s.findViewById(R.id.rbCloseNo)).isChecked());
    assertFalse(((RadioButton) s.findViewById(R.id.rbCloseYes)).isChecked());
    assertEquals("", DatingUser.getInstance().getDate_deleted(app));
  }

  /**
   * Presses the positive button of the most recent AlertDialog, lets queued work run for 10 ms,
   * and returns the dialog.
   */
  private static AlertDialog confirm() {
    AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
    d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idleFor(10);
    return d;
  }

  @Test
  public void j40ContactShieldList() throws Exception {
    signedInUser("21000102", "阿华", 1);
    String token = BaseUser.getInstance().getAccess_token(app);
    // The list starts with one contact on the server and shielding already on locally.
    call("POST", "/user/add_address_book_list", token, "{\"mobile\":\"0215550101\",\"note\":\"老板\"}");
    DatingUser.getInstance().setAddress_book_blocked(true, app);

    SettingActivity s = start(SettingActivity.class);
    s.findViewById(R.id.llShield).performClick();
    BookListActivity b = (BookListActivity) follow(s);
    RecyclerView rc = b.findViewById(R.id.rcBookList);
    waitFor("list", () -> rc.getAdapter().getItemCount() == 1);

    // The title bar's right text opens the add dialog. Done adds a second row and dismisses the
    // dialog.
    b.findViewById(R.id.ixdevia_right_textview).performClick();
    android.app.Dialog add = ShadowDialog.getLatestDialog();
    ((EditText) add.findViewById(R.id.etMobile)).setText("0215550202");
    ((EditText) add.findViewById(R.id.etNote)).setText("同事");
    add.findViewById(R.id.tvActionDone).performClick();
    waitFor("added row", () -> rc.getAdapter().getItemCount() == 2);
    assertFalse(add.isShowing());

    // Tapping a row's number asks for confirmation before deleting. Afterwards both the list and
    // the server hold one entry.
    item(rc, 0).findViewById(R.id.llMobile).performClick();
    confirm();
    waitFor("deleted row", () -> rc.getAdapter().getItemCount() == 1);
    JSONObject list = call("GET", "/user/get_address_book_list?page_size=20&page_index=1", token, null);
    assertEquals(1, list.getJSONObject("data").getJSONArray("list").length());
  }

  @Test
  public void j41UnblockAUser() throws Exception {
    // The first call creates the other account. The second signs me in in its place, so BaseUser
    // holds my id and token.
    JSONObject other = signedInUser("21000104", "小丽", 2);
    signedInUser("21000103", "阿华", 1);
    long me = BaseUser.getInstance().getUser_id(app);
    // She is blocked on the server, and the local list under block_ids_ plus my id is seeded with
    // her as a UserData, so both copies start with her.
    call("POST", "/user/block/" + other.getLong("user_id"), BaseUser.getInstance().getAccess_token(app), null);
    String key = "block_ids_" + me;
    SharedPreferencesHelper.setObject(app, new ArrayList<>(Collections.singletonList(
        GsonHelper.getInstance().json2Bean(other.toString(), UserData.class))), key);

    SettingActivity s = start(SettingActivity.class);
    s.findViewById(R.id.llBlackList).performClick();
    BlockListAcivity b = (BlockListAcivity) follow(s);
    RecyclerView rc = b.findViewById(R.id.rcBlockList);
    waitFor("blocked user listed", () -> rc.getAdapter().getItemCount() == 1);
    assertEquals("小丽", text(item(rc, 0), R.id.tv_visitor_name));

    // A long press followed by confirm unblocks her. The row disappears, and both the server's
    // block list and the local list become empty.
    item(rc, 0).findViewById(R.id.llItem).performLongClick();
    confirm();
    waitFor("row removed", () -> rc.getAdapter().getItemCount() == 0);
    assertEquals(0, call("GET", "/user/i_block_list?page_size=10&page_index=1", BaseUser.getInstance().getAccess_token(app), null)
        .getJSONObject("data").getJSONArray("list").length());
    assertTrue(((List<?>) SharedPreferencesHelper.getObject(app, key)).isEmpty());
  }

  @Test
  public void j42FeedbackWithAPicture() throws Exception {
    signedInUser("21000105", "阿华", 1);
    SettingActivity s = start(SettingActivity.class);
    s.findViewById(R.id.llFeedback).performClick();
    FeedBackActivity f = (FeedBackActivity) follow(s);
    ((EditText) f.findViewById(R.id.etFeedBack)).setText("聊天页面有时卡住");
    RecyclerView photos = f.findViewById(R.id.recyclerViewPhoto);
    item(photos, 0).findViewById(R.id.iv_fiv).performClick();
    pick(f, photo("screen.jpg", 20, 20));
    // One picture plus the add cell makes two items.
    assertEquals(2, photos.getAdapter().getItemCount());

    f.findViewById(R.id.tvSubmit).performClick();
    waitFor("feedback received", () -> server.api.feedbacks().size() == 1);
    JsonObject fb = server.api.feedbacks().get(0);
    assertEquals("聊天页面有时卡住", fb.get("description").getAsString());
    // A single picture gives a single path, so image_paths must be one slash-led path ending in
    // .jpg.
    assertTrue(fb.get("image_paths").getAsString().matches("/.+\\.jpg"));
    waitFor("screen closed", f::isFinishing);
  }

  /** A picture gone from the gallery before sending: the upload failure is shown and nothing is sent. */
  @Test
  public void j42FeedbackPictureGoneBeforeSending() throws Exception {
    signedInUser("21000107", "阿华", 1);
    FeedBackActivity f = start(FeedBackActivity.class);
    ((EditText) f.findViewById(R.id.etFeedBack)).setText("聊天页面有时卡住");
    item(f.findViewById(R.id.recyclerViewPhoto), 0).findViewById(R.id.iv_fiv).performClick();
    File gone = photo("gone.jpg", 20, 20);
    pick(f, gone);
    // The file is deleted after picking but before submitting. The upload then fails, the screen
    // shows the Failed toast, and no feedback reaches the server.
    gone.delete();
    f.findViewById(R.id.tvSubmit).performClick();
    waitFor("failure shown", () -> "Failed".equals(lastToast()));
    assertTrue(server.api.feedbacks().isEmpty());
  }

  @Test
  public void j43PushSwitches() {
    JSONObject me = signedInUser("21000106", "阿华", 1);
    long id = me.optLong("user_id");
    SettingActivity s = start(SettingActivity.class);
    s.findViewById(R.id.llOpenMessage).performClick();
    MessageNotifyActivity m = (MessageNotifyActivity) follow(s);
    // Chat push starts off for a new account.
    assertFalse(((Switch) m.findViewById(R.id.swChatMessage)).isChecked());

    // Each tap on the switch saves the flag locally and sets the server's chat setting for my id,
    // first on and then off.
    m.findViewById(R.id.swChatMessage).performClick();
    waitFor("chat push on", () -> DatingUser.getInstance().isChat_notification(app));
    assertEquals(Boolean.TRUE, server.api.notifications(id).get("chat"));
    idleFor(10);
    m.findViewById(R.id.swChatMessage).performClick();
    waitFor("chat push off", () -> !DatingUser.getInstance().isChat_notification(app));
    assertEquals(Boolean.FALSE, server.api.notifications(id).get("chat"));
    idleFor(10);

    // with the system's notifications off for the app, turning one on leads to its settings page
    shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
    // The like switch still turns on locally, and the screen also starts the app's notification
    // settings page.
    m.findViewById(R.id.swLikeMessage).performClick();
    waitFor("like push on", () -> DatingUser.getInstance().isLike_notification(app));
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(m).getNextStartedActivity().getAction());
  }

  /** The device's contacts: every query of the contacts provider answers these phone rows. */
  private static void contacts(Object[]... rows) {
    // The cursor has only the display name and number columns. The supplier handed to provider
    // returns this one cursor object every time it is asked.
    MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.Phone.NUMBER});
    for (Object[] row : rows) c.addRow(row);
    provider(ContactsContract.AUTHORITY, () -> c);
  }
}
