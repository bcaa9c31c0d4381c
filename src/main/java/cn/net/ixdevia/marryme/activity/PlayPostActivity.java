/*
 * Shows one post: its owner's avatar, name, age, gender, distance and details, plus either a still
 * cover photo or a looping video. playDetail starts the screen with the post passed as a
 * serialized "base_info" extra. initBody loads the like animation and then calls initData, which
 * fills the profile through setBaseData and picks the photo or the video view. onViewClicked sends
 * taps to closing the screen, opening the profile, liking, or starting a chat. The lifecycle
 * methods start, pause, resume and stop the video view.
 */
package cn.net.ixdevia.marryme.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import api.BaseResponseCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.CustomPlayVideo;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.UserData;
import cn.net.ixdevia.marryme.util.DatingUtil;

import configuration.Config;
import constant.Constant;

import library.GlideHelper;
import library.ToastHelper;
import library.systembar.StatusBarHelper;

import models.BaseResponse;

public class PlayPostActivity extends BaseDatingActivity {

    /**
     * The view fields are package-visible and are filled in by the generated
     * PlayPostActivity$$ViewInjector, not by findViewById.
     */
    VideoView videoView;

    ImageView photoView;

    ImageView ivHead;

    TextView tvUsername;

    ImageView ivGender;

    TextView tvAge;

    RelativeLayout rlGender;

    ImageView ivIdentity;

    TextView tvDistance;

    TextView tvOtherInfo;

    ImageView ivLike;


    /**
     * Loaded once in initBody and reused by every successful like.
     */
    private Animation animation;

