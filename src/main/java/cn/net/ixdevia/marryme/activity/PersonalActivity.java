/*
 * Shows a user's profile page. It loads that user's details from the server by id, fills the
 * header, photo strip and a one-page profile pager, and offers like, chat, report and block
 * actions. toPersonalDetail first checks the current account and only then opens the screen.
 * initHead shows a loading overlay. initBody reads the target id and the locally stored block
 * list, then requests the detail. On success, setData and initFragment fill the page. Block state
 * lives in isBlock and in the userBeans list, which is saved in shared preferences under a
 * per-account key, and onBlock and onUnBlock keep both in step with the server.
 */
package cn.net.ixdevia.marryme.activity;

import adapter.FragmentAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import api.BaseResponseCallback;
import api.GenericCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.adaper.DetailPhotoAdapter;
import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.fragment.ProfileFragment;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.UserData;
import cn.net.ixdevia.marryme.util.DatingUtil;
import cn.net.ixdevia.marryme.view.CompleteDialog;
import cn.net.ixdevia.marryme.view.CompletePhotoDialog;
import cn.net.ixdevia.marryme.view.MemberExperisDialog;
import cn.net.ixdevia.marryme.view.MoreActionsBottomDialog;
import cn.net.ixdevia.marryme.view.WrapContentHeightViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import library.GlideHelper;
import library.SharedPreferencesHelper;
import library.ToastHelper;
import library.systembar.StatusBarHelper;

import models.BaseResponse;

public class PersonalActivity extends BaseDatingActivity implements MoreActionsBottomDialog.OnMoreActionListener {
    /**
     * These fields are assigned by the view injector, which is why they are package-private.
     */
    RelativeLayout rlLoading;
    ImageView ivLoading;
    ImageView ivHead;
    TextView tvUsername;
    ImageView ivGender;
    TextView tvAge;
    RelativeLayout rlGender;
    ImageView ivVipVerify;
    ImageView ivPosition;
    TextView tvDistance;
    RecyclerView ryPhotos;
    TextView tvVipTip;
    TextView tvOpenVip;
    LinearLayout llVip;
    ImageView ivEditHead;
    ImageView ivLike;
    ImageView ivHi;
    ImageView ivBack;
    ImageView ivSetting;
    TextView tvOtherInfo;
    TextView tvMyInfo;
    LinearLayout llBottomBtns;
    View viewSet;
    WrapContentHeightViewPager meViewPager;
    SmartRefreshLayout refreshLayout;
    View frameLayout;
    /**
     * Id of the profile being shown, taken from the "user_id" extra. It falls back to 0 when the
     * extra is missing.
     */
    private long userId;
    private MemberExperisDialog memberExperisDialog;
    private MoreActionsBottomDialog actionsBottomDialog;
    private DetailPhotoAdapter detailPhotoAdapter;
    private UserData userData;
    private Animation animation;
    private String lan;
    /**
     * Base key for the stored blocked-user list. initData appends "_" and the signed-in user's id,
     * so user 42 gets "block_ids_42" and each account keeps its own list.
     */
    public String blockIdsKey = "block_ids";
    /**
     * Users blocked from this account, loaded from preferences and written back after each block
     * or unblock. It is replaced by an empty list when nothing is stored.
     */
    private ArrayList<UserData> userBeans = new ArrayList<>();
    /**
     * True when userId appears in the stored block list. It decides whether the bottom dialog
     * offers block or unblock, and it is flipped after each successful server call.
     */
    private boolean isBlock;

