/*
 * Shows one image, given by the "image_url" intent extra, in a zoomable view. An `AsyncTask`
 * decodes the file scaled to the 640×960 bounds and posts a message to a `Handler` on the main
 * thread. The handler shows the decoded bitmap, or loads `Config.cdnUri` plus the path when
 * decoding returns null. The "Send" button returns the URL with result code -1; without the extra
 * nothing is loaded and only back works.
 */
package activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.ixdevia.R;

import configuration.Config;

import library.ImageHelper;

import view.ZoomImageView;
import view.photoview.PhotoViewAttacher;

/**
 * 继承BaseActivity，添加自身的控件和功能
 */
public class BaseImgViewerActivity extends BaseActivity implements View.OnClickListener {
    private TextView complite;
    private ImageView btn_back;
    private ZoomImageView photoView;
    private PhotoAsyncTask photoAsyncTask;
    /**
     * Created with the activity, so it is bound to the main thread's looper, and its
     * `handleMessage` may touch views.
     */
    private PhotoActivityHandler photoActivityHandler = new PhotoActivityHandler();
    private String imageUrl;
    PhotoViewAttacher mAttacher;
    /**
     * Bounds passed to `decodeScaleImage` for the decoded bitmap.
     */
    int width = 640;
    int height = 960;
    /**
     * Message code that the task sends and the handler checks.
     */
    private final int PHOTO = 100;

    @Override
    protected int getChildrenView() {
        return R.layout.photo_layout;
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initBody() {
        initView();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //图片路径从intent里面取
        imageUrl = getIntent().getStringExtra("image_url");
        // With no URL, the "Send" view gets no click listener and the view stays without an image.
        if (imageUrl != null) {
            complite.setText("Send");
            loadImage(imageUrl);
            complite.setOnClickListener(this);
        }
        // The attacher wraps `photoView` after any load has started; `update` refreshes it for the
        // view's current drawable.
        mAttacher = new PhotoViewAttacher(photoView);
        mAttacher.update();
        btn_back.setOnClickListener(this);
    }

    private void initView() {
        // These ids are the base layout's header views, the same ones the base class binds as
        // `tvRight` and `ivReturn`.
        complite = (TextView) findViewById(R.id.ixdevia_right_textview);
        btn_back = (ImageView) findViewById(R.id.ixdevia_return);
        btn_back.setVisibility(View.VISIBLE);
        photoView = (ZoomImageView) findViewById(R.id.photo_iv);
    }

    private void loadImage(String image_url) {
        // Cancels any pending task so that only the newest URL's result is shown.
        if (photoAsyncTask != null) {
            photoAsyncTask.cancel(true);
            photoAsyncTask = null;
        }
        photoAsyncTask = new PhotoAsyncTask();
        photoAsyncTask.execute(image_url);
    }

    private class Cache {
        private String image_path;
        private Bitmap bitmap;
    }

    private class PhotoAsyncTask extends AsyncTask<Object, Void, Void> {
        private String image_url;

        @Override
        protected Void doInBackground(Object... params) {
            // The first parameter must be the URL as a String; the cast fails otherwise.
            image_url = (String) params[0];
            Cache map = new Cache();
            Bitmap bitmap = ImageHelper.decodeScaleImage(image_url, width, height);
            if (bitmap != null) {
                map.bitmap = bitmap;
            } else {
                map.image_path = image_url;
            }
            Message message = new Message();
            map.image_path = image_url;
            message.obj = map;
            message.what = PHOTO;
            // Sent from the background thread; the handler processes it later on the main thread.
            photoActivityHandler.sendMessage(message);
            return null;
        }
    }

    private class PhotoActivityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PHOTO) {
                dismissPleaseDialog();
                Cache Cache = (Cache) msg.obj;
                // A non-null bitmap came from local decoding; otherwise the image is loaded from
                // the CDN, with `R.drawable.picture` as the placeholder.
                if (Cache.bitmap != null) {
                    photoView.setImageBitmap(Cache.bitmap);
                } else {
                    ImageHelper.displayImage(Config.cdnUri + Cache.image_path, photoView, R.drawable.picture, false);
                }
                // Clears the task reference after its result is shown, so a later `loadImage`
                // starts fresh.
                photoAsyncTask.cancel(true);
                photoAsyncTask = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ixdevia_return) {
            finish();
        } else if (v.getId() == R.id.ixdevia_right_textview) {
            Intent intent = new Intent();
            intent.putExtra("image_url", imageUrl);
            // -1 is the value of `Activity.RESULT_OK`; the caller reads the URL back from the
            // "image_url" extra.
            setResult(-1, intent);
            finish();
        }
    }
}