    /**
     * Posts with no video path on Lollipop or later open with a shared-element transition from the
     * tapped image, named "ABC". Video posts and older systems use a plain fade.
     */
    public static void playDetail(Activity activity, ImageView imageView, CustomPlayVideo playVideo) {
        Intent intent = new Intent(activity, PlayPostActivity.class);
        intent.putExtra("base_info", playVideo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && TextUtils.isEmpty(playVideo.getVideo_path())) {
            Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(activity,
                    imageView, "ABC").toBundle();
            activity.startActivity(intent, bundle);
        } else {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    protected void initHead() {
        super.initHead();
        // The root view does not fit system windows and the status bar is translucent, so content
        // draws under the status bar. The base class header is hidden.
        StatusBarHelper.setRootViewFitsSystemWindows(this, false);
        StatusBarHelper.setTranslucentStatus(this);
        llHead.setVisibility(View.GONE);
    }

    @Override
    protected void initBody() {
        super.initBody();
        // The animation is loaded before initData so it is ready before any like button can be
        // tapped.
        animation = AnimationUtils.loadAnimation(this, R.anim.like_animation);
        initData();
    }

    private CustomPlayVideo customPlayVideo;

    private void initData() {
        // With no intent or no post extra, the method returns and leaves the screen unfilled.
        if (getIntent() == null) {
            return;
        }
        customPlayVideo = (CustomPlayVideo) getIntent().getSerializableExtra("base_info");
        if (customPlayVideo == null) {
            return;
        }
        setBaseData();
        // An empty or null video path makes this a photo post, and the large cover thumbnail is
        // loaded with the default head image as placeholder and error image. Otherwise only the
        // video view is shown.
        if (TextUtils.isEmpty(customPlayVideo.getVideo_path())) {
            GlideHelper.getInstance().LoadNormalHalfPathImag(
                    this,
                    customPlayVideo.getCover_path() + Constant.Picthumb.bigPic,
                    photoView,
                    R.drawable.ico_default_register_head,
                    R.drawable.ico_default_register_head
            );
            videoView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
        } else {
            initVideo();
            videoView.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
        }

        // The like button is hidden when the post's gender matches the signed-in user's. INVISIBLE
        // keeps its space in the layout.
        if (customPlayVideo.getGender() == DatingUser.getInstance().getGender(this)) {
            ivLike.setVisibility(View.INVISIBLE);
        } else {
            ivLike.setVisibility(View.VISIBLE);
        }
    }

    private void initVideo() {
        showPleaseDialog();
        videoView.setOnCompletionListener(mediaPlayer -> {
        });
        // The dialog is dismissed when an error occurs. Returning false leaves VideoView's own
        // error handling in place.
        videoView.setOnErrorListener((mp, what, extra) -> {
            dismissPleaseDialog();
            return false;
        });
        // Same pattern as the moment player: when the first frame is drawn, the loading dialog is
        // dismissed and the background is cleared.
        videoView.setOnPreparedListener(mediaPlayer -> mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                dismissPleaseDialog();
                videoView.setBackgroundColor(Color.TRANSPARENT);
                return true;
            }
            return false;
        }));
        // A touch anywhere on the video pauses and closes the screen with no transition. Returning
        // false lets the touch go on as usual.
        videoView.setOnTouchListener((view, motionEvent) -> {
            videoView.pause();
            finish();
            overridePendingTransition(0, 0);
            return false;
        });
        // This replaces the empty completion listener set at the top of the method. The first run
        // ends, the video restarts, and looping is turned on.
        videoView.setOnCompletionListener(mediaPlayer -> {
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        });

    }

    @Override
    public void onStart() {
        // The stored video path is relative and is placed after the configured storage prefix. For
        // example, prefix P and path "v.mp4" give "Pv.mp4".
        videoView.setVideoPath(Config.ossVideoScreenshotFileUri + customPlayVideo.getVideo_path());
        videoView.start();
        super.onStart();
    }

    private void setBaseData() {
        // The avatar uses the small thumbnail suffix and is loaded as a circle.
        GlideHelper.getInstance().LoadContextCircleBitmap(
                this,
                customPlayVideo.getHead_image_path() + Constant.Picthumb.smallPic,
                ivHead, R.drawable.default_bg_hi, R.drawable.default_bg_hi
        );
        DatingUtil.getDistance(this, customPlayVideo.getLongitude(), customPlayVideo.getLatitude(), tvDistance);
        tvUsername.setText(customPlayVideo.getUser_name());
        // Concatenating with "" turns the numeric age into text.
        tvAge.setText(customPlayVideo.getAge() + "");
        if (customPlayVideo.isVip()) {
            ivIdentity.setImageResource(R.drawable.ico_verify_vip);
            ivIdentity.setVisibility(View.VISIBLE);
        } else {
            ivIdentity.setVisibility(View.GONE);
        }

        // The icon shows the liked state as it was when the post was passed in, and a successful
        // like switches it to liked in onLike.
        if (customPlayVideo.isLiked()) {
            ivLike.setImageResource(R.drawable.like);
        } else {
            ivLike.setImageResource(R.drawable.dislike);
        }

        // Gender 1 gets the men's styling and every other value, such as 0 or 2, gets the women's.
        if (customPlayVideo.getGender() == 1) {
            rlGender.setBackgroundResource(R.drawable.men_style);
            ivGender.setImageResource(R.drawable.men);
        } else {
            rlGender.setBackgroundResource(R.drawable.women_style);
            ivGender.setImageResource(R.drawable.women);
        }
        if (customPlayVideo.getGender() == DatingUser.getInstance().getGender(this)) {
            ivLike.setVisibility(View.INVISIBLE);
        } else {
            ivLike.setVisibility(View.VISIBLE);
        }
        // Height, qualification, country and visa are combined into the single details line by
        // DatingUtil.
        DatingUtil.setBaseInfo(
                customPlayVideo.getTall(),
                customPlayVideo.getQualification_name(),
                customPlayVideo.getCountry_name(),
                customPlayVideo.getVisa_name(),
                tvOtherInfo
        );
    }


    @Override
    protected int getChildrenView() {
        // The layout the base activity inflates for this screen's body.
        return R.layout.fragment_story_item;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.videoView:
            case R.id.ivPhoto:
                finish();
                break;
            case R.id.ivHead:
                // The profile opens only when the post is set and its flag allows viewing the
                // profile.
                if (customPlayVideo != null && customPlayVideo.isEnableToPersonal()) {
                    PersonalActivity.toPersonalDetail(this, customPlayVideo.getUser_id(),
                            customPlayVideo.isHas_head_image());
                }
                break;


            // ivChat is the id of the like button, which the injector stores as ivLike.
            case R.id.ivChat:
                onLike();

                break;
            case R.id.ivHi:
                if (customPlayVideo != null) {
                    // The chat screen gets profile details copied from the post into a new
                    // UserData, along with the user id, name and avatar path.
                    UserData userData = new UserData();
                    userData.setTall(customPlayVideo.getTall());
                    userData.setRegion_name(customPlayVideo.getRegion_name());
                    userData.setVisa_name(customPlayVideo.getVisa_name());
                    userData.setCountry_name(customPlayVideo.getCountry_name());
                    userData.setVip(customPlayVideo.isVip());
                    userData.setAge(customPlayVideo.getAge());
                    userData.setQualification_name(customPlayVideo.getQualification_name());
                    userData.setGender(customPlayVideo.getGender());
                    ChatActivity.toChat(this, customPlayVideo.getUser_id(), customPlayVideo.getUser_name(),
                            customPlayVideo.getHead_image_path(), userData);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The progress dialog is shown until the like request succeeds or fails.
     */
    private void onLike() {
        showPleaseDialog();
        LogicRequest.apiPostLike(this, customPlayVideo.getUser_id(), new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse data) {
                dismissPleaseDialog();
                // The listener is attached right after the animation starts. It still fires at the
                // end of the run, when it swaps the icon to the liked image.
                ivLike.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivLike.setImageResource(R.drawable.like);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                });
            }

            @Override
            public void onFail(BaseResponse data) {
                dismissPleaseDialog();
                // On failure, the server's message is shown as a warning and the icon stays as it
                // was.
                ToastHelper.warning(PlayPostActivity.this, data.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // videoView is filled by the injector, so each lifecycle step checks it for null before
        // use.
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // Playback is paused both here and in onStop, and onResume's resume() continues it.
            videoView.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // stopPlayback releases the player when the screen is destroyed.
            videoView.stopPlayback();
        }
    }

}