    /**
     * Opens the profile only when the signed-in account passes the checks below. Otherwise it
     * shows a toast, a photo dialog or a completion dialog and starts nothing.
     */
    public static void toPersonalDetail(Context mContext, long userId, boolean needEditPortraitInCompleteDialog) {

        // A non-empty deletion date marks the current account as closed, and the service account
        // is exempt from this check. mContext is cast to Activity in this branch, so the caller
        // must pass an Activity.
        if (!TextUtils.isEmpty(DatingUser.getInstance().getDate_deleted(mContext))
                && DatingUser.getInstance().getUser_id(mContext) != MyConstant.ServiceUser.serviceId) {
            ToastHelper.warning((Activity) mContext, mContext.getString(R.string.account_closed_account_me));
            return;
        }

        // Entry needs both basic and match info completed, and identity either verified or
        // pending. Failing any part shows CompleteDialog instead.
        if (DatingUser.getInstance().isBasic_info_completed(mContext)
                && DatingUser.getInstance().isMatch_info_completed(mContext)
                && (DatingUser.getInstance().isIdentity_verified(mContext)
                || DatingUser.getInstance().isPending_identity_verify(mContext))) {
            // With the flag set, a user who has no head image and none pending review gets the
            // photo dialog and is not sent to the profile.
            if (needEditPortraitInCompleteDialog) {
                if (!DatingUser.getInstance().isHas_head_image(mContext)
                        && !DatingUser.getInstance().isPending_head_image_verify(mContext)) {
                    new CompletePhotoDialog(mContext, userId).show();
                    return;
                }
            }
            Intent intent = new Intent(mContext, PersonalActivity.class);
            intent.putExtra("user_id", userId);
            mContext.startActivity(intent);
        } else {
            new CompleteDialog(mContext, userId, needEditPortraitInCompleteDialog).show();
        }
    }

    @Override
    protected void initHead() {
        super.initHead();
        // The translucent status bar and the root not fitting system windows let the page draw
        // under the status bar. The base header is hidden because this layout has its own back and
        // settings buttons.
        StatusBarHelper.setTranslucentStatus(this);
        StatusBarHelper.setRootViewFitsSystemWindows(this, false);
        this.llHead.setVisibility(View.GONE);
        this.rlLoading.setVisibility(View.VISIBLE);
        this.ivEditHead.setVisibility(View.GONE);
        // The overlay stays up until getUserDetail's success callback hides it.
        DatingUtil.showLoading(this, this.ivLoading, this.rlLoading);
        // Pull-to-refresh is turned off, so the page loads only once.
        this.refreshLayout.setEnableRefresh(false);
        this.frameLayout.setBackground(ContextCompat.getDrawable(this, R.color.colorWhite));
    }

    @Override
    protected int getChildrenView() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initBody() {
        super.initBody();
        // initData must run before getUserDetail, because the request uses the userId it reads.
        initData();
        getUserDetail();
    }

    private void initData() {
        userId = getIntent().getLongExtra("user_id", 0);
        llVip.setVisibility(View.GONE);
        animation = AnimationUtils.loadAnimation(this, R.anim.detail_like_animation);

        // Settings, which leads to report and block, is hidden on the user's own profile.
        if (userId == DatingUser.getInstance().getUser_id(this)) {
            ivSetting.setVisibility(View.GONE);

        } else {
            ivSetting.setVisibility(View.VISIBLE);
        }

        blockIdsKey = blockIdsKey + "_" + DatingUser.getInstance().getUser_id(this);
        // The stored object is cast to an ArrayList of UserData. The loop stops at the first entry
        // whose id matches userId.
        userBeans = (ArrayList<UserData>) SharedPreferencesHelper.getObject(this, blockIdsKey);
        if (userBeans != null && userBeans.size() > 0) {
            for (UserData user : userBeans) {
                if (user.getUser_id() == userId) {
                    isBlock = true;
                    break;
                }
            }
        } else {
            userBeans = new ArrayList<UserData>();
        }
    }

    private void initFragment() {
        List fragments = new ArrayList<>();
        ProfileFragment profileFragment = new ProfileFragment();
        // The fragment gets the loaded userData and the pager, so this must run only after
        // userData has been set.
        profileFragment.setUserData(userData);
        profileFragment.setViewPager(meViewPager);

        fragments.add(profileFragment);
        FragmentAdapter adapter = new FragmentAdapter<>(getSupportFragmentManager(), fragments);
        meViewPager.setAdapter(adapter);
        meViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The limit equals the page count, which is 1, so the single page is kept alive.
        meViewPager.setOffscreenPageLimit(fragments.size());
        meViewPager.setCurrentItem(0);

    }

