/*
 * Covers visiting another user's profile and reporting a user. The first test prepares her
 * complete profile and a post, signs me in, and then walks the profile page's actions: like, hi,
 * block and unblock through the bottom-sheet menu, and report. It checks the server, the local
 * block list in SharedPreferences and the started intents. The second test drives the report form:
 * the required reason, the length counter, two attached images and the report the test server
 * records.
 */
package cn.net.ixdevia.marryme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.View;

import cn.net.ixdevia.marryme.JobTest;
import cn.net.ixdevia.marryme.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import library.SharedPreferencesHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends JobTest {

  @Test
  public void j19ViewLikeBlockAndUnblockAnotherUser() throws Exception {
    JSONObject her = register("21090001", "小红", 2, "1993-08-08");
    completeProfile(her);
    String herToken = her.getString("access_token");
    long herId = her.getLong("user_id");
    call("POST", "/user/update_detail", herToken, new JSONObject().put("signature", "喜欢爬山")
        .put("tag_ids", "101,102").toString());
    publish(her, 2, "周末去爬山", "/dating/a.jpg");
    JSONObject me = signedInUser("21090002", "小明", 1);
    String myToken = models.BaseUser.getInstance().getAccess_token(app);

    PersonalActivity a = start(PersonalActivity.class, new Intent().putExtra("user_id", herId));
    waitFor("her profile", () -> "小红".equals(text(a, R.id.tvUsername)));
    // The detail views are read only once tvSelefIntroduction can be found, which the first wait
    // does not guarantee.
    waitFor("profile page", () -> a.findViewById(R.id.tvSelefIntroduction) != null);
    assertEquals("喜欢爬山", text(a, R.id.tvSelefIntroduction));
    assertEquals("175 cm", text(a, R.id.tvDetailHeight));
    assertEquals("20-40+", text(a, R.id.tvDetailMatchAge));
    assertEquals("周末去爬山", text(a, R.id.tvSquareContent));
    assertEquals(2, ((ViewGroup) a.findViewById(R.id.tagLayout)).getChildCount());  // her two tags, once

    // like
    click(a, R.id.ivChat);
    // The like is confirmed on the server: my i_like_list must contain her name.
    waitFor("liked", () -> call("GET", "/user/i_like_list?page_index=1&page_size=10", myToken, null).toString().contains("小红"));

    // Hi → the chat gate lets a complete user through
    click(a, R.id.ivHi);
    // The hi button is expected to start ChatActivity for a user whose profile is complete.
    assertEquals(ChatActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

    // more menu: block, then the menu offers unblock
    click(a, R.id.ivSetting);
    // The activity reuses this BottomSheetDialog. After the second tap on ivSetting, the same menu
    // reference is expected to show the unblock row.
    BottomSheetDialog menu = (BottomSheetDialog) ShadowDialog.getLatestDialog();
    menu.findViewById(R.id.ivBlock).performClick();
    waitFor("blocked", () -> "已拉黑".equals(lastToast()));
    // Blocked users are kept locally as a list in SharedPreferences under block_ids_ plus my user
    // id. Blocking adds one entry and unblocking empties the list.
    String key = "block_ids_" + me.getLong("user_id");
    assertEquals(1, ((List<?>) SharedPreferencesHelper.getObject(app, key)).size());
    click(a, R.id.ivSetting);
    assertEquals(View.VISIBLE, menu.findViewById(R.id.llUnBlock).getVisibility());
    menu.findViewById(R.id.ivUnBlock).performClick();
    waitFor("unblocked", () -> ((List<?>) SharedPreferencesHelper.getObject(app, key)).isEmpty());

    // report → ReportPersonActivity for her
    click(a, R.id.ivSetting);
    menu.findViewById(R.id.ivReport).performClick();
    // Report starts ReportPersonActivity with her id in the user_id extra.
    Intent report = shadowOf(a).getNextStartedActivity();
    assertEquals(ReportPersonActivity.class.getName(), report.getComponent().getClassName());
    assertEquals(herId, report.getLongExtra("user_id", 0));
  }

  @Test
  public void j20ReportAUserWithTwoImages() throws Exception {
    JSONObject her = register("21090003", "小红", 2, "1993-08-08");
    signedInUser("21090004", "小明", 1);
    ReportPersonActivity a = start(ReportPersonActivity.class, new Intent().putExtra("user_id", her.getLong("user_id")));

    // the one check: a reason is required
    click(a, R.id.tvSubmit);
    assertEquals("请填写举报原因", lastToast());

    // the reason box spans the screen and takes more than 300 characters
    android.widget.EditText reason = a.findViewById(R.id.etFeedBack);
    assertEquals(android.view.ViewGroup.LayoutParams.MATCH_PARENT, reason.getLayoutParams().width);
    // The counter shows the characters typed against a limit of 500. 400 repeated characters read
    // 400/500, and the three-character reason reads 3/500.
    reason.setText("很".repeat(400));
    assertEquals("400/500", text(a, R.id.tvCount));
    reason.setText("发广告");
    assertEquals("3/500", text(a, R.id.tvCount));
    androidx.recyclerview.widget.RecyclerView grid = a.findViewById(R.id.recyclerViewPhoto);
    item(grid, 0).findViewById(R.id.iv_fiv).performClick();
    pick(a, photo("r1.jpg", 640, 480), photo("r2.jpg", 640, 480));
    assertEquals(3, grid.getAdapter().getItemCount()); // two images and the "add" cell
    click(a, R.id.tvSubmit);
    // Once sent, the report shows up in the test server's reports list with the reason, the
    // reported id and a comma-separated image_paths string.
    waitFor("report sent", () -> !server.api.reports.isEmpty());
    com.google.gson.JsonObject r = server.api.reports.get(0);
    assertEquals("发广告", r.get("reason").getAsString());
    assertEquals(her.getLong("user_id"), r.get("reported_user_id").getAsLong());
    String[] paths = r.get("image_paths").getAsString().split(",");
    assertEquals(2, paths.length);
    // The path doubles as the assertion message, so a failure names the file that has nothing
    // stored.
    assertTrue(paths[1], stored(paths[1]) > 0);
    waitFor("finished", a::isFinishing);
  }
}
