/*
 * Shows the current user's own profile page from the shared DatingUser singleton: head image,
 * name, age, gender badge, summary line, membership state, review status and a horizontal photo
 * strip. initView binds the cached data, refresh header, photo adapter and fixed visibility, then
 * requests fresh details. Each successful response is saved into the singleton, and setUserData
 * re-renders everything from it. Rendering also runs on onStart, pull-to-refresh and two EventBus
 * string events, and the photo strip is rebuilt after the album editor returns OK. Clicks arrive
 * through onViewClicked, which opens the matching edit, settings, membership or activity screen.
 */
package cn.net.ixdevia.marryme.fragment;

import activity.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.JsonCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.EditAlbumActivity;
import cn.net.ixdevia.marryme.activity.EditBaseDataActivity;
import cn.net.ixdevia.marryme.activity.EditStandardsActivity;
import cn.net.ixdevia.marryme.activity.ImageWatcherActivity;
import cn.net.ixdevia.marryme.activity.MemberShipActivity;
import cn.net.ixdevia.marryme.activity.MoreDynamicActivity;
import cn.net.ixdevia.marryme.activity.SettingActivity;
import cn.net.ixdevia.marryme.activity.UpdateHeadActivity;
import cn.net.ixdevia.marryme.adaper.DetailPhotoAdapter;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.util.DatingUtil;
import cn.net.ixdevia.marryme.view.WrapContentHeightViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.CoustomBallPulseFooter;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