    private void getUserDetail() {
        // On success with non-null data, setData runs before initFragment, and the loading overlay
        // is hidden even when the data is null. On failure only the server message is shown.
        LogicRequest.apiUserDetail(this, this.userId, new GenericCallback<UserData>() {
            @Override
            public void onSuccess(UserData data) {
                userData = data;
                if (userData != null) {
                    setData();
                    initFragment();
                }
                DatingUtil.hideLoading(ivLoading, rlLoading);
            }

            @Override
            public void onFail(int code, String message) {
                ToastHelper.failed(PersonalActivity.this, message);
            }
        });
    }

    private void setData() {
        // The whole body is inside one try block. An exception, for example a null photo list, is
        // printed, and the views after the failing step keep their previous state.
        try {
            this.tvMyInfo.setVisibility(View.GONE);
            this.llBottomBtns.setVisibility(View.VISIBLE);
            this.meViewPager.setVisibility(View.VISIBLE);
            this.viewSet.setVisibility(View.GONE);

            // The same default head drawable is used as the placeholder and as the error image.
            GlideHelper.getInstance().LoadNormalHalfPathImag(this, userData.getHead_image_path(), ivHead, R.drawable.ico_default_register_head, R.drawable.ico_default_register_head);

            this.tvUsername.setText(userData.getUser_name());
            // Appending "" turns the numeric age into text. Calling setText with an int would look
            // it up as a string resource id instead.
            this.tvAge.setText(userData.getAge() + "");

            if (userData.isLiked()) {
                this.ivLike.setImageResource(R.drawable.ico_detail_like_cn);
            } else {
                this.ivLike.setImageResource(R.drawable.ico_detail_dislike_cn);
            }
            this.ivHi.setImageResource(R.drawable.ico_detail_hi_cn);
            // The service account sees only the hi button. Any other viewer sees both buttons when
            // the genders differ and neither when they match; for example, a viewer of gender 1
            // looking at gender 2 sees both.
            if (DatingUser.getInstance().getUser_id(this) == MyConstant.ServiceUser.serviceId) {
                this.ivHi.setVisibility(View.VISIBLE);
                this.ivLike.setVisibility(View.GONE);
            } else {
                if (userData.getGender() == DatingUser.getInstance().getGender(this)) {
                    this.ivHi.setVisibility(View.GONE);
                    this.ivLike.setVisibility(View.GONE);
                } else {
                    this.ivHi.setVisibility(View.VISIBLE);
                    this.ivLike.setVisibility(View.VISIBLE);
                }
            }
            this.ivVipVerify.setVisibility(userData.isVip() ? View.VISIBLE : View.GONE);

            // Gender 1 gets the men icon and background. Any other value, including 0, gets the
            // women style.
            if (userData.getGender() == 1) {
                this.ivGender.setImageResource(R.drawable.men);
                this.rlGender.setBackgroundResource(R.drawable.men_style);
            } else {
                this.ivGender.setImageResource(R.drawable.women);
                this.rlGender.setBackgroundResource(R.drawable.women_style);
            }
            DatingUtil.getDistance(this, userData.getLongitude(), userData.getLatitude(), this.tvDistance);

            // The photo strip is built only when there is at least one photo, and is hidden
            // otherwise.
            if (userData.getPhotos().size() > 0) {
                initAdapter();
            } else {
                ryPhotos.setVisibility(View.GONE);
            }
            DatingUtil.setBaseInfo(userData.getTall(), userData.getQualification_name(), userData.getCountry_name(), userData.getVisa_name(), this.tvOtherInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        // Tapping a photo collects every photo path and opens the viewer at the tapped index,
        // starting from the tapped view. Tapping a video plays its url. Adding a photo does
        // nothing on this screen.
        detailPhotoAdapter = new DetailPhotoAdapter(R.layout.detail_photo_item, userData.getPhotos(), new DetailPhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int pos, ImageView imageView, String image) {
                ArrayList<String> photos = new ArrayList<>();
                for (UserData.PhotosBean photo : userData.getPhotos()) {
                    photos.add(photo.getPhoto_path());
                }
                ImageWatcherActivity.start(PersonalActivity.this, pos, photos, false, imageView);
            }

            @Override
            public void onVideoClick(int pos, ImageView imageView, String videoUrl) {
                DatingUtil.playSingleVideo(PersonalActivity.this, videoUrl);
            }

            @Override
            public void onAddPhoto() {

            }

        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The strip scrolls horizontally.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ryPhotos.setLayoutManager(linearLayoutManager);
        ryPhotos.setAdapter(detailPhotoAdapter);
    }

    public void onViewClicked(View view) {
        // This switches on the view id for the four listeners set up by the injector. R.id.ivChat
        // is the id of the like image, which is why it leads to doLike.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivChat:
                doLike();
                break;
            case R.id.ivHi:
                ChatActivity.toChat(this, userId, userData.getUser_name(), userData.getHead_image_path(), userData);
                break;
            case R.id.ivSetting:
                showBottomDialog();
                break;
        }
    }

    /**
     * Shows a progress dialog and posts the like. On success it plays the animation and switches
     * the icon to liked. On failure it dismisses the dialog and shows the server message.
     */
    private void doLike() {
        this.showPleaseDialog();
        LogicRequest.apiPostLike(PersonalActivity.this, userId, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissPleaseDialog();
                ivLike.startAnimation(animation);

                // Only the end callback is used, so setting the listener right after
                // startAnimation still catches the end, when the liked icon is applied.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivLike.setImageResource(R.drawable.ico_detail_like_cn);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

            }

            @Override
            public void onFail(BaseResponse response) {
                dismissPleaseDialog();
                ToastHelper.warning(PersonalActivity.this, response.getMessage());
            }
        });
    }

    /**
     * The dialog is created once and then reused. The block flag is refreshed on every show, so
     * the menu always matches the current state.
     */
    private void showBottomDialog() {
        if (actionsBottomDialog == null) {
            actionsBottomDialog = new MoreActionsBottomDialog(PersonalActivity.this, false, this);
        }
        actionsBottomDialog.setBlock(isBlock);
        actionsBottomDialog.show();
    }

    @Override
    public void onReport() {
        Intent intent = new Intent(this, ReportPersonActivity.class);
        intent.putExtra("user_id", userId);
        startActivity(intent);
    }

    @Override
    public void onBlock() {
        this.showPleaseDialog();
        // The block request goes to the user action call with a path built from userId and no
        // other payload.
        LogicRequest.apiUserActionLogin(PersonalActivity.this, null, "/user/block/" + userId, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {

                dismissPleaseDialog();
                ToastHelper.success(PersonalActivity.this, getString(R.string.toast_blocked));
                // isBlock is toggled rather than set to true. userData is added to the local list,
                // and the whole list is saved under the per-account key so that initData sees it
                // next time.
                isBlock = !isBlock;
                if (userData != null) {
                    userBeans.add(userData);
                }
                SharedPreferencesHelper.setObject(PersonalActivity.this, userBeans, blockIdsKey);
            }

            @Override
            public void onFail(BaseResponse response) {
                dismissPleaseDialog();
                ToastHelper.failed(PersonalActivity.this, response.getMessage());
            }
        });
    }

    @Override
    public void onUnBlock() {
        this.showPleaseDialog();
        LogicRequest.apiUserActionLogin(PersonalActivity.this, null, "/user/unblock/" + userId, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissPleaseDialog();
                ToastHelper.success(PersonalActivity.this, getString(R.string.toast_unblocked));
                isBlock = !isBlock;
                // This removes the first entry with a matching id. The break is required, because
                // continuing a for-each after removing from the same list throws
                // ConcurrentModificationException.
                for (UserData user : userBeans) {
                    if (user.getUser_id() == userId) {
                        userBeans.remove(user);
                        break;
                    }
                }
                // Saved even when no entry matched, so the stored list always mirrors userBeans.
                SharedPreferencesHelper.setObject(PersonalActivity.this, userBeans, blockIdsKey);
            }

            @Override
            public void onFail(BaseResponse response) {
                dismissPleaseDialog();
                ToastHelper.failed(PersonalActivity.this, response.getMessage());
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the dialog references once the activity is destroyed.
        if (memberExperisDialog != null) {
            this.memberExperisDialog = null;
        }
        if (actionsBottomDialog != null) {
            this.actionsBottomDialog = null;
        }
    }


}
