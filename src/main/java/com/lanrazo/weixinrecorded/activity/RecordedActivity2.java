/*
 * Runs a full-screen capture screen that either records a video as a series of hold-to-record
 * segments or takes a single still photo, then returns the file path and result type to the caller
 * through setResult. onCreate requests permissions, reads the two enable flags, wires views and
 * listeners, and registers a preview callback and a SurfaceHolder callback; the camera itself
 * opens only once the surface exists. In video mode each press starts a MediaRecorder on a new
 * timestamped segment file, and each release stops it and either keeps that segment as the saved
 * video or appends it on a background thread chained after any earlier merge. In photo mode a tap
 * sets a flag that the next preview frame consumes to call takePicture, and the JPEG is rotated,
 * mirrored for the front camera and written to storage. The "next" button joins the merge thread
 * before handing back saveVideoPath, so the returned file is complete.
 */
package com.lanrazo.weixinrecorded.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.lanrazo.weixinrecorded.R;
import com.lanrazo.weixinrecorded.util.CameraHelp;
import com.lanrazo.weixinrecorded.util.CameraOrientationListener;
import com.lanrazo.weixinrecorded.util.SdCardUtils;
import com.lanrazo.weixinrecorded.util.Utils;
import com.lanrazo.weixinrecorded.util.VideoUtils;
import com.lanrazo.weixinrecorded.view.LineProgressView;
import com.lanrazo.weixinrecorded.view.RecordView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 仿微信录制小视频 界面<br>
 * 增加拍照功能
 */
public class RecordedActivity2 extends BaseActivity implements View.OnClickListener {

    private Chronometer mRecordTime;//计时器
    private ImageView iv_delete, iv_next, iv_finish;//取消  下一步 返回
    private ImageView iv_flash_video, iv_change_camera;//闪光灯  切换摄像头
    private SurfaceView surfaceView;//展示视频
    private ImageView ivRecord;//录制按钮背景
    /**
     * Shows elapsed recording time as a fraction of MAX_VIDEO_TIME, with a split mark added each
     * time a segment ends.
     */
    private LineProgressView lineProgressView;
    /**
     * Enabled in onCreate; its orientation is read when a photo is taken to choose the bitmap
     * rotation.
     */
    private CameraOrientationListener cameraOrientationListener;
    /**
     * Source of the down, up and click gestures that drive recording and photo capture.
     */
    private RecordView recordView;
    private RadioButton rbVideo, rbPhoto;
    private RadioGroup radioGroup;
    private TextView tvHold;

    /**
     * Assigned in surfaceCreated and stays null until then; openCamera and configMediaRecorder
     * both use it.
     */
    private SurfaceHolder mSurfaceHolder;//用于预览的

    public final static int REQUEST_CODE_KEY = 100;//requestCode
    /**
     * Result extra key for the absolute path of the returned video or photo.
     */
    public final static String INTENT_PATH = "intent_path";
    /**
     * Result extra key holding RESULT_TYPE_VIDEO or RESULT_TYPE_PHOTO.
     */
    public final static String INTENT_DATA_TYPE = "result_data_type";
    public final static int RESULT_TYPE_VIDEO = 1;
    public final static int RESULT_TYPE_PHOTO = 2;
    /**
     * Both enable extras default to false when absent; in that case no initUI branch runs and type
     * keeps its initial RESULT_TYPE_VIDEO.
     */
    public final static String INTENT_ENABLE_PHOTO = "enable_photo";
    public final static String INTENT_ENABLE_VIDEO = "enable_video";
    private boolean enablePhoto;//是否允许拍照
    private boolean enableVideo;//是否允许录像
    /**
     * Decides which gesture callbacks act, what the delete button removes and which path the next
     * button returns.
     */
    private int type = RESULT_TYPE_VIDEO;

    /**
     * True from startRecord until pauseRecord, and reset to false if prepare fails, so onUp only
     * pauses a recorder that really started.
     */
    private AtomicBoolean isRecordVideo = new AtomicBoolean(false);//是否正在录制视频
    /**
     * Set by a tap on the UI thread and consumed by the preview callback on the next frame, so one
     * tap yields at most one picture.
     */
    private AtomicBoolean isShotPhoto = new AtomicBoolean(false);//是否拍摄照片

