/*
 * Exercises chat from B's device, while peer A acts only through HTTP calls: opening a
 * conversation with paged history, sending text, album and camera pictures, voice notes and emoji,
 * and refused sends. Each test starts from twoUsers for the two mobiles and usually calls match,
 * then opens the chat the way a user does, from A's profile through the hi button. Message state
 * is read from three places: the chat adapter's rows, the local DBMessage table through DBFlow
 * queries, and A's unreceived-message list on the server, searched as plain text. A row shows
 * message_status 2 right after the tap, then 1 once sent or 3 once refused.
 */
package cn.net.ixdevia.marryme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.net.ixdevia.marryme.JobTest;
import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.view.MemberExperisDialog;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import dbmodels.DBMessage;
import dbmodels.DBMessageList;
import dbmodels.DBMessage_Table;

import java.io.File;
import java.nio.file.Files;

import library.MediaHelper;

import models.BaseNewsBottomItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import view.AudioRecordButton;

/** Chat jobs J27-J30 and the emoji panel on the device of user B; peer A acts through the stand-in's HTTP API. */
public class ChatTest extends JobTest {
  @Before
  public void twoUsers() throws Exception {
    twoUsers("21000901", "21000902");
  }

  /**
   * Read from the JSON object a, which holds A's user_id and access_token.
   */
  long aId() throws Exception {
    return a.getLong("user_id");
  }

  String aToken() throws Exception {
    return a.getString("access_token");
  }

  /** A's messages on B's server inbox, as text. */
  String inboxOfA() throws Exception {
    // The list is fetched with A's token, so it is what A would receive; escaped slashes are
    // undone so that photo and voice paths can be found with contains.
    return call("GET", "/message/get_unreceived_message_list", aToken(), null).toString().replace("\\/", "/");
  }

  ChatActivity openChatWithA() throws Exception {
    return openChatWithA(0);
  }

  /** Opens A's profile and taps "hi" (ChatActivity.toChat), once the given number of chat messages came in. */
  ChatActivity openChatWithA(int received) throws Exception {
    Intent i = new Intent();
    i.putExtra("user_id", aId());
    PersonalActivity profile = start(PersonalActivity.class, i);
    // Waits until at least the given number of chat_type_id 1 rows are stored locally, which is
    // the type the texts in j27 arrive as; with 0 the wait passes at once.
    waitFor("received", () -> SQLite.select().from(DBMessage.class).where(DBMessage_Table.chat_type_id.eq(1)).queryList().size() >= received);
    waitFor("profile", () -> profile.ivHi.isShown());
    profile.ivHi.performClick();
    ChatActivity chat = (ChatActivity) follow(profile);
    chat.onWindowFocusChanged(true); // the window gets focus, as on a device (Robolectric gives none)
    idleFor(400);
    return chat;
  }

  static int rows(ChatActivity chat) {
    return chat.chatAdapter.getData().size();
  }

  /**
   * Throws on an empty adapter because the index becomes -1; callers check rows first wherever the
   * list may still be empty.
   */
  static DBMessage last(ChatActivity chat) {
    return chat.chatAdapter.getData().get(rows(chat) - 1);
  }

  @Test
  public void j27OpenAConversation() throws Exception {
    match();
    // A sends 25 texts before B opens the chat, which is more than the first page of 20, so
    // scrolling to the top must load the other 5.
    for (int n = 1; n <= 25; n++) aSends("第" + n + "条");
    ChatActivity chat = openChatWithA(25); // the 25 come in (B3) while A's profile is open
    waitFor("first page", () -> rows(chat) == 20);
    assertEquals("第25条", last(chat).sub_title);
    assertEquals("阿明", text(chat, R.id.tvName));
    // Opening the chat resets A's unread count in the local conversation list to 0.
    assertEquals(0, SQLite.select().from(DBMessageList.class).where(dbmodels.DBMessageList_Table.target_user_id.eq(aId()))
        .queryList().get(0).unread_count);
    chat.chat_listview.scrollToPosition(0); // the user scrolls up to the top
    waitFor("older page", () -> rows(chat) == 25);
    assertEquals("第1条", chat.chatAdapter.getData().get(0).sub_title);
  }

