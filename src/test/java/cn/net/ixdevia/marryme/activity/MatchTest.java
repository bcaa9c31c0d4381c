/*
 * Checks one mutual-like flow. She likes me through the API first, then my action on her profile
 * brings up the match dialog, whose send-message button opens the chat screen. The match list then
 * shows her, and it is handed back in the result intent when the list screen finishes.
 */
package cn.net.ixdevia.marryme.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.JobTest;
import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.view.MatchDialog;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MatchTest extends JobTest {

  @Test
  public void mutualLikeShowsTheMatchDialogAndTheMatchList() throws Exception {
    JSONObject her = register("21220001", "小红", 2, "1993-08-08");
    completeProfile(her);
    long herId = her.getLong("user_id");
    JSONObject me = signedInUser("21220002", "小明", 1);
    call("POST", "/user/like/" + me.getLong("user_id"), her.getString("access_token"), null);

    PersonalActivity profile = start(PersonalActivity.class, new Intent().putExtra("user_id", herId));
    waitFor("her profile", () -> "小红".equals(text(profile, R.id.tvUsername)));
    click(profile, R.id.ivChat);
    waitFor("match dialog", () -> ShadowDialog.getLatestDialog() instanceof MatchDialog);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("你和小红互相喜欢", ((TextView) dialog.findViewById(R.id.tvUsername)).getText().toString());
    dialog.findViewById(R.id.tvSendMessage).performClick();
    // Pops the intent the profile started from the dialog's button, so the test can check that
    // chat was the target.
    Intent chat = shadowOf(profile).getNextStartedActivity();
    assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());

    MatchActivity matches = start(MatchActivity.class);
    RecyclerView rv = matches.findViewById(R.id.matchRecyclerView);
    waitFor("match row", () -> rv.getAdapter().getItemCount() == 1);
    assertEquals("小红", text(item(rv, 0), R.id.tv_visitor_name));
    // Finishing sets the result. It is expected to be RESULT_OK with a serializable match_list
    // holding the one match.
    matches.finish();
    assertEquals(Activity.RESULT_OK, shadowOf(matches).getResultCode());
    assertEquals(1, ((List<?>) shadowOf(matches).getResultIntent().getSerializableExtra("match_list")).size());
  }
}