    private CameraHelp mCameraHelp = new CameraHelp();//相机辅助类
    private MediaRecorder mMediaRecorder = null;//录制视频类
    /**
     * Path of the segment being recorded; rebuilt with a fresh timestamp at every startRecord.
     */
    private String currentVideoFilePath;//当前视频地址
    /**
     * An empty string means no video has been kept yet; the first valid segment is adopted as-is
     * and later segments are appended onto this path.
     */
    private String saveVideoPath = "";//保存后视频的地址
    private String photoPath;//拍摄照片地址
    /**
     * Both limits are in milliseconds; the minimum marker sits at 3000 / 17000, about 0.176 of the
     * progress bar.
     */
    public static final float MAX_VIDEO_TIME = 17000f;//最大录制时间
    public static final float MIN_VIDEO_TIME = 3000f;//最小录制时间
    /**
     * Counts chronometer ticks across segments, so a resumed segment continues the total instead
     * of restarting from zero.
     */
    private int currentSecond = 0;//拍摄时长
    /**
     * Most recent merge thread; each new merge joins this one first, so appends run in the order
     * the segments were recorded.
     */
    private Thread mergeThread;//拼接视频线程

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏statusBar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_recorded);
        //检查权限
        AndPermission.with(this).
                permission(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestCode(0).callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // Only builds and stores a path; startRecord builds a new one anyway
                        // before recording.
                        getCurrentVideoFilePath();//创建录像地址
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                    }
                }).start();
        //监听android设备横竖屏
        cameraOrientationListener = new CameraOrientationListener(this);
        // Started here so an orientation is already available when the first photo is shot.
        cameraOrientationListener.enable();
        //获取intent内容
        enablePhoto = getIntent().getBooleanExtra(INTENT_ENABLE_PHOTO, false);
        // Read before initUI, which chooses the starting mode and the visibility of the mode
        // switch from these flags.
        enableVideo = getIntent().getBooleanExtra(INTENT_ENABLE_VIDEO, false);
        //初始化
        initUI();
        initData();
        // Only registers callbacks; the camera is opened later in surfaceCreated, once a surface
        // exists to preview on.
        initMediaRecorder();
    }


    /**
     * 初始化UI
     */
    private void initUI() {
        mRecordTime = (Chronometer) findViewById(R.id.record_time);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        recordView = (RecordView) findViewById(R.id.recordView);
        ivRecord = (ImageView) findViewById(R.id.ivRecord);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_finish = (ImageView) findViewById(R.id.iv_finish);
        iv_next = (ImageView) findViewById(R.id.iv_next);
        iv_flash_video = (ImageView) findViewById(R.id.iv_flash_video);
        iv_change_camera = (ImageView) findViewById(R.id.iv_camera_mode);
        lineProgressView = (LineProgressView) findViewById(R.id.lineProgressView);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        rbVideo = (RadioButton) findViewById(R.id.rbVideo);
        rbPhoto = (RadioButton) findViewById(R.id.rbPhoto);
        tvHold = (TextView) findViewById(R.id.tvHold);
        //初始化 拍摄视频 拍摄图片 选择按钮
        if (enableVideo && enablePhoto) {
            radioGroup.setVisibility(View.VISIBLE);
            type = RESULT_TYPE_VIDEO;
            lineProgressView.setVisibility(View.VISIBLE);
        } else if (enablePhoto) {
            radioGroup.setVisibility(View.INVISIBLE);
            type = RESULT_TYPE_PHOTO;
            lineProgressView.setVisibility(View.INVISIBLE);
        } else if (enableVideo) {
            radioGroup.setVisibility(View.INVISIBLE);
            type = RESULT_TYPE_VIDEO;
            lineProgressView.setVisibility(View.VISIBLE);
        }
        changeHoldText();
        //初始化 删除 参数按钮
        showEmptyLayout(View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        //surfaceView 根据摄像头大小 设置surfaceView的长宽
        surfaceView.post(new Runnable() {
            @Override
            public void run() {
                float a = 1.0f, b = 1.0f;
                //获取摄像头的实际大小
                if (mCameraHelp.getWidth() > mCameraHelp.getHeight()) {
                    a = mCameraHelp.getHeight() * 1.0f;
                    b = mCameraHelp.getWidth();
                } else {
                    a = mCameraHelp.getWidth() * 1.0f;
                    b = mCameraHelp.getHeight();
                }
                //设置SurfaceView的size
                float scale = a / b;
                ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
                layoutParams.width = getScreenWidth();
                layoutParams.height = (int) ((float) getScreenWidth() / scale);
                surfaceView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 初始化事件
     */
    private void initData() {
        // Passes the minimum length as a fraction of the maximum, 3000 / 17000 ≈ 0.176.
        lineProgressView.setMinProgress(MIN_VIDEO_TIME / MAX_VIDEO_TIME);
        iv_next.setOnClickListener(this);
        iv_finish.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        iv_change_camera.setOnClickListener(this);
        iv_flash_video.setOnClickListener(this);
        //按住录像的监听事件
        recordView.setOnGestureListener(new RecordView.OnGestureListener() {
            @Override
            public void onDown() {
                // A press does nothing in photo mode; photo capture goes only through onClick.
                if (type != RESULT_TYPE_VIDEO) return;
                startRecord();
                // Hides delete, next and the mode switch while a segment is recording.
                goneRecordLayout();
            }

            @Override
            public void onUp() {
                if (type != RESULT_TYPE_VIDEO) return;
                if (isRecordVideo.get()) {
                    pauseRecord();
                    // Marks the boundary of the segment just finished on the progress bar.
                    lineProgressView.setSplit();
                }
            }

            @Override
            public void onClick() {
                if (type != RESULT_TYPE_PHOTO) return;
                // Only raises the flag; the picture itself is taken from the preview callback.
                isShotPhoto.set(true);
            }
        });
        //选择按钮的监听
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button sets type first, so changeHoldText afterwards reads the new
                // mode.
                if (rbVideo.isChecked()) {
                    showRecord();
                } else if (rbPhoto.isChecked()) {
                    showPhoto();
                }
                changeHoldText();
            }
        });
    }

    /**
     * 改变tv_hold 的提示语
     */
    private void changeHoldText() {
        if (type == RESULT_TYPE_VIDEO) {
            tvHold.setText("Hold");
        } else {
            tvHold.setText("Press");
        }
    }

    /**
     * 选择拍照结果类型
     */
    private void showPhoto() {
        rbVideo.setTextSize(13);
        rbPhoto.setTextSize(15);
        lineProgressView.setVisibility(View.INVISIBLE);
        mRecordTime.setVisibility(View.INVISIBLE);
        type = RESULT_TYPE_PHOTO;
        // Slides the mode switch 60dp to the left; showRecord moves it back to 0.
        doAnimation(-Utils.dp2px(this, 60));

    }

    /**
     * 选择拍摄结果类型
     */
    private void showRecord() {
        rbVideo.setTextSize(15);
        rbPhoto.setTextSize(13);
        type = RESULT_TYPE_VIDEO;
        lineProgressView.setVisibility(View.VISIBLE);
        mRecordTime.setVisibility(View.VISIBLE);
        doAnimation(0);

    }

    /**
     * 设置动画
     */
    private void doAnimation(float transX) {
        radioGroup.animate()
                .translationX(transX)
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .withLayer()
                .start();
    }

    @Override
    public void onClick(View view) {
        // Dispatches every click registered in initData by view id.
        if (view.getId() == R.id.iv_finish) {//退出
            finish();
        } else if (view.getId() == R.id.iv_delete) {//删除
            if (type == RESULT_TYPE_VIDEO) {
                deleteVideo();
            } else {
                deletePhoto();
            }

        } else if (view.getId() == R.id.iv_next) {//下一步
            if (type == RESULT_TYPE_VIDEO) {
                // The merge thread renames its output onto saveVideoPath, so it has to finish
                // before that path is returned; this join blocks the UI thread until then.
                waitForMerge();
                setResultOk(saveVideoPath, RESULT_TYPE_VIDEO);
            } else {
                setResultOk(photoPath, RESULT_TYPE_PHOTO);
            }

        } else if (view.getId() == R.id.iv_camera_mode) {//切换摄像头
            // Toggles between the back and front cameras on the current surface and sets the flash
            // icon back to its closed image.
            if (mCameraHelp.getCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK) {
                mCameraHelp.openCamera(mContext, Camera.CameraInfo.CAMERA_FACING_FRONT, mSurfaceHolder);
            } else {
                mCameraHelp.openCamera(mContext, Camera.CameraInfo.CAMERA_FACING_BACK, mSurfaceHolder);
            }
            iv_flash_video.setImageResource(R.mipmap.video_flash_close);
        } else if (view.getId() == R.id.iv_flash_video) {//闪光灯
            mCameraHelp.changeFlash();
            if (mCameraHelp.isFlashOpen()) {
                iv_flash_video.setImageResource(R.mipmap.video_flash_open);
            } else {
                iv_flash_video.setImageResource(R.mipmap.video_flash_close);
            }
        } else if (view.getId() == R.id.surfaceView) {//聚焦
            // A tap on the preview asks the camera helper to focus.
            mCameraHelp.callFocusMode();
        }
    }

    /**
     * 设置底部 标题栏的显示
     *
     * @param a 左
     * @param b 中
     * @param c 右
     */
    private void showEmptyLayout(int a, int b, int c) {
        // The three arguments set the visibility of finish, delete and next, in that order.
        iv_finish.setVisibility(a);
        iv_delete.setVisibility(b);
        iv_next.setVisibility(c);
    }

    /**
     * 设置预览回调和SurfaceView的回调
     */
    private void initMediaRecorder() {
        //摄像头开启预览
        mCameraHelp.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] bytes, Camera camera) {
                //如果按下拍照 则设为正在拍照
                if (isShotPhoto.get()) {
                    isShotPhoto.set(false);
                    takePhoto(cameraOrientationListener.getOrientation());//拍摄图片
                }
            }
        });
        //SurfaceView初始化完成的回调
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                //打开摄像头开始预览
                mSurfaceHolder = surfaceHolder;
                // Opens the front camera each time the surface is created, including when the
                // screen is shown again.
                mCameraHelp.openCamera(mContext, Camera.CameraInfo.CAMERA_FACING_FRONT, mSurfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // The camera is released whenever its preview surface goes away.
                mCameraHelp.release();
            }
        });
    }

    /**
     * 开始拍照
     *
     * @param orientation 拍摄时的角度
     */
    public void takePhoto(final int orientation) {
        // Preview stops after takePicture, so every path out of this callback either leaves the
        // result on screen or reopens the camera to restart preview.
        mCameraHelp.getmCamera().takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                //  获取写入sd卡的图片数据
                Bitmap realImage = BitmapFactory.decodeByteArray(
                        bytes, 0, bytes.length);
                Matrix matrix = new Matrix();
                // 前置摄像头需要左右反转
                if (mCameraHelp.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // Front camera: rotate by -90 minus the orientation, then mirror horizontally.
                    // Back camera: rotate by 90 plus the orientation, so an orientation of 0 gives
                    // a 90-degree turn.
                    matrix.setRotate(-90 - orientation);
                    matrix.postScale(-1, 1);
                } else {
                    matrix.setRotate(90 + orientation);
                }
                Bitmap bm = Bitmap.createBitmap(realImage, 0, 0, realImage.getWidth(),
                        realImage.getHeight(), matrix, true);
                String saveDir = SdCardUtils.getStoragePath(surfaceView.getContext()) + File.separator + "marryme" + File.separator + "albums";
                File dir = new File(saveDir);
                // The folder is created on first use.
                if (!dir.exists()) dir.mkdirs(); // 文件夹不存在

                // The file name is the current time in milliseconds plus .jpg.
                File file = new File(dir.getPath() + File.separator + System.currentTimeMillis() + ".jpg");
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);
                    // A failed compress is turned into an IOException so it follows the same
                    // cleanup path as a write error.
                    if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                        throw new IOException("compress failed");
                    }
                    outputStream.flush();
                    outputStream.close();
                    // Cleared after a successful close so the catch block does not close the
                    // stream a second time.
                    outputStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Removes the partial file and reopens the same camera so preview resumes
                    // without a saved photo.
                    file.delete();
                    mCameraHelp.openCamera(mContext, mCameraHelp.getCameraId(), mSurfaceHolder);
                    return;
                }
                // On success the photo stays frozen on screen, delete and next are shown and the
                // capture controls are hidden until the user deletes or accepts it.
                photoPath = file.getAbsolutePath();
                showEmptyLayout(View.INVISIBLE, View.VISIBLE, View.VISIBLE);
                contralRecordlayout(View.INVISIBLE);
            }
        });
    }

    /**
     * 删除图片
     */
    private void deletePhoto() {
        // Removes the file, restores the starting bottom bar and reopens the camera to restart the
        // preview that stopped after capture.
        deleteFiles(photoPath);
        showEmptyLayout(View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        mCameraHelp.openCamera(mContext, mCameraHelp.getCameraId(), mSurfaceHolder);
        contralRecordlayout(View.VISIBLE);
    }

    /**
     * 删除视频
     */
    private void deleteVideo() {
        // Clears both paths, the tick count, the progress and the timer text, so the next press
        // starts a new video from zero.
        saveVideoPath = "";
        currentVideoFilePath = "";
        currentSecond = 0;
        lineProgressView.setProgress(0);
        mRecordTime.setText("00:00");
        showEmptyLayout(View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        contralRecordlayout(View.VISIBLE);
        mCameraHelp.openCamera(mContext, mCameraHelp.getCameraId(), mSurfaceHolder);
    }

    /**
     * 控制拍摄按钮是否显示
     */
    private void contralRecordlayout(int a) {
        // The mode switch is shown or hidden only when both modes are enabled; otherwise it stays
        // hidden.
        if (enableVideo && enablePhoto) {
            radioGroup.setVisibility(a);
        }
        ivRecord.setVisibility(a);
        recordView.setVisibility(a);
        tvHold.setVisibility(a);
    }

    /**
     * 设置完成后的数据
     *
     * @param data 数据地址
     * @param type 数据类型
     */
    private void setResultOk(String data, int type) {
        // Returns the path and type through the result intent and closes the screen.
        Intent intent = new Intent();
        intent.putExtra(INTENT_PATH, data);
        intent.putExtra(INTENT_DATA_TYPE, type);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 隐藏底部按钮和选择按钮
     */
    private void goneRecordLayout() {
        iv_delete.setVisibility(View.GONE);
        iv_next.setVisibility(View.GONE);
        radioGroup.setVisibility(View.INVISIBLE);
    }

    /**
     * 开始录制
     */
    public boolean startRecord() {
        // Set before any setup so onUp can tell that a recording is active; cleared again if
        // prepare fails.
        isRecordVideo.set(true);
        //隐藏窗口控件
        showEmptyLayout(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        //获取视频文件
        getCurrentVideoFilePath();
        // getCurrentVideoFilePath only builds the path, so the parent directory is created here.
        new File(currentVideoFilePath).getParentFile().mkdirs();
        //解锁相机
        mCameraHelp.getmCamera().unlock();
        //初始化配置
        configMediaRecorder();
        //开始录制
        try {
            // Camera.unlock must come before MediaRecorder.setCamera, and configMediaRecorder must
            // set the output file before prepare.
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            startCountTime();//开始计时
        } catch (IOException e) {
            // On prepare failure the recorder is dropped, the camera is locked back for preview
            // and the flag is cleared so onUp skips pauseRecord; the caller gets false.
            mMediaRecorder.release();
            mMediaRecorder = null;
            mCameraHelp.getmCamera().lock();
            isRecordVideo.set(false);
            return false;
        }
        return true;
    }

    /**
     * mMediaRecorder的参数设置
     */
    private void configMediaRecorder() {
        //创建类
        mMediaRecorder = new MediaRecorder();
        //重置
        mMediaRecorder.reset();
        //绑定camera
        mMediaRecorder.setCamera(mCameraHelp.getmCamera());
        // The setter order follows MediaRecorder's required sequence: sources, then output format,
        // then encoders, then the output file, all before prepare.
        mMediaRecorder.setOnErrorListener(OnErrorListener);
        //绑定surface显示
        mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        //从麦克风采集声音
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //从摄像头采集图像
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        //保存格式
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        //声音编码
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        //图像编码
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        /** 设置录制视频时长 */
        mMediaRecorder.setMaxDuration((int) MAX_VIDEO_TIME + 3000);
        /** 设置视频文件输出的码率和帧数 */
        CamcorderProfile cp = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        mMediaRecorder.setAudioEncodingBitRate(10368000);
        // Caps the video bit rate: a profile above 2097152 bps is recorded at 2097152, and any
        // lower profile at 1048576.
        if (cp.videoBitRate > 2 * 1024 * 1024) {
            mMediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
        } else {
            mMediaRecorder.setVideoEncodingBitRate(1024 * 1024);
        }
        mMediaRecorder.setVideoFrameRate(cp.videoFrameRate);
        // 设置视频选择角度
        if (mCameraHelp.getCameraId() == Camera.CameraInfo.CAMERA_FACING_BACK) {
            // Orientation hint of 90 for the back camera and 270 for the front one, so the file
            // plays upright in portrait.
            mMediaRecorder.setOrientationHint(90);//视频旋转
        } else {
            mMediaRecorder.setOrientationHint(270);
        }
        //设置保存路径
        mMediaRecorder.setOutputFile(currentVideoFilePath);
    }

    /**
     * 停止视频并保存
     */
    private void stopRecord() {
        // stop() throws a RuntimeException when it is called before any data was recorded, for
        // example on a very short press. On any exception the recorder is released and the
        // unfinished segment file is removed.
        try {
            if (mMediaRecorder != null) {
                // The listener and preview display are cleared before stop.
                mMediaRecorder.setOnErrorListener(null);
                mMediaRecorder.setPreviewDisplay(null);
                mMediaRecorder.stop();
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        } catch (Exception e) {
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            // The segment file is removed here, which is why pauseRecord checks whether the file
            // exists before keeping it.
            deleteFiles(currentVideoFilePath);
        }
    }

    /**
     * 暂停视频
     */
    private void pauseRecord() {
        // Cleared first so a later onUp does not pause twice.
        isRecordVideo.set(false);
        mRecordTime.stop();
        stopRecord();
        //拼接视频
        if (!new File(currentVideoFilePath).exists()) {
            // 本段没有有效数据，不保存
        } else if ("".equals(saveVideoPath)) {
            saveVideoPath = currentVideoFilePath;
        } else {
            mergeRecordVideoFile();
        }
        //隐藏选择按钮，更新按钮状态
        radioGroup.setVisibility(View.INVISIBLE);
        // Updates delete, finish and next for the state after a segment.
        initRecorderState();
    }

    /**
     * 开始计时
     */
    private void startCountTime() {
        // 设置基准时间
        if (currentSecond == 0) {
            // On resume the base is moved back by the ticks already counted: with currentSecond =
            // 5 the base is now minus 5000 ms, so the display continues at 00:05.
            mRecordTime.setBase(SystemClock.elapsedRealtime());
        } else {
            mRecordTime.setBase(SystemClock.elapsedRealtime() - currentSecond * 1000L);
        }
        mRecordTime.start();
        // The tick listener is replaced on every start. Each tick adds one to currentSecond; the
        // progress value is currentSecond * 1000 / 17000 and reaches 1.0 at 17 ticks.
        mRecordTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Once 20 ticks have passed, the counter is reset and the segment is paused. Since
                // currentSecond is 0 at that point, initRecorderState hides next, and the
                // following showEmptyLayout shows delete and next again.
                if (currentSecond >= 20) {
                    currentSecond = 0;
                    pauseRecord();
                    showEmptyLayout(View.INVISIBLE, View.VISIBLE, View.VISIBLE);
                    contralRecordlayout(View.INVISIBLE);
                } else {
                    currentSecond++;
                    lineProgressView.setProgress(currentSecond * 1000 / MAX_VIDEO_TIME);
                    Log.d("RecordedActivity2", "currentSecond:" + currentSecond);
                }
            }
        });
    }

    /**
     * 录制完一段，初始化录制控制
     */
    private void initRecorderState() {
        iv_delete.setVisibility(View.VISIBLE);
        iv_finish.setVisibility(View.GONE);
        // Next is shown only after more than 3 ticks, so 4 or more recorded ticks are needed.
        if (currentSecond > 3) {
            iv_next.setVisibility(View.VISIBLE);
        } else {
            iv_next.setVisibility(View.GONE);
        }
    }

    /**
     * 拼接视频
     */
    private void mergeRecordVideoFile() {
        // Both paths are copied into finals because the fields change when the next segment starts
        // while this thread may still be running.
        final String savePath = saveVideoPath;
        final String segmentPath = currentVideoFilePath;
        // The previous merge is joined first so successive appends onto the same savePath never
        // overlap.
        final Thread previousMerge = mergeThread;
        mergeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (previousMerge != null) {
                        previousMerge.join();
                    }
                    String[] videoPaths = new String[]{savePath, segmentPath};
                    // Writes the combined video of the saved file followed by the new segment to a
                    // temporary file named after the segment plus "append.mp4".
                    VideoUtils.appendVideo(RecordedActivity2.this, segmentPath + "append.mp4", videoPaths);
                    File file = new File(savePath);
                    File appendFile = new File(segmentPath + "append.mp4");
                    // The combined file is renamed onto savePath; if savePath then exists, the
                    // temporary file and the segment are deleted.
                    appendFile.renameTo(file);
                    if (file.exists()) {
                        appendFile.delete();
                        new File(segmentPath).delete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag when the wait for the previous merge is
                    // interrupted; the append is skipped in that case.
                    Thread.currentThread().interrupt();
                }
            }
        });
        mergeThread.start();
    }

    /**
     * 等待拼接完成
     */
    private void waitForMerge() {
        // Joining only the latest thread is enough, because each merge thread joins its
        // predecessor before it runs.
        if (mergeThread != null) {
            try {
                mergeThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 获取视频文件地址
     *
     * @return 视频文件地址
     */
    private String getCurrentVideoFilePath() {
        // The name has millisecond resolution, so each recording gets its own path. This method
        // only builds the path and does not create the directory.
        currentVideoFilePath = SdCardUtils.getStoragePath(this) + File.separator + "yujianni" + File.separator + "video/" + getVideoName();
        return currentVideoFilePath;
    }

    /**
     * 获取视频名称
     *
     * @return 生成的视频的名称
     */
    private String getVideoName() {
        // The pattern goes down to milliseconds, so names such as yyyyMMdd_HHmmss_SSS.mp4 differ
        // between any two presses made at least a millisecond apart.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str + ".mp4";
    }

    /**
     * 获取手机屏幕宽度
     *
     * @return width
     */
    public int getScreenWidth() {
        // Returns the display width in pixels; initUI uses it as the SurfaceView width.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the orientation listener, stops any recorder still running and releases the
        // camera; stopRecord does nothing when no recorder exists.
        cameraOrientationListener.disable();
        stopRecord();
        if (mCameraHelp != null) {
            mCameraHelp.release();
        }
    }

    //MediaRecorder监听
    private MediaRecorder.OnErrorListener OnErrorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            // Resets the recorder on error and prints any exception from the reset; stopRecord
            // removes this listener before it stops a recorder.
            if (mr != null) {
                try {
                    mr.reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 删除指定文件
     */
    private void deleteFiles(String filePath) {
        // A null path or a missing file is ignored, and the result of delete is not checked.
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