  @Test
  public void j28SendText() throws Exception {
    match();
    ChatActivity chat = openChatWithA();
    chat.findViewById(R.id.tv_sendmsg).performClick();
    assertEquals(chat.getString(cn.net.ixdevia.R.string.ixdevia_toast_content), lastToast());
    ((EditText) chat.findViewById(R.id.ed_content)).setText("你好");
    chat.findViewById(R.id.tv_sendmsg).performClick();
    DBMessage shown = last(chat);
    // The row shows at once with status 2 and changes to 1 when the send returns; shown is the
    // object the adapter holds, so the wait sees the change in place.
    assertEquals(2, shown.message_status);
    waitFor("sent", () -> shown.message_status == 1);
    assertEquals(1, SQLite.select().from(DBMessage.class).where(DBMessage_Table.message_status.eq(1)).queryList().size());
    assertTrue(inboxOfA().contains("你好"));
  }

  @Test
  public void j28RefusedWhenNeitherMatchedNorMember() throws Exception {
    // There is no match() here, so B is neither matched nor a member: the send fails with status 3
    // and a MemberExperisDialog opens.
    ChatActivity chat = openChatWithA();
    ((EditText) chat.findViewById(R.id.ed_content)).setText("你好");
    chat.findViewById(R.id.tv_sendmsg).performClick();
    DBMessage shown = last(chat);
    waitFor("failed", () -> shown.message_status == 3);
    assertTrue(ShadowDialog.getLatestDialog() instanceof MemberExperisDialog);
    // blacklisted by A (and matched): a toast
    match();
    // After matching, A blocks B on the server; the next send still fails, this time with the
    // account_block_by toast.
    call("POST", "/user/block/" + b.getLong("user_id"), aToken(), null);
    ((EditText) chat.findViewById(R.id.ed_content)).setText("在吗");
    chat.findViewById(R.id.tv_sendmsg).performClick();
    DBMessage second = last(chat);
    waitFor("failed", () -> second.message_status == 3);
    assertEquals(chat.getString(R.string.account_block_by), lastToast());
  }

  @Test
  public void j29SendAPictureFromTheAlbum() throws Exception {
    match();
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    File photo = photo("photo.jpg", 640, 480);
    // MediaStore queries get a one-row cursor whose DATA column is the generated photo's path, so
    // the album lists exactly that picture.
    provider(MediaStore.AUTHORITY, () -> {  // the device's MediaStore images
      MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
      c.addRow(new Object[] {photo.getPath()});
      return c;
    });
    ChatActivity chat = openChatWithA();
    chat.findViewById(R.id.iv_add).performClick(); // the "+" opens the bottom menu
    idleFor(500);
    GridView menu = chat.findViewById(R.id.menu_pager).findViewById(R.id.gridview);
    // Taps the bottom-menu entry with id 3, which leads to the album followed below.
    for (int i = 0; i < menu.getAdapter().getCount(); i++)
      if (((BaseNewsBottomItem) menu.getAdapter().getItem(i)).getId() == 3) menu.performItemClick(null, i, i);
    // Unlike get, peek leaves the request queued; its intent is kept so that receiveResult can
    // hand the album's result back to the chat.
    Intent request = shadowOf(chat).peekNextStartedActivityForResult().intent;
    Activity album = follow(chat);
    GridView grid = album.findViewById(R.id.id_gridView);
    waitFor("album", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
    grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_image).performClick(); // pick it
    album.findViewById(R.id.ixdevia_right_textview).performClick();
    // Robolectric does not pass results between activities by itself, so the album's result intent
    // is delivered to the chat by hand.
    shadowOf(chat).receiveResult(request, Activity.RESULT_OK, shadowOf(album).getResultIntent());
    waitFor("sent", () -> rows(chat) > 0 && last(chat).chat_type_id == 3 && last(chat).message_status == 1);
    String path = last(chat).photo_path;
    // The stored photo_path starts with a slash and turns up in A's inbox, while the album's own
    // file is left in place.
    assertTrue(path, path.startsWith("/"));
    assertTrue(inboxOfA().contains(path));
    assertTrue("the album's picture stays", photo.exists());
  }

