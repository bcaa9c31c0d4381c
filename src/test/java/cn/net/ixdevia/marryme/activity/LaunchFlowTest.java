/*
 * Walks the way from app start to a usable account: the splash route, the entry screen, the
 * agreement pages, requesting an SMS code with its countdown, logging in with the code, and the
 * two sign-up steps for name, birthday, gender and head photo. Each step taps views the way a user
 * would and checks the toast, the next started activity, the values stored on the device and the
 * account on the server. enterCode and pickBirthday repeat the phone log-in and the birthday
 * picker for several tests, and enterCode also checks that a partial code sends no log-in.
 */
package cn.net.ixdevia.marryme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.net.ixdevia.marryme.JobTest;
import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.model.DatingUser;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import configuration.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import library.SharedPreferencesHelper;

import models.BaseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Launch flow: splash, entry screen, agreements, SMS code, log-in and the three sign-up steps. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchFlowTest extends JobTest {
  @Test
  public void j1SplashRoutesToLoginWithoutTokenAndHomeWithOne() {
    Activity splash = start(SplashActivity.class);
    // Gives the splash 1600 ms of looper time before its next activity is read; without a token it
    // routes to the entry screen.
    idleFor(1600);
    assertEquals(LoginRegisterActivity.class.getName(), nextStartedClass(splash));

    // With a signed-in user, the same splash routes to MainActivity instead.
    signedInUser("21000001", "小明", 1);
    splash = start(SplashActivity.class);
    idleFor(1600);
    assertEquals(MainActivity.class.getName(), nextStartedClass(splash));
  }

  @Test
  public void j2EntryScreenOpensPhoneLogin() {
    Activity entry = start(LoginRegisterActivity.class);
    entry.findViewById(R.id.tvLogin).performClick();
    assertEquals(RegisterGuide1Activity.class.getName(), nextStartedClass(entry));
    assertFalse(entry.isFinishing());
  }

  @Test
  public void j46AgreementsAndHelp() {
    Activity login = start(RegisterGuide1Activity.class);
    login.findViewById(R.id.tvPrivacyPolicy).performClick();
    Activity privacy = follow(login);
    assertEquals(app.getString(R.string.register1_privacy_policy), title(privacy));
    assertEquals(app.getString(R.string.agreement_content), text(privacy, R.id.tvAgreement));
    idleFor(100);  // the click debounce
    login.findViewById(R.id.tvUserAgreement).performClick();
    Activity terms = follow(login);
    assertEquals(app.getString(R.string.register1_user_agreement), title(terms));
    assertEquals(app.getString(R.string.user_agreement), text(terms, R.id.tvAgreement));
    assertEquals(app.getString(R.string.setting_need_help), title(start(UpdateActivity.class)));
  }

  @Test
  public void j3RequestSmsCode() {
    Activity login = start(RegisterGuide1Activity.class);
    assertEquals("+64", text(login, R.id.tvCountryCode));  // the zone the code is sent to
    TextView send = login.findViewById(R.id.tvSendCode);
    send.performClick();
    assertEquals(app.getString(R.string.accountNullPhone), lastToast());
    idleFor(100);
    ((EditText) login.findViewById(R.id.etPhoneNum)).setText("021 555 01");
    // The spaces in the typed number are dropped: "021 555 01" is sent as 02155501, the key that
    // lastCode is queried with.
    send.performClick();
    waitFor("code sent", () -> app.getString(R.string.accountCodeSuccess).equals(lastToast()));
    assertEquals(4, server.lastCode("02155501").length());
    // After 1 s the button is disabled and shows a seconds countdown; after 30 s more it is
    // enabled again with its original label.
    idleFor(1000);
    assertFalse(send.isEnabled());
    assertTrue(send.getText().toString().matches("\\d+s"));
    idleFor(30000);
    assertTrue(send.isEnabled());
    assertEquals(app.getString(R.string.accountGetCode), send.getText().toString());
  }

  @Test
  public void j4LogInWithSmsCode() throws Exception {
    long id = register("21000002", "小刚", 1, "1990-01-01").getLong("user_id");
    Activity known = enterCode("21000002");
    // A known mobile logs straight in to MainActivity, and the server's user id and name are
    // stored on the device.
    assertEquals(MainActivity.class.getName(), nextStartedClass(known));
    assertEquals(id, BaseUser.getInstance().getUser_id(app));
    assertEquals("小刚", DatingUser.getInstance().getUser_name(app));

    Activity unknown = enterCode("21000003");
    // An unknown mobile goes to step 2 instead, and the issued code is kept under mobile_code.
    assertEquals(RegisterGuide2Activity.class.getName(), nextStartedClass(unknown));
    assertEquals(server.lastCode("21000003"), SharedPreferencesHelper.getString(app, "mobile_code"));
  }

  @Test
  public void j4WrongCodeShowsTheServerMessageAndStays() {
    Activity login = start(RegisterGuide1Activity.class);
    ((EditText) login.findViewById(R.id.etPhoneNum)).setText("21000006");
    login.findViewById(R.id.tvSendCode).performClick();
    waitFor("code sent", () -> server.lastCode("21000006") != null);
    ((EditText) login.findViewById(R.id.etCode)).setText(server.lastCode("21000006").equals("0000") ? "1111" : "0000");
    // The typed code is any four digits other than the issued one; no button is tapped, so typing
    // alone sends the log-in, and the server's message is shown as the toast.
    waitFor("refused", () -> "验证码错误".equals(lastToast()));
    assertFalse(login.isFinishing());
    assertEquals("", BaseUser.getInstance().getAccess_token(app));
  }

  @Test
  public void j5NicknameBirthdayGenderChecks() {
    register("21000004", "小红", 2, "1995-02-02");
    Activity step2 = start(RegisterGuide2Activity.class);
    // The next button checks name, birthday and gender in that order, each with its own toast,
    // before the server is asked about the name.
    step2.findViewById(R.id.tvNext).performClick();
    assertEquals(app.getString(R.string.account_uername_toast), lastToast());
    ((EditText) step2.findViewById(R.id.etUserName)).setText("小红");
    step2.findViewById(R.id.tvNext).performClick();
    assertEquals(app.getString(R.string.account_birth_toast), lastToast());
    pickBirthday(step2);
    step2.findViewById(R.id.tvNext).performClick();
    assertEquals(app.getString(R.string.account_gender_toast), lastToast());
    ((RadioButton) step2.findViewById(R.id.rbFemale)).setChecked(true);
    step2.findViewById(R.id.tvNext).performClick();
    // The name 小红 already belongs to the account registered above, so the server refuses it and no
    // step 3 starts.
    waitFor("name taken", () -> app.getString(R.string.toast_nickname_exists).equals(lastToast()));
    assertNull(nextStartedClass(step2));

    ((EditText) step2.findViewById(R.id.etUserName)).setText("小兰");
    step2.findViewById(R.id.tvNext).performClick();
    waitFor("step 3", () -> RegisterGuide3Activity.class.getName().equals(nextStartedClass(step2)));
    assertEquals("1995-05-20", DatingUser.getInstance().getBirthday(app));
    assertEquals(2, DatingUser.getInstance().getGender(app));
  }

  @Test
  public void j6HeadPhotoCreatesTheAccount() throws Exception {
    // Follows the log-in of a new mobile to step 2.
    Activity step2 = follow(enterCode("21000005"));
    ((EditText) step2.findViewById(R.id.etUserName)).setText("阿明");
    pickBirthday(step2);
    ((RadioButton) step2.findViewById(R.id.rbMale)).setChecked(true);
    step2.findViewById(R.id.tvNext).performClick();
    waitFor("step 3", () -> RegisterGuide3Activity.class.getName().equals(nextStartedClass(step2)));
    Activity step3 = follow(step2);
    // Step 3 refuses to continue without a head photo.
    step3.findViewById(R.id.tvNext).performClick();
    assertEquals(app.getString(R.string.account_head_toast), lastToast());

    idleFor(10);  // the click debounce
    step3.findViewById(R.id.ivUpload).performClick();
    // The photo picker is only requested here; its result, a 2000x1500 JPEG in extra_result_media,
    // is handed back by hand.
    ShadowActivity.IntentForResult pick = shadowOf(step3).getNextStartedActivityForResult();
    assertEquals(PictureSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
    File photo = photo("me.jpg", 2000, 1500);
    ArrayList<LocalMedia> chosen = new ArrayList<>();
    chosen.add(new LocalMedia(photo.getPath(), 0, "image/jpeg", 2000, 1500));
    shadowOf(step3).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", chosen));
    idleFor(10);
    step3.findViewById(R.id.tvNext).performClick();
    // After the tap the app goes home, and the server already holds the user's name and head path.
    waitFor("home", () -> MainActivity.class.getName().equals(nextStartedClass(step3)));

    JSONObject me = call("GET", "/user/detail", BaseUser.getInstance().getAccess_token(app), null).getJSONObject("data");
    assertEquals("阿明", me.getString("user_name"));
    assertEquals(DatingUser.getInstance().getHead_image_path(app), me.getString("head_image_path"));
    try (InputStream in = new URL(Config.cdnUri + me.getString("head_image_path")).openStream()) {
      assertEquals(1280, BitmapFactory.decodeStream(in).getWidth());  // scaled down before the upload
    }
  }

  /** On the phone screen: types the number, requests a code and types it digit by digit. */
  private Activity enterCode(String mobile) {
    Activity login = start(RegisterGuide1Activity.class);
    ((EditText) login.findViewById(R.id.etPhoneNum)).setText(mobile);
    login.findViewById(R.id.tvSendCode).performClick();
    waitFor("code sent", () -> server.lastCode(mobile) != null);
    EditText code = login.findViewById(R.id.etCode);
    // Counts the earlier log-in calls so the check below sees only what the first three digits
    // cause, which must be nothing.
    int logins = Collections.frequency(server.api.calls, "POST /account/login");
    code.setText(server.lastCode(mobile).substring(0, 3));
    assertEquals(logins, Collections.frequency(server.api.calls, "POST /account/login"));
    // The fourth digit completes the code and sends the log-in; the screen finishes once the
    // answer has been handled.
    code.append(server.lastCode(mobile).substring(3));
    waitFor("log-in answer", login::isFinishing);
    return login;
  }

  private static void pickBirthday(Activity step2) {
    step2.findViewById(R.id.tvAge).performClick();
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // DatePicker months count from 0, so month 4 is May and the birthday stored is 1995-05-20.
    picker.updateDate(1995, 4, 20);
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idleFor(10);  // the dialog's button handler
  }

  private static String title(Activity a) {
    // The screens share a top bar whose ixdevia_top_text shows the title.
    return text(a, R.id.ixdevia_top_text);
  }
}
