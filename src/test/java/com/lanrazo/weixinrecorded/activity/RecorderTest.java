package com.lanrazo.weixinrecorded.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.JobTest;
import cn.net.ixdevia.marryme.activity.PostDatingActivity;
import com.lanrazo.weixinrecorded.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

public class RecorderTest extends JobTest {

  /**
   * A post's "add" cell → picker → its camera cell → the recorder: hold the button 4 s, release,
   * "next"; the video comes back through the picker to the post's grid. The fake MediaRecorder
   * writes no file, so the test registers the length a real segment at that path would report.
   */
  @Test
  public void j48RecordAVideoForAPost() throws Exception {
    signedInUser("21004801", "小红", 2);
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    for (int id = 0; id < 2; id++) {
      Camera.CameraInfo info = new Camera.CameraInfo();
      info.facing = id;
      info.orientation = 90;
      ShadowCamera.addCameraInfo(id, info);
    }
    ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
        ShadowCamcorderProfile.createProfile(10, 0, 1, 4000000, 30, 1920, 1080, 3, 96000, 44100, 2, 1));

    PostDatingActivity post = start(PostDatingActivity.class);
    RecyclerView grid = post.findViewById(cn.net.ixdevia.marryme.R.id.recyclerViewPhoto);
    grid.getChildAt(0).findViewById(cn.net.ixdevia.marryme.R.id.iv_fiv).performClick();
    Activity picker = follow(post);
    GridView cells = (GridView) find(picker.getWindow().getDecorView(), v -> v instanceof GridView);
    cells.performItemClick(cells.getChildAt(0), 0, 0); // "拍摄": camera and microphone asked first
    String[] asked = shadowOf(picker).getLastRequestedPermission().requestedPermissions;
    assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, asked);
    shadowOf(app).grantPermissions(asked);
    picker.onRequestPermissionsResult(shadowOf(picker).getLastRequestedPermission().requestCode, asked, new int[]{0, 0});
    RecordedActivity2 recorder = (RecordedActivity2) follow(picker);

    // as on a device: the window is shown (Robolectric leaves it "app-invisible", where a Chronometer
    // does not tick) and animation frames don't run the clock ahead (RecordView redraws every frame)
    ReflectionHelpers.callInstanceMethod(recorder.getWindow().getDecorView().getParent(), "handleAppVisibility",
        ReflectionHelpers.ClassParameter.from(boolean.class, true));
    idleFor(100);
    ShadowChoreographer.setPaused(true);
    SurfaceView surface = recorder.findViewById(R.id.surfaceView);
    for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
      cb.surfaceCreated(surface.getHolder());
    }
    View button = recorder.findViewById(R.id.recordView);
    long t = SystemClock.uptimeMillis();
    button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
    for (int ms = 0; ms < ViewConfiguration.getLongPressTimeout() + 4500; ms += 10) {
      idleFor(10); // held 4.5 s; small steps let the paused frames (and the chronometer) run
    }
    // as on a device, the recorder has written its segment (Robolectric's MediaRecorder writes none)
    MediaRecorder mediaRecorder = ReflectionHelpers.getField(recorder, "mMediaRecorder");
    Files.write(Paths.get(shadowOf(mediaRecorder).getOutputPath()), new byte[]{0});
    t = SystemClock.uptimeMillis();
    button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
    java.util.List<Float> splits = ReflectionHelpers.getField(recorder.findViewById(R.id.lineProgressView), "mSplits");
    assertTrue("the segment ends at its share of the bar", splits.get(0) > 0.2f && splits.get(0) < 0.3f);
    View next = recorder.findViewById(R.id.iv_next);
    assertEquals(View.VISIBLE, next.getVisibility());
    next.performClick();

    Intent result = shadowOf(recorder).getResultIntent();
    assertTrue(recorder.isFinishing());
    assertEquals(RecordedActivity2.RESULT_TYPE_VIDEO, result.getIntExtra(RecordedActivity2.INTENT_DATA_TYPE, 0));
    File video = new File(result.getStringExtra(RecordedActivity2.INTENT_PATH));
    assertEquals(new File(app.getFilesDir(), "yujianni/video"), video.getParentFile());
    assertTrue("the recorder's folder exists", video.getParentFile().isDirectory());
    ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4200");

    shadowOf(picker).receiveResult(recorder.getIntent(), Activity.RESULT_OK, result);
    find(picker.getWindow().getDecorView(),
        v -> v instanceof TextView && "完成(1/9)".contentEquals(((TextView) v).getText())).performClick();
    shadowOf(post).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    idleFor(100);
    assertEquals(1, grid.getAdapter().getItemCount()); // a video fills the post's media
    TextView duration = grid.getChildAt(0).findViewById(cn.net.ixdevia.marryme.R.id.tv_duration);
    assertEquals("0:04", duration.getText().toString());
  }
}