import fragment.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import library.GlideHelper;
import library.ScreenUtils;
import library.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MeFragment extends BaseLazyFragment {


    /**
     * Reference to the DatingUser singleton; every render reads from it, and getDetail writes
     * server data into it.
     */
    private DatingUser datingUser;

    /**
     * Package-private so the view injector can assign them; they are null before injection and
     * after its reset.
     */
    ImageView ivHead;
    TextView tvUsername;
    ImageView ivGender;
    TextView tvAge;
    RelativeLayout rlGender;
    ImageView ivVipVerify;
    ImageView ivPosition;
    TextView tvDistance;
    TextView tvMyInfo;
    RecyclerView ryPhotos;

    TextView tvVipTip;
    TextView tvOpenVip;
    ImageView ivBack;
    TextView tvOtherInfo;
    SmartRefreshLayout refreshLayout;
    TextView tvIdentify;
    LinearLayout llBottomBtns;
    View viewSet;
    WrapContentHeightViewPager meViewPager;

    /**
     * A new adapter is built on every initAdapter call instead of updating this one in place.
     */
    private DetailPhotoAdapter detailPhotoAdapter;
    /**
     * Set only at the end of initView's setup, so initData can tell whether the views are bound
     * and prepared.
     */
    private boolean isInit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Order matters: initMyData fills datingUser before initAdapter reads its photos, and
     * initRefresh configures refreshLayout before getDetail's callbacks call finishRefresh on it.
     * EventBus registration comes first so the update events are received from the start.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        initMyData();
        initRefresh();
        initAdapter();
        initMyView();
        isInit = true;
        getDetail();
    }

    @Override
    protected void initData() {
        // Before initView has run the view fields may still be null, so the verify text and
        // membership views are refreshed only once isInit is true.
        if (isInit) {
            updateVerifyText();
            updateMemberExperied();
        }
    }

    private void initRefresh() {
        // The ball-pulse footer is wrapped to act as the pull-down header; background colour 0
        // makes it transparent.
        CoustomBallPulseFooter fotter = new CoustomBallPulseFooter(getActivity());
        fotter.setBackgroundColor(0);
        RefreshHeaderWrapper headerWrapper = new RefreshHeaderWrapper(fotter);
        refreshLayout.setRefreshHeader(headerWrapper);
        refreshLayout.setPrimaryColorsId(R.color.colorb2, R.color.colorb2);
        // A pull re-fetches details, and both getDetail callbacks call finishRefresh to stop the
        // indicator.
        refreshLayout.setOnRefreshListener(refreshLayout -> getDetail());
    }

    /**
     * Builds a parallel list of photo paths for the image viewer and appends one empty PhotosBean
     * as a trailing add-photo item. With 2 photos, data has 3 entries and images has 2, so
     * positions 0 and 1 index the viewer list directly.
     */
    private void initAdapter() {
        List<DatingUser.PhotosBean> data = datingUser.getUserPhoto(getActivity());
        ArrayList<String> images = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (DatingUser.PhotosBean bean : data) {
                images.add(bean.getPhoto_path(getActivity()));
            }
        } else {
            // A null or empty photo list is replaced with a new list so the placeholder item can
            // still be added.
            data = new ArrayList<>();
        }
        data.add(new DatingUser.PhotosBean());
        detailPhotoAdapter = new DetailPhotoAdapter<DatingUser.PhotosBean>(R.layout.detail_photo_item, data, new DetailPhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position, ImageView ivImage, String path) {
                // With no real photos images is empty, so a tap opens no viewer.
                if (images.size() > 0) {
                    ImageWatcherActivity.start(getActivity(), position, images, false, ivImage);
                }
            }

            @Override
            public void onVideoClick(int position, ImageView ivVideo, String path) {
                DatingUtil.playSingleVideo((BaseActivity) getActivity(), path);
            }

            @Override
            public void onAddPhoto() {
                Intent intent1 = new Intent(getActivity(), EditAlbumActivity.class);
                // Request code 3 is the one onActivityResult reacts to by rebuilding this strip.
                startActivityForResult(intent1, 3);
            }
        });
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        ryPhotos.setLayoutManager(layoutManager1);
        ryPhotos.setAdapter(detailPhotoAdapter);
    }

    /**
     * 当前用户信息
     */
    private void initMyData() {
        datingUser = DatingUser.getInstance();
        // The head image is made square at full screen width, e.g. 1080 by 1080 on a
        // 1080-pixel-wide screen. The cast requires ivHead to sit in a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParam = (ConstraintLayout.LayoutParams) ivHead.getLayoutParams();
        layoutParam.height = ScreenUtils.getScreenWidth(Objects.requireNonNull(getActivity()));
        layoutParam.width = ScreenUtils.getScreenWidth(Objects.requireNonNull(getActivity()));
        ivHead.setLayoutParams(layoutParam);
        refreshLayout.setEnableRefresh(true);
    }


    private void getDetail() {
        // On success the response is stored in the singleton before setUserData re-renders from
        // it. Both outcomes end the refresh animation, and a failure shows the server message.
        LogicRequest.apiUserDetail((BaseActivity) getActivity(), new JsonCallback() {
            @Override
            public void onSuccess(JSONObject obj) {
                refreshLayout.finishRefresh();
                datingUser.saveEditUser(getActivity(), obj);
                setUserData();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastHelper.failed(getActivity(), msg);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 个人主页
     */
    private void initMyView() {
        // Sets visibility for the own-profile view once. No other method here changes these views'
        // visibility, so this state lasts for the fragment's life.
        ivBack.setVisibility(View.GONE);
        ivPosition.setVisibility(View.GONE);
        tvDistance.setVisibility(View.GONE);
        tvOtherInfo.setVisibility(View.GONE);
        tvMyInfo.setVisibility(View.VISIBLE);
        llBottomBtns.setVisibility(View.GONE);
        meViewPager.setVisibility(View.GONE);
        viewSet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-renders from whatever the singleton currently holds each time the fragment starts,
        // without a network call.
        setUserData();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView so the bus no longer delivers events to this
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread so the handlers can touch views. Only the two exact strings
     * below do anything; any other string event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserDetail(String event) {
        if (event.equals("updateMeDetail")) {
            getDetail();
        } else if (event.equals("updateMemverExpired")) {
            updateMemberExperied();
        }
    }

    private void setUserData() {
        // Falls back to the singleton when the field is unset, since this method can be reached
        // through onStart.
        if (datingUser == null) {
            datingUser = DatingUser.getInstance();
        }

        // A pending head image, while non-empty, is shown in place of the approved one.
        if (!TextUtils.isEmpty(datingUser.getPending_head_image_path(getActivity()))) {
            GlideHelper.getInstance().LoadNormalHalfPathImag(getActivity(), datingUser.getPending_head_image_path(getActivity()), ivHead, 0, 0);
        } else {
            GlideHelper.getInstance().LoadNormalHalfPathImag(getActivity(), datingUser.getHead_image_path(getActivity()), ivHead, 0, 0);
        }
        tvUsername.setText(datingUser.getUser_name(getActivity()));
        String age = DatingUtil.getAge(datingUser.getBirthday(getActivity())) + "";
        tvAge.setText(age);
        // Gender 1 selects the men icon and badge; any other value selects the women style.
        if (datingUser.getGender(getActivity()) == 1) {
            ivGender.setImageResource(R.drawable.men);
            rlGender.setBackgroundResource(R.drawable.men_style);
        } else {
            ivGender.setImageResource(R.drawable.women);
            rlGender.setBackgroundResource(R.drawable.women_style);
        }
        // The summary line appears only when a qualification name is set. For example, height 175,
        // qualification Master, country A and visa B give "175 cm | Master | A B"; an empty
        // qualification blanks the whole line.
        if(!TextUtils.isEmpty(datingUser.getQualification_name(getActivity()))){
            tvMyInfo.setText(datingUser.getTall(getActivity())+" cm | "+datingUser.getQualification_name(getActivity())+" | "+datingUser.getCountry_name(getActivity())+" "+datingUser.getVisa_name(getActivity()));
        }
        else{
            tvMyInfo.setText("");
        }
        updateMemberExperied();
        updateVerifyText();
        // The photo strip is rebuilt on every render, so fresh photo data from getDetail or
        // onStart shows up.
        initAdapter();
    }

    private void updateMemberExperied() {
        // Member styling applies only when an expiry date is present and DatingUtil reports it not
        // yet expired. An empty date always takes the non-member branch.
        if (!TextUtils.isEmpty(datingUser.getDate_member_expired(getActivity())) && !DatingUtil.isMemberExpired(datingUser.getDate_member_expired(getActivity()))) {
            ivVipVerify.setVisibility(View.VISIBLE);
            tvVipTip.setText(getString(R.string.me_member_expired) + " " + datingUser.getDate_member_expired(getActivity()));
            tvOpenVip.setText(getString(R.string.personal_view_member));
            tvOpenVip.setBackground(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.vip_member_style));
            tvOpenVip.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_vip));
        } else {
            ivVipVerify.setVisibility(View.GONE);
            tvVipTip.setText(getString(R.string.personal_charge_hint));
            tvOpenVip.setText(getString(R.string.personal_charge_member));
            tvOpenVip.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_vip));
            tvOpenVip.setBackground(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), R.drawable.open_member_style));
        }
    }

    private void updateVerifyText() {
        if (datingUser == null) {
            datingUser = DatingUser.getInstance();
        }
        // Pending reviews are checked before failed flags, so a pending avatar hides any
        // failed-identity state. For example, with the avatar verified and identity pending, the
        // text is data_under_review; with nothing pending and both verified, it is empty.
        if (datingUser.isPending_head_image_verify(getActivity())) {
            tvIdentify.setText(getString(R.string.avatar_under_review));
        } else if (datingUser.isPending_identity_verify(getActivity())) {
            tvIdentify.setText(getString(R.string.data_under_review));
        } else if (!datingUser.isHead_image_verified(getActivity())) {
            tvIdentify.setText(getString(R.string.avatar_audit_failed));
        } else if (!datingUser.isIdentity_verified(getActivity())) {
            tvIdentify.setText(getString(R.string.data_audit_failed));
        } else {
            tvIdentify.setText("");
        }
    }

    /**
     * Reached only through the injector's listeners on the six bound click views; any other id
     * does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivEditHead:
                Intent intent = new Intent(getActivity(), UpdateHeadActivity.class);
                // Request code 1 is not handled in onActivityResult; the new head image shows on
                // the next render.
                startActivityForResult(intent, 1);
                break;
            case R.id.llEditStand:
                startActivity(EditStandardsActivity.class);
                break;
            case R.id.llEditBase:
                startActivity(EditBaseDataActivity.class);
                break;
            case R.id.llGuangChang:
                Intent intent1 = new Intent(getActivity(), MoreDynamicActivity.class);
                // Passes the current user's id and name from the singleton so the opened screen
                // can identify whose content to show.
                intent1.putExtra("user_id", DatingUser.getInstance().getUser_id(getActivity()));
                intent1.putExtra("user_name", DatingUser.getInstance().getUser_name(getActivity()));
                startActivity(intent1);
                break;
            case R.id.llSet:
                startActivity(SettingActivity.class);
                break;
            case R.id.tvOpenVip:
                startActivity(MemberShipActivity.class);
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the photo strip is rebuilt only after an OK
        // return.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Matches the request code used by onAddPhoto; the adapter is rebuilt from the
            // singleton's current photo list.
            case 3:
                //添加照片返回
                initAdapter();
                break;
            default:
                break;
        }
    }

}