  @Test
  public void j29SendAPhotoFromTheCamera() throws Exception {
    match();
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    ChatActivity chat = openChatWithA();
    chat.findViewById(R.id.iv_add).performClick();
    idleFor(500);
    GridView menu = chat.findViewById(R.id.menu_pager).findViewById(R.id.gridview);
    for (int i = 0; i < menu.getAdapter().getCount(); i++)
      if (((BaseNewsBottomItem) menu.getAdapter().getItem(i)).getId() == 2) menu.performItemClick(null, i, i);
    // get removes the camera request from the queue, so the later peek finds the image viewer that
    // opens once the shot returns.
    Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    android.net.Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    try (java.io.OutputStream o = app.getContentResolver().openOutputStream(out)) { // the camera app writes the shot
      Files.copy(photo("shot.jpg", 1280, 960).toPath(), o);
    }
    // The result carries no data intent, so the chat has to read the picture from the EXTRA_OUTPUT
    // uri it chose.
    shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
    Intent request = shadowOf(chat).peekNextStartedActivityForResult().intent;
    Activity viewer = follow(chat);
    assertTrue(viewer instanceof activity.BaseImgViewerActivity);
    viewer.findViewById(R.id.ixdevia_right_textview).performClick(); // "Send"
    shadowOf(chat).receiveResult(request, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
    waitFor("sent", () -> rows(chat) > 0 && last(chat).chat_type_id == 3 && last(chat).message_status == 1);
    assertTrue(inboxOfA().contains(last(chat).photo_path));
  }

  @Test
  public void j30SendAVoiceNoteAndPlayIt() throws Exception {
    match();
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    ChatActivity chat = openChatWithA();
    chat.findViewById(R.id.iv_voice).performClick(); // voice mode: "hold to talk" shows
    idleFor(500);
    AudioRecordButton talk = chat.findViewById(R.id.down_talk);
    talk.performLongClick(); // hold
    // mAudioManager is private in AudioRecordButton, so reflection is used to read the path the
    // recording goes to.
    java.lang.reflect.Field f = AudioRecordButton.class.getDeclaredField("mAudioManager");
    f.setAccessible(true);
    String file = ((view.AudioManager) f.get(talk)).getCurrentFilePath();
    Files.write(new File(file).toPath(), new byte[2048]); // what MediaRecorder would have written
    // The hold is made to last 1.2 s on both the wall clock and the main looper's clock before the
    // release.
    Thread.sleep(1200);
    idleFor(1200);
    talk.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0)); // release
    waitFor("sent", () -> rows(chat) > 0 && last(chat).chat_type_id == 2 && last(chat).message_status == 1);
    // After the upload the local recording file is gone, and its voice_path is in A's inbox.
    assertFalse(new File(file).exists());
    assertTrue(inboxOfA().contains(last(chat).voice_path));
    idleFor(300);
    // Taps the last bubble's frame in the list, which must start playback through MediaHelper.
    chat.chat_listview.findViewHolderForAdapterPosition(rows(chat) - 1).itemView.findViewById(R.id.framLayout).performClick();
    assertTrue(MediaHelper.isPlaying());
  }

  @Test
  public void emojiPanelPutsAFaceIntoTheTextAndTheBubble() throws Exception {
    match();
    ChatActivity chat = openChatWithA();
    chat.findViewById(R.id.iv_expression).performClick();
    idleFor(500);
    GridView faces = chat.findViewById(R.id.face_pager).findViewById(R.id.gridview);
    // Picks the first face in the emoji grid; the input then holds its bracketed code, drawn as a
    // single ImageSpan.
    faces.performItemClick(null, 0, 0);
    EditText input = chat.findViewById(R.id.ed_content);
    String code = input.getText().toString();
    assertTrue(code, code.matches("\\[.+\\]"));
    assertEquals(1, input.getText().getSpans(0, code.length(), ImageSpan.class).length);
    chat.findViewById(R.id.tv_sendmsg).performClick();
    waitFor("sent", () -> last(chat).message_status == 1);
    // The text code, not an image, travels to the server, and the bubble in the list draws it back
    // as one ImageSpan.
    assertTrue(inboxOfA().contains(code));
    idleFor(300);
    TextView bubble = chat.chat_listview.findViewHolderForAdapterPosition(rows(chat) - 1).itemView.findViewById(R.id.msgtext);
    assertEquals(1, ((Spanned) bubble.getText()).getSpans(0, code.length(), ImageSpan.class).length);
  }
}
