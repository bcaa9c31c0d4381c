/*
 * Checks the whole comment screen of one post against the server: listing, the empty-input check,
 * commenting, replying, liking a comment, deleting one's own comment and liking the post. A second
 * user creates the post and the first comment over HTTP before the signed-in user opens
 * CommentActivity, so each step on screen can be checked against dating_detail read with her
 * token.
 */
package cn.net.ixdevia.marryme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.JobTest;
import cn.net.ixdevia.marryme.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class CommentTest extends JobTest {

  /**
   * Reads the first page of up to 10 top-level comments of the post; replies sit under each one's
   * children_comment_list.
   */
  private static JSONArray comments(long postId, String token) throws Exception {
    return call("GET", "/dating/dating_detail/" + postId + "?page_size=10&page_index=1", token, null)
        .getJSONObject("data").getJSONObject("comment_list").getJSONArray("list");
  }

  @Test
  public void j21CommentReplyLikeAndDeleteOnAPost() throws Exception {
    JSONObject her = register("21080001", "小红", 2, "1993-08-08");
    completeProfile(her);
    long postId = publish(her, "今天去海边", "/dating/a.jpg");
    call("POST", "/dating/add_comment", her.getString("access_token"),
        new JSONObject().put("dating_id", postId).put("content", "欢迎来玩").toString());
    signedInUser("21080002", "小明", 1);

    CommentActivity a = start(CommentActivity.class, new Intent().putExtra("dating_id", postId));
    RecyclerView rv = a.findViewById(R.id.commentRecyclerView);
    waitFor("comments", () -> rv.getAdapter().getItemCount() == 1);
    assertEquals("今天去海边", text(a, R.id.tvComment));

    // the one check: an empty comment is not sent
    a.findViewById(R.id.tv_sendmsg).performClick();
    assertEquals("请输入评论", lastToast());

    EditText et = a.findViewById(R.id.etComment);
    et.setText("我也想去");
    a.findViewById(R.id.tv_sendmsg).performClick();
    waitFor("my comment", () -> rv.getAdapter().getItemCount() == 2);
    // tvPinglun counts replies as well: it shows 2 after the user's own comment, and 3 after the
    // reply even though the list still holds 2 rows.
    assertEquals("2", text(a, R.id.tvPinglun));

    // reply to her comment: tap it, the hint names her, the reply lands under her comment
    item(rv, 0).findViewById(R.id.tvCommentContent).performClick();
    assertEquals("回复小红:", et.getHint().toString());
    et.setText("好的");
    a.findViewById(R.id.tv_sendmsg).performClick();
    waitFor("reply", () -> "3".equals(text(a, R.id.tvPinglun)));
    RecyclerView children = item(rv, 0).findViewById(R.id.childCommentRecycleview);
    assertEquals(1, children.getAdapter().getItemCount());
    JSONArray onServer = comments(postId, her.getString("access_token"));
    assertEquals("好的", onServer.getJSONObject(0).getJSONArray("children_comment_list").getJSONObject(0).getString("content"));

    // like her comment
    item(rv, 0).findViewById(R.id.llZanComment).performClick();
    waitFor("comment like", () -> "1".equals(text(item(rv, 0), R.id.tvCommentZan)));

    // delete my own comment
    item(rv, 1).findViewById(R.id.ivDeleteComment).performClick();
    // Row 1 is the user's own comment, added after hers; deleting it leaves one row on screen and
    // one comment on the server.
    waitFor("deleted", () -> rv.getAdapter().getItemCount() == 1);
    assertEquals(1, comments(postId, her.getString("access_token")).length());

    // like the post
    a.findViewById(R.id.llZan).performClick();
    waitFor("post like", () -> "1".equals(text(a, R.id.tvZan)));
    // The post's like_list on the server then holds exactly the one like.
    assertTrue(call("GET", "/dating/dating_detail/" + postId, her.getString("access_token"), null)
        .getJSONObject("data").getJSONObject("detail").getJSONArray("like_list").length() == 1);
  }
}
