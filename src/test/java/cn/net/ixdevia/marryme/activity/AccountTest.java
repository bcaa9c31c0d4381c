/*
 * Drives the account-removal screens and the empty-field checks of a signed-in user, checking the
 * effects on the device and on the server, which is reached through call and server.api. Both
 * removal paths end the same way: a toast, a hand-off to LoginRegisterActivity after a wait, and
 * the old access token answered with code 10001 by /user/detail. The third test opens four screens
 * at once and taps each submit with its required field left empty, then checks the server's call
 * log for any add, feedback or removal request.
 */
package cn.net.ixdevia.marryme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import cn.net.ixdevia.marryme.JobTest;
import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.model.DatingUser;

import models.BaseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends JobTest {

  /**
   * Sets the EditText's text directly, which fires any text watchers on it just as typing would.
   */
  private static void type(android.app.Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  @Test
  public void j44DeleteAccountWithAReason() {
    signedInUser("21000201", "阿华", 1);
    // The token is read before the removal because the removal clears it on the device; it is
    // replayed at the end to show that the server no longer accepts it.
    String token = BaseUser.getInstance().getAccess_token(app);
    SettingActivity s = start(SettingActivity.class);
    s.findViewById(R.id.llDeleAccount).performClick();
    DeleteAccoutActivity d = (DeleteAccoutActivity) follow(s);
    type(d, R.id.etContent, "已经找到对象了");
    d.findViewById(R.id.tvDelete).performClick();
    waitFor("account removed", () -> "已注销".equals(lastToast()));
    // The reason typed into etContent is what the server stores as the first feedback's reason
    // field.
    assertEquals("已经找到对象了", server.api.feedbacks().get(0).get("reason").getAsString());
    idleFor(2100);
    assertEquals(LoginRegisterActivity.class.getName(), nextStartedClass(d));
    assertEquals("", DatingUser.getInstance().getMobile(app));
    assertEquals("", BaseUser.getInstance().getAccess_token(app));
    assertEquals(10001, call("GET", "/user/detail", token, null).optInt("code"));
  }

  @Test
  public void j45DeleteAccountWithAnSmsCode() {
    signedInUser("21000202", "阿华", 1);
    String token = BaseUser.getInstance().getAccess_token(app);
    DoAccountActivity d = start(DoAccountActivity.class);  // nothing in the app starts it
    // The SMS-code screen opens already filled with the signed-in user's zone and number.
    assertEquals("+64", text(d, R.id.tvCountryCode));
    assertEquals("21000202", text(d, R.id.etPhoneNum));
    d.findViewById(R.id.tvSendCode).performClick();
    waitFor("code sent", () -> server.lastCode("21000202") != null);
    type(d, R.id.etCode, server.lastCode("21000202"));
    idleFor(10);
    d.findViewById(R.id.tvNext).performClick();
    waitFor("account removed", () -> org.robolectric.shadows.ShadowToast.showedToast("Success"));
    idleFor(2100);
    assertEquals(LoginRegisterActivity.class.getName(), nextStartedClass(d));
    assertEquals(10001, call("GET", "/user/detail", token, null).optInt("code"));
  }

  @Test
  public void emptyRequiredFieldsAreRefusedBeforeAnyCall() {
    signedInUser("21000203", "阿华", 1);
    BookListActivity b = start(BookListActivity.class);
    b.findViewById(R.id.ixdevia_right_textview).performClick();
    Dialog add = ShadowDialog.getLatestDialog();
    FeedBackActivity f = start(FeedBackActivity.class);
    DeleteAccoutActivity del = start(DeleteAccoutActivity.class);
    DoAccountActivity code = start(DoAccountActivity.class);

    // The add dialog checks the mobile first and then the note; with a mobile but no note it
    // refuses again and stays open.
    add.findViewById(R.id.tvActionDone).performClick();
    assertEquals(b.getString(R.string.toast_add_mobile), lastToast());
    ((EditText) add.findViewById(R.id.etMobile)).setText("0215550202");
    add.findViewById(R.id.tvActionDone).performClick();
    assertEquals(b.getString(R.string.toast_add_note), lastToast());
    assertTrue(add.isShowing());
    idleFor(10);
    f.findViewById(R.id.tvSubmit).performClick();
    assertEquals(f.getString(R.string.toast_feedback_content), lastToast());
    del.findViewById(R.id.tvDelete).performClick();
    assertEquals("可以分享下为什么注销吗？", lastToast());
    idleFor(10);
    code.findViewById(R.id.tvNext).performClick();
    idleFor(500);
    // None of the four empty submits may reach the server; the pattern covers
    // add_address_book_list, feedback and every remove_account path.
    assertFalse(server.api.calls.stream().anyMatch(c -> c.matches(".*/(add_address_book_list|feedback|remove_account.*)")));
    assertFalse(code.isFinishing());
  }
}
