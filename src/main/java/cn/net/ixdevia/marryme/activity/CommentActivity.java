/*
 * Shows one dating post by its id: the author header, its photos or video, a strip of users who
 * liked it, and a paged comment list. The user can like the post, comment, reply, delete their own
 * comments, and like comments. initHead reads dating_id and shows a loading overlay; initBody
 * builds the adapters, refresh layout and listeners, then calls getDatingDetail, whose success
 * redraws everything from mDatingDetail. Write actions run behind a please-wait dialog and patch
 * the counters and adapters in place instead of reloading. mParentCommentId decides whether the
 * send button posts a comment or a reply.
 */
package cn.net.ixdevia.marryme.activity;

import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.BaseResponseCallback;
import api.GenericCallback;
import api.JsonCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.adaper.CommentAdapter;
import cn.net.ixdevia.marryme.adaper.TopDatingAdapter;
import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.ChildCommentBean;
import cn.net.ixdevia.marryme.model.CommentListBean;
import cn.net.ixdevia.marryme.model.DatingDetail;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.LikeList;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.CoustomBallPulseFooter;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

import constant.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import library.AndroidUtil;
import library.DateHelper;
import library.GlideHelper;
import library.ScreenUtils;
import library.ToastHelper;

import models.BaseResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import view.CustomRoundAngleImageView;

public class CommentActivity extends BaseDatingActivity implements CommentAdapter.OnDynamicDetailListener{

    SmartRefreshLayout refreshLayout;
    ImageView ivLoading;
    RelativeLayout rlLoading;
    RelativeLayout rlGender;
    RecyclerView commentRecyclerView;
    ImageView ivHead;
    ImageView ivGender;
    ImageView ivIdentity;
    ImageView ivOfficial;
    ImageView ivPinlun;
    ImageView ivZan;
    ImageView ivChat;
    TextView tvName;
    TextView tvZan;
    TextView tvPinglun;
    TextView tvOtherInfo;
    TextView tvAge;
    TextView tvComment;
    LinearLayout llZan;
    LinearLayout llPinlun;
    LinearLayout llPictureGroup;
    LinearLayout llRootView;
    RelativeLayout rlMoreAction;
    RelativeLayout rlDeleteDynamic;
    EditText etComment;
    RecyclerView likeRecyclerView;
    NestedScrollView scrollView;
    /**
     * Adapter for the horizontal strip of heads of users who liked the post. Its data is replaced
     * on each page load and edited locally when the user likes or unlikes.
     */
    private TopDatingAdapter<LikeList> topDatingAdapter;
    LinearLayout llBaseDynamic;
    TextView tvSendmsg;

    /**
     * The comment page requested next, starting at 1. Load-more increments it, pull-to-refresh
     * resets it to 1, and a failed later page steps it back.
     */
    private int pageIndex=1;
    private CommentAdapter commentAdapter;
    /**
     * Copied from each response's comment list. While it is true, getDatingDetail returns at once;
     * only the refresh listener clears it.
     */
    private boolean isLastPage;
    /**
     * Replaced by every successful page load, because each page response carries the full post
     * detail as well as its slice of comments. Like and comment actions write their new counts and
     * like flag back into its detail.
     */
    private DatingDetail mDatingDetail=null;
    /**
     * Read from the "dating_id" intent extra, defaulting to 0 when the extra is absent. It is sent
     * both when fetching detail pages and when liking the post.
     */
    private long datingId;
    /**
     * Set by onReplyComment and cleared back to 0 by resetEditText and by any touch on llRootView.
     */
    private int mParentCommentId;                                                                //回复的评论id,评论动态则为0
    private InputMethodManager inputMethodManager;

    /**
     * The loading overlay shown here is hidden only in the success callback of getDatingDetail. It
     * stays up after a failed first load.
     */
    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText("动态详情");
        datingId = getIntent().getLongExtra("dating_id",0);

        DatingUtil.showLoading(CommentActivity.this,ivLoading,rlLoading);
    }

    /**
     * The adapters and the refresh layout are set up before getDatingDetail, because its callback
     * writes straight into commentAdapter, topDatingAdapter and refreshLayout.
     */
    @Override
    protected void initBody() {
        super.initBody();
        initAdapter();
        initRefresh();
        initListener();
        getDatingDetail();
    }

    private void initListener() {

        AndroidUtil.hideKeyboard(this);
        // Kept in a field so that later focus handlers and onViewClicked can show the keyboard for
        // etComment.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Every touch on the root layout is consumed (the listener always returns true). When a
        // view has focus, the touch hides the keyboard and abandons any reply in progress by
        // clearing the text and mParentCommentId.
        llRootView.setOnTouchListener((v, event) -> {

            // Without a focused view there is no window token to hide the keyboard from. The touch
            // is still consumed, and the reply state is left as it is.
            if (getCurrentFocus() == null) {
                return true;
            }
            IBinder token = getCurrentFocus().getWindowToken();
            if (token == null) {
                return true;
            }
            inputMethodManager.hideSoftInputFromWindow(token, 0);
            mParentCommentId = 0;
            etComment.setText("");
            return true;
        });



        // Only an exactly empty string is rejected, so text made of spaces is still sent. A
        // positive mParentCommentId, set when the user picks a comment to answer, routes the text
        // to the reply endpoint. Otherwise it goes to the plain comment endpoint.
        tvSendmsg.setOnClickListener(v -> {
            AndroidUtil.hideKeyboard(CommentActivity.this);
            if("".equals(etComment.getText().toString())){
                ToastHelper.warning(CommentActivity.this,"请输入评论");
                return;
            }
            // 如果是回复某用户，则走回复逻辑
            if (mParentCommentId > 0){
                onReplyCommentLogic();
            }else {
                // 评论此动态
                sendCommentDynamic();
            }
        });
    }
    private void initAdapter() {
        commentAdapter = new CommentAdapter();
        // Asks the adapter to preload when 3 items remain before the end of the list.
        commentAdapter.setPreLoadNumber(3);
        commentAdapter.openLoadAnimation();
        commentAdapter.setOnDynamicDetailListener(this);
        // The comment adapter is attached to commentRecyclerView here, and setAdapter below
        // assigns it again after the vertical layout manager is set.
        commentAdapter.bindToRecyclerView(commentRecyclerView);

        LinearLayoutManager  linearLayoutManager= new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecyclerView.setLayoutManager(linearLayoutManager);
        commentRecyclerView.setAdapter(commentAdapter);

        // Starts with null data. The like list arrives in the first successful getDatingDetail.
        topDatingAdapter= new TopDatingAdapter<>(R.layout.chat_date_head_item,null);
        likeRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        likeRecyclerView.setAdapter(topDatingAdapter);
    }

    private void initRefresh() {

        // A ball-pulse footer is wrapped as the refresh header, so the pull-down indicator uses
        // the footer's animation.
        CoustomBallPulseFooter ballPulseFooter = new CoustomBallPulseFooter(this);
        ballPulseFooter.setBackgroundColor(0x00000000);   //Provide the parameter is an android color value
        RefreshHeaderWrapper refreshHeaderWrapper = new RefreshHeaderWrapper(ballPulseFooter);
        refreshLayout.setRefreshHeader(refreshHeaderWrapper);
        refreshLayout.setPrimaryColorsId(R.color.colorb2, R.color.colorb2);//设置主题颜色
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // When the comments do not fill the screen, load-more stays off, so short lists never
        // trigger a page-2 request by themselves.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // Once finishLoadMoreWithNoMoreData is called, the footer stays attached below the last
        // item instead of being hidden.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setEnableScrollContentWhenRefreshed(true);
        refreshLayout.closeHeaderOrFooter();

        // Past the last page the listener only finishes the load-more, so the footer stops
        // animating without a request. Otherwise the next page is requested and appended by
        // getDatingDetail.
        refreshLayout.setOnLoadMoreListener(refreshLayout ->
        {
            if (!isLastPage) {
                pageIndex++;
                getDatingDetail();
            } else {
                refreshLayout.finishLoadMore();
            }
        });
        // A pull-to-refresh restarts paging: pageIndex goes back to 1, the last-page flag and
        // load-more are re-enabled, and the page-1 response replaces the whole comment list.
        refreshLayout.setOnRefreshListener(refreshLayout ->
        {
            pageIndex = 1;
            isLastPage = false;
            refreshLayout.setEnableLoadMore(true);

            getDatingDetail();
        });

    }


    /**
     * 获取数据
     */
    private void getDatingDetail() {


        // Guards direct callers as well as the load-more listener. Once the server has reported
        // the last page, no further request is sent until a refresh clears isLastPage.
        if (isLastPage) {
            refreshLayout.finishLoadMore();
            return;
        }

        // Refresh is turned off while a request is in flight, so a pull cannot start a second
        // fetch. Both callbacks turn it back on.
        refreshLayout.setEnableRefresh(false);
        LogicRequest.apiDatingDetail(this, datingId, pageIndex,new GenericCallback<DatingDetail>() {
            @Override
            public void onSuccess(DatingDetail data) {

                mDatingDetail = data;
                // The server's last-page flag is stored before any UI work, so a load-more that
                // fires during the redraw already sees it.
                isLastPage = mDatingDetail.getComment_list().isLast_page();

                // Page 1 replaces the list and later pages append to it. For example, a refresh
                // loads page 1 through setNewData, and the next scroll to the bottom loads page 2
                // through addData.
                if (pageIndex == 1) {

                    commentAdapter.setNewData(mDatingDetail.getComment_list().getList());
                }else{
                    commentAdapter.addData( mDatingDetail.getComment_list().getList());

                }
                // The header, the media block and the like strip are rebuilt from every page
                // response, not only the first, so they follow the latest server state.
                setDatingDetail();
                setPhotoData();

                topDatingAdapter.setNewData(mDatingDetail.getDetail().getLike_list());
                // The strip is hidden entirely when nobody has liked the post.
                likeRecyclerView.setVisibility(mDatingDetail.getDetail().getLike_list().size()>0?View.VISIBLE:View.GONE);

                refreshLayout.finishRefresh(true);
                refreshLayout.setEnableRefresh(true);
                // On the last page the footer switches to its no-more-data state. Otherwise it
                // just stops, ready for the next pull.
                if (data.getComment_list().isLast_page()) {

                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore(true);
                }

                DatingUtil.hideLoading(ivLoading,rlLoading);
            }
            @Override
            public void onFail(int errorCode, String msg) {

                // Stepping back lets the next load-more retry the same page. For example, if page
                // 3 fails, pageIndex drops to 2, and the next pull increments it to 3 again. Page
                // 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                refreshLayout.setEnableRefresh(true);
                ToastHelper.failed(CommentActivity.this, msg);
            }
        });
    }


    /**
     * Fills the author header and the like and comment counters from mDatingDetail. It is called
     * after every successful page load, so the click listeners here are installed again each time.
     */
    private void setDatingDetail() {
        GlideHelper.getInstance().LoadContextCircleBitmap(this,mDatingDetail.getDetail().getHead_image_path(),ivHead,R.drawable.ico_default_register_head,R.drawable.ico_default_register_head);

        // Tapping the avatar of the service account opens the service chat. Any other author opens
        // their personal page, with the flag saying whether they have a head image.
        ivHead.setOnClickListener(v -> {

            //客服ID
            if(mDatingDetail.getDetail().getUser_id()==MyConstant.ServiceUser.serviceId){
                DatingUtil.serivceChat(CommentActivity.this);
            }else {
                PersonalActivity.toPersonalDetail(CommentActivity.this,mDatingDetail.getDetail().getUser_id(),mDatingDetail.getDetail().isHas_head_image());
            }

        });

        // Replaces the llPinlun listener set at injection. It focuses the input and shows the
        // keyboard, but leaves mParentCommentId unchanged, so a reply target chosen earlier still
        // applies.
        llPinlun.setOnClickListener(v -> {

            etComment.requestFocus();
            etComment.requestFocusFromTouch();
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(etComment, 0);
            }

        });

        ivChat.setOnClickListener(v -> {
            ChatActivity.toChat(CommentActivity.this,mDatingDetail.getDetail().getUser_id(),mDatingDetail.getDetail().getUser_name(),mDatingDetail.getDetail().getHead_image_path(),null);
        });

        tvName.setText(mDatingDetail.getDetail().getUser_name());

        tvAge.setText(String.valueOf(mDatingDetail.getDetail().getAge()));
        // The creation time is parsed with the "yyyy-MM-dd HH:mm" pattern and shown in the
        // send-message date format. Any exception from parsing or formatting falls back to the raw
        // server string.
        try {
            Date date = DateHelper.stringToDate("yyyy-MM-dd HH:mm", mDatingDetail.getDetail().getDate_created());
            String createTime = DateHelper.formatSendMessageDate(date.getTime());
            tvOtherInfo.setText(createTime);
        } catch (Exception e) {
            tvOtherInfo.setText(mDatingDetail.getDetail().getDate_created());
            e.printStackTrace();
        }

        // The official badge marks only posts by the service account's user id.
        if (mDatingDetail.getDetail().getUser_id()==MyConstant.ServiceUser.serviceId) {
            ivOfficial.setVisibility(View.VISIBLE);
        } else {
            ivOfficial.setVisibility(View.GONE);
        }

        tvComment.setText(mDatingDetail.getDetail().getComment());

        // Gender 1 selects the men icon and background. Every other value, including 0, selects
        // the women style.
        if (mDatingDetail.getDetail().getGender() == 1) {
            ivGender.setImageResource(R.drawable.men);
            rlGender.setBackgroundResource(R.drawable.men_style);


        } else {

            ivGender.setImageResource(R.drawable.women);
            rlGender.setBackgroundResource(R.drawable.women_style);
        }
        if(mDatingDetail.getDetail().isVip()){
            ivIdentity.setVisibility(View.VISIBLE);

        }else{
            ivIdentity.setVisibility(View.GONE);
        }

        // The chat button is hidden in three cases: the viewer is the author, the viewer has the
        // same gender as the author, or the viewer is the service account.
        if (mDatingDetail.getDetail().getUser_id() == DatingUser.getInstance().getUser_id(this)
                || mDatingDetail.getDetail().getGender() == DatingUser.getInstance().getGender(this)
                ||DatingUser.getInstance().getUser_id(this)==MyConstant.ServiceUser.serviceId) {

            ivChat.setVisibility(View.GONE);
        } else {

            ivChat.setVisibility(View.VISIBLE);
        }

        // The more-action area is always hidden on this screen.
        rlMoreAction.setVisibility(View.GONE);
        //自己才可以删除动态
        if (mDatingDetail.getDetail().getUser_id() == DatingUser.getInstance().getUser_id(this)) {

            rlDeleteDynamic.setVisibility(View.VISIBLE);
        } else {
            rlDeleteDynamic.setVisibility(View.GONE);
        }
        //动态评论数量
        if (mDatingDetail.getDetail().getComment_list_count() > 0) {
            tvPinglun.setText(String.valueOf(mDatingDetail.getDetail().getComment_list_count()));
        } else {
            tvPinglun.setText(R.string.gc_comment);
        }
        //动态点赞数量
        if (mDatingDetail.getDetail().getLike_count() > 0) {

            tvZan.setText(String.valueOf(mDatingDetail.getDetail().getLike_count()));
        } else {
            tvZan.setText(R.string.gc_zan);
        }
        //动态是否被点赞
        if (mDatingDetail.getDetail().isIs_like()) {

            ivZan.setImageResource(R.drawable.checked_zan);
            tvZan.setTextColor(ContextCompat.getColor(this, R.color.colorMain));
        } else {

            tvZan.setTextColor(ContextCompat.getColor(this, R.color.colorMinorText));
            ivZan.setImageResource(R.drawable.default_zan);
        }
    }


    private void setPhotoData(){
        // The available width is the screen width minus 20. All media heights below are derived
        // from it.
        int width=ScreenUtils.getScreenWidth(this)-20;
        View imageView;
        ArrayList<String> imgUrlList = new ArrayList<>();

        // show_paths is a comma-separated list of image paths. Without a comma the whole string is
        // taken as one path.
        if (mDatingDetail.getDetail().getShow_paths().contains(",")) {
            imgUrlList.addAll(Arrays.asList(mDatingDetail.getDetail().getShow_paths().split(",")));
        } else {
            imgUrlList.add(mDatingDetail.getDetail().getShow_paths());
        }
        // A positive duration means the post is a video. It is shown with the single-item layout,
        // a time label and a cover loaded from show_paths.
        if(mDatingDetail.getDetail().getDuration()>0){
            imageView=View.inflate(this,R.layout.dynamic_one_layout,null);
            TextView tvTime=(TextView)imageView.findViewById(R.id.tvTime);
            RelativeLayout rlCoverPath=(RelativeLayout)imageView.findViewById(R.id.rlCoverPath);
            CustomRoundAngleImageView ivCoverPath=(CustomRoundAngleImageView) imageView.findViewById(R.id.ivCoverPath);
            // The duration is printed as seconds after "0:". For example, 7 becomes "0:07" and 42
            // becomes "0:42".
            if(mDatingDetail.getDetail().getDuration()<10){
                tvTime.setText("0:0"+mDatingDetail.getDetail().getDuration());
            }else{
                tvTime.setText("0:"+mDatingDetail.getDetail().getDuration());
            }
            DatingUtil.loadVideoImage(CommentActivity.this,mDatingDetail.getDetail().getShow_paths(),ivCoverPath,8);
            ivCoverPath.setOnClickListener(v -> {
                DatingUtil.playSingleVideo(CommentActivity.this,mDatingDetail.getDetail().getShow_paths());
            });

            // The video cover uses the same full-width, 0.67-height box as a single photo.
            resetOnePhotoHeight(width,rlCoverPath);

        }else{
            // Three or more images use the three-slot layout. Only the first three are loaded, and
            // all of them are passed to the viewer.
            if (imgUrlList.size() > 2) {
                imageView=View.inflate(this,R.layout.dynamic_three_layout,null);
                ImageView image1 = (ImageView) imageView.findViewById(R.id.ivOne);
                ImageView image2 = (ImageView) imageView.findViewById(R.id.ivTwo);
                ImageView image3 = (ImageView) imageView.findViewById(R.id.ivThree);
                TextView tvMore=(TextView)imageView.findViewById(R.id.tvMore);
                View mcView=(View)imageView.findViewById(R.id.mcView);

                // With more than three images an overlay shows how many are hidden. For example, 5
                // images show "+2".
                if (imgUrlList.size() > 3) {
                    tvMore.setVisibility(View.VISIBLE);
                    mcView.setVisibility(View.VISIBLE);
                    tvMore.setText("+" + (imgUrlList.size() - 3));
                }else{
                    tvMore.setVisibility(View.GONE);
                    mcView.setVisibility(View.GONE);
                }

                GlideHelper.getInstance().LoadNormalHalfPathImag(this, imgUrlList.get(0)+ Constant.Picthumb.bigPic, image1, R.drawable.default_bg_hi,R.drawable.default_bg_hi );
                GlideHelper.getInstance().LoadNormalHalfPathImag(this, imgUrlList.get(1)+ Constant.Picthumb.bigPic, image2, R.drawable.default_bg_hi,R.drawable.default_bg_hi );
                GlideHelper.getInstance().LoadNormalHalfPathImag(this, imgUrlList.get(2)+ Constant.Picthumb.bigPic, image3, R.drawable.default_bg_hi,R.drawable.default_bg_hi );

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)image1.getLayoutParams();
                // Only the first image's height is set, to 0.67 of the width. For example, a width
                // of 1060 gives a height of 710.
                layoutParams.height=(int)(width*0.67);
                image1.setLayoutParams(layoutParams);
                image1.setOnClickListener(v -> {
                    ImageWatcherActivity.start(CommentActivity.this, 0, imgUrlList, false, image1);

                });

                image2.setOnClickListener(v -> {
                    ImageWatcherActivity.start(CommentActivity.this, 1, imgUrlList, false, image2);

                });
                image3.setOnClickListener(v -> {
                    ImageWatcherActivity.start(CommentActivity.this, 2, imgUrlList, false, image3);
                });

                // Tapping the overlay opens the viewer at index 2, the third image, from where the
                // remaining images can be reached.
                mcView.setOnClickListener(v -> {
                    ImageWatcherActivity.start(CommentActivity.this, 2, imgUrlList, false, image3);
                });

            } else if (imgUrlList.size() == 2) {
                imageView=View.inflate(this,R.layout.dynamic_two_layout,null);
                ImageView image1 = (ImageView) imageView.findViewById(R.id.ivOne);
                ImageView image2 = (ImageView) imageView.findViewById(R.id.ivTwo);
                GlideHelper.getInstance().LoadNormalHalfPathImag(this, imgUrlList.get(0)+Constant.Picthumb.bigPic, image1, R.drawable.default_bg_hi,R.drawable.default_bg_hi );
                GlideHelper.getInstance().LoadNormalHalfPathImag(this, imgUrlList.get(1)+Constant.Picthumb.bigPic, image2, R.drawable.default_bg_hi,R.drawable.default_bg_hi );

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)image1.getLayoutParams();
                // Half the width times 1.33. For example, a width of 1060 gives 1060 * 0.5 * 1.33
                // = 704.9, truncated to 704.
                layoutParams.height=(int)(width*0.5*1.33);
                image1.setLayoutParams(layoutParams);
                image1.setOnClickListener(v -> {
                    ImageWatcherActivity.start(CommentActivity.this, 0, imgUrlList, false, image1);
                });

                image2.setOnClickListener(v -> {
                    ImageWatcherActivity.start(CommentActivity.this, 1, imgUrlList, false, image2);
                });

            } else {
                // The single-image branch reuses the video layout, so the time label and the stop
                // icon are hidden. The image opens in the viewer by its path rather than by list
                // index.
                imageView=View.inflate(this,R.layout.dynamic_one_layout,null);
                TextView tvTime=(TextView)imageView.findViewById(R.id.tvTime);
                ImageView ivStop=(ImageView)imageView.findViewById(R.id.ivStop);
                RelativeLayout rlCoverPath=(RelativeLayout)imageView.findViewById(R.id.rlCoverPath);
                CustomRoundAngleImageView ivCoverPath=(CustomRoundAngleImageView) imageView.findViewById(R.id.ivCoverPath);
                tvTime.setVisibility(View.GONE);
                ivStop.setVisibility(View.GONE);
                GlideHelper.getInstance().LoadContextRoundBitmap(this,mDatingDetail.getDetail().getShow_paths()+Constant.Picthumb.bigPic,ivCoverPath,R.drawable.default_bg_hi,8);

                resetOnePhotoHeight(width,rlCoverPath);
                ivCoverPath.setOnClickListener(v -> {
                    ImageWatcherActivity.start(CommentActivity.this, mDatingDetail.getDetail().getShow_paths(), false, ivCoverPath);
                });
            }
        }
        // Old media views are removed first, because setPhotoData runs on every page load and
        // would otherwise stack one media view per response.
        if(llPictureGroup.getChildCount()>0){
            llPictureGroup.removeAllViews();
        }
        llPictureGroup.addView(imageView,0);
    }

    /**
     * Sets the box to the full width with a height of 0.67 of it. For example, a width of 1060
     * gives 1060 × 710.
     */
    private void resetOnePhotoHeight(int width, RelativeLayout layout) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.height = (int) (width * 0.67);
        layoutParams.width = width;
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Receives clicks from the three views bound in the view injector and tells them apart by id.
     * The llPinlun case only applies until setDatingDetail installs its own listener on that view.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llZan:
                onDianZan();
                break;
            case R.id.llPinlun:
                inputMethodManager.showSoftInput(etComment, 0);                     //弹出软键盘
                break;

            case R.id.rlDeleteDynamic:                                                                          //删除当前动态
                onDelteDynamic();
                break;
            default:
        }
    }
    private void onDelteDynamic(){

        // The dialog is dismissed in both callbacks, and the activity finishes only after the
        // success toast completes.
        showPleaseDialog();
        LogicRequest.apiUserActionLogin(this, null, "/dating/delete/" + mDatingDetail.getDetail().getDating_id(), new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse data) {

                ToastHelper.success(CommentActivity.this, "已删除", () -> finish());
                // The plain string "deleteDating" is posted on the default EventBus for any
                // subscriber listening for it.
                EventBus.getDefault().post("deleteDating");
                dismissPleaseDialog();
            }

            @Override
            public void onFail(BaseResponse data) {
                ToastHelper.failed(CommentActivity.this, data.getMessage());
                dismissPleaseDialog();
            }
        });
    }
    /**
     * @Der 点赞动态
     */
    public void onDianZan() {
        // The like state is captured before the request, so both the URL and the later UI flip use
        // the state at the time of the tap, even if the detail changes meanwhile.
        final boolean isLike = mDatingDetail.getDetail().isIs_like();
        String url;
        //根据点赞与否动态判断url
        if (isLike)
            url = "/dating/remove_like/";
        else
            url = "/dating/add_like/";

        showPleaseDialog();
        LogicRequest.apiZanLogic(CommentActivity.this, url, datingId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                dismissPleaseDialog();
                // The server's like_count is trusted over a local +1 or -1. optInt returns 0 when
                // the key is missing, which shows the placeholder text.
                int likeCount = data.optInt("like_count");

                if (isLike) {
                    ivZan.setImageResource(R.drawable.default_zan);
                    tvZan.setTextColor(ContextCompat.getColor(CommentActivity.this, R.color.colorMinorText));
                    mDatingDetail.getDetail().setIs_like(false);
                    removeLikeHead();
                } else {
                    ivZan.setImageResource(R.drawable.checked_zan);
                    tvZan.setTextColor(ContextCompat.getColor(CommentActivity.this, R.color.colorMain));
                    mDatingDetail.getDetail().setIs_like(true);
                    addLikeHead();
                }

                //更新点赞数量
                if (likeCount > 0) {
                    tvZan.setText(String.valueOf(likeCount));

                } else {
                    tvZan.setText(R.string.gc_zan);
                }
                // The new count is stored back into the detail so later redraws and toggles start
                // from the server's number.
                mDatingDetail.getDetail().setLike_count(likeCount);

            }

            // Appends a head built from the current user's stored profile to the end of the strip
            // and makes sure the strip is visible, because it may have been hidden when the list
            // was empty.
            private void addLikeHead() {
                LikeList likeList=new LikeList();
                likeList.setHead_image_path(DatingUser.getInstance().getHead_image_path(CommentActivity.this));
                likeList.setUser_id(DatingUser.getInstance().getUser_id(CommentActivity.this));
                topDatingAdapter.addData(likeList);
                likeRecyclerView.setVisibility(View.VISIBLE);


            }

            private void removeLikeHead() {
                List<LikeList> newDataList = topDatingAdapter.getData();
                // The loop bound is the number of heads in the strip. Only the first head whose
                // user id matches the current user is removed.
                for (int i = 0; i < newDataList.size(); i++) {
                    // Entries are matched by user id against the stored current user.
                    if(newDataList.get(i).getUser_id()==DatingUser.getInstance().getUser_id(CommentActivity.this)){

                        // The entry is removed from the adapter's own list, which is then passed
                        // back through setNewData. The strip is hidden once no heads remain.
                        newDataList.remove(i);
                        topDatingAdapter.setNewData(newDataList);
                        likeRecyclerView.setVisibility(newDataList.size()>0?View.VISIBLE:View.GONE);
                        return;

                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dismissPleaseDialog();
                ToastHelper.failed(CommentActivity.this, msg);
            }
        });
    }



    /**
     * @Der 评论动态
     */
    public void sendCommentDynamic() {
        // A top-level comment sends only dating_id and content. The reply path adds
        // parent_comment_id.
        showPleaseDialog();
        HashMap<String,Object> submitData=new HashMap<>();
        submitData.put("dating_id",mDatingDetail.getDetail().getDating_id());
        submitData.put("content",etComment.getText().toString());
        LogicRequest.apiAddComment(this,submitData,CommentListBean.ListBean.class,new GenericCallback<CommentListBean.ListBean>() {
            @Override
            public void onSuccess(CommentListBean.ListBean data) {
                dismissPleaseDialog();

                // The counter is increased locally by one instead of being reloaded from the
                // server.
                mDatingDetail.getDetail().setComment_list_count(mDatingDetail.getDetail().getComment_list_count()+1);
                if (mDatingDetail.getDetail().getComment_list_count() > 0) {
                    tvPinglun.setText(String.valueOf(mDatingDetail.getDetail().getComment_list_count()));
                } else {
                    tvPinglun.setText(R.string.gc_comment);
                }
                // The new comment is appended after the comments already loaded, whatever page the
                // list has reached.
                commentAdapter.addData(data);
                // The scroll is posted 500 ms later, after the new row has been laid out, so
                // fullScroll reaches the new bottom of the page.
                Handler handler = new Handler();
                Runnable runnable = () -> scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                handler.postDelayed(runnable,500);

                // Clearing also resets mParentCommentId to 0, so the next send is a top-level
                // comment again.
                resetEditText();

            }
            @Override
            public void onFail(int errorCode, String msg) {
                dismissPleaseDialog();
                ToastHelper.failed(CommentActivity.this, msg);
            }
        });

    }

    /**
     * @Der 评论完成之后清空内容清空评论
     */
    private void resetEditText() {

        AndroidUtil.hideKeyboard(this);
        etComment.setText("");
        // The hint is restored because onReplyComment replaces it with the name of the user being
        // answered.
        etComment.setHint(R.string.et_hint_content);
        mParentCommentId = 0;
    }












    /**
     * @Der 删除我评论的回调
     * @param commentId   要删除的评论id
     * @param tag         =1=根评论，=2=子评论
     * @param rootCommentId 我评论的根comment_id(如果删除根评论则此参数没用)
     */
    @Override
    public void onDeleteMyComment(int commentId, int tag, int rootCommentId) {

        // The local list is edited only after the server confirms the deletion. On failure nothing
        // is removed.
        showPleaseDialog();
        LogicRequest.apiRemoveComment(CommentActivity.this, commentId, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse data) {
                dismissPleaseDialog();
                removeCommentBean();
            }

            private void removeCommentBean() {

                // The size is read once; each branch returns right after its single removal, so
                // the loop never runs past a shortened list.
                int commentSize = commentAdapter.getData().size();

                // Deleting a root comment also drops its replies from the total. For example, a
                // total of 10 and a root with 3 replies leaves 10 - 3 - 1 = 6.
                if (tag == 1) {                                               //根评论

                    for (int i = 0; i < commentSize; i++) {
                        if (commentAdapter.getData().get(i).getComment_id() == commentId) {

                            mDatingDetail.getDetail().setComment_list_count(mDatingDetail.getDetail().getComment_list_count()-commentAdapter.getData().get(i).getChildren_comment_list().size()-1);
                            if (mDatingDetail.getDetail().getComment_list_count() > 0) {
                                tvPinglun.setText(String.valueOf(mDatingDetail.getDetail().getComment_list_count()));
                            } else {
                                tvPinglun.setText(R.string.gc_comment);
                            }
                            commentAdapter.remove(i);
                            return;
                        }
                    }
                } else if (tag == 2) {                                       //子评论

                    // For a reply the total drops by one before the search. The reply is then
                    // found under the root named by rootCommentId and removed from that root's
                    // child list.
                    mDatingDetail.getDetail().setComment_list_count(mDatingDetail.getDetail().getComment_list_count()-1);
                    if (mDatingDetail.getDetail().getComment_list_count() > 0) {
                        tvPinglun.setText(String.valueOf(mDatingDetail.getDetail().getComment_list_count()));
                    } else {
                        tvPinglun.setText(R.string.gc_comment);
                    }
                    for (int i = 0; i < commentSize; i++) {

                        if (commentAdapter.getData().get(i).getComment_id() == rootCommentId) {

                            List<ChildCommentBean> commentList = commentAdapter.getData().get(i).getChildren_comment_list();

                            for (int j = 0; j < commentList.size(); j++) {

                                if (commentList.get(j).getComment_id() == commentId) {

                                    commentList.remove(j);
                                    // The same list object is set back on the root item, and a
                                    // full notifyDataSetChanged redraws the nested replies.
                                    commentAdapter.getData().get(i).setChildren_comment_list(commentList);
                                    commentAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            @Override
            public void onFail(BaseResponse data) {
                dismissPleaseDialog();
                ToastHelper.failed(CommentActivity.this, data.getMessage());
            }
        });
    }

    /**
     * @Der 当用户点击并回复某用户的回调
     * @param parentCommentId 回复用户的评论id
     * @param userName        用户的名字
     */
    @Override
    public void onReplyComment(int parentCommentId, String userName) {

        // Only the reply target is recorded here. The text is posted when the user presses send,
        // which routes to onReplyCommentLogic while mParentCommentId is above 0.
        mParentCommentId = parentCommentId;
        etComment.setHint("回复" + userName + ":");
        etComment.requestFocus();
        etComment.requestFocusFromTouch();
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(etComment, 0);
        }
    }
    /**
     * @Der 回复某用户
     */
    private void onReplyCommentLogic(){


        showPleaseDialog();
        HashMap<String,Object> submitData=new HashMap<>();
        // parent_comment_id is what makes the server store this as a reply and not as a new
        // top-level comment.
        submitData.put("parent_comment_id",mParentCommentId);
        submitData.put("dating_id",mDatingDetail.getDetail().getDating_id());
        submitData.put("content",etComment.getText().toString());
        LogicRequest.apiAddComment(this,submitData,ChildCommentBean.class,new GenericCallback<ChildCommentBean>() {
            @Override
            public void onSuccess(ChildCommentBean data) {
                dismissPleaseDialog();

                mDatingDetail.getDetail().setComment_list_count(mDatingDetail.getDetail().getComment_list_count()+1);
                if (mDatingDetail.getDetail().getComment_list_count() > 0) {

                    tvPinglun.setText(String.valueOf(mDatingDetail.getDetail().getComment_list_count()));
                } else {
                    tvPinglun.setText(R.string.gc_comment);
                }

                // The reply is attached under the root comment whose id matches data's
                // root_comment_id. The input is reset only when such a root is found in the loaded
                // pages.
                for (int i = 0; i < commentAdapter.getData().size(); i++) {
                    if(commentAdapter.getData().get(i).getComment_id()==data.getRoot_comment_id()){

                        List<ChildCommentBean> postersCommentList = commentAdapter.getData().get(i).getChildren_comment_list();

                         postersCommentList.add(data);
                         commentAdapter.getData().get(i).setChildren_comment_list(postersCommentList);
                         commentAdapter.notifyDataSetChanged();
                         // After the data change is laid out, the page scrolls down by the height
                         // of the root_view found at adapter position 2, if that view currently
                         // exists.
                         commentRecyclerView.post(() -> {
                             View ly = commentAdapter.getViewByPosition(2, R.id.root_view);
                             if (ly != null) {
                                 scrollView.scrollBy(0,ly.getHeight());
                             }

                         });
                        resetEditText();
                        break;
                    }
                }

            }
            @Override
            public void onFail(int errorCode, String msg) {
                dismissPleaseDialog();
                ToastHelper.failed(CommentActivity.this, msg);
            }
        });
    }




    /**
     * @Der 出现在每条评论里面的 点赞/取消赞 回调
     */
    @Override
    public void onLikeOrRemoveLikeComment(final boolean isLikeComment, int commentId, final int position, final ImageView ivZan, final TextView tvZan) {
        // The comment's current like state, passed in by the adapter, picks the endpoint. The
        // views to update are handed in with it.
        String url;

        //根据是否已点赞判断url
        if (isLikeComment)
            url = "/dating/remove_comment_like/";
        else
            url = "/dating/add_comment_like/";
        showPleaseDialog();

        LogicRequest.apiRemoveOrLikeCommentLike(CommentActivity.this, url, commentId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                dismissPleaseDialog();

                int likeCount = data.optInt("like_count");

                // Unliking a comment shows the my_zan icon, which differs from the default_zan
                // icon used for the post itself.
                if (isLikeComment) {

                    ivZan.setImageResource(R.drawable.my_zan);
                    tvZan.setTextColor(ContextCompat.getColor(CommentActivity.this, R.color.colorMinorText));

                } else {
                    ivZan.setImageResource(R.drawable.checked_zan);
                    tvZan.setTextColor(ContextCompat.getColor(CommentActivity.this, R.color.colorMain));

                }
                if (likeCount > 0) {
                    tvZan.setText(String.valueOf(likeCount));
                } else {
                    tvZan.setText(R.string.gc_zan);
                }

                // The new count and the toggled like flag are written into the adapter item at
                // position, so rows rebound by notifyDataSetChanged show the new state.
                commentAdapter.getData().get(position).setLike_count(likeCount);
                commentAdapter.getData().get(position).setIs_like(!isLikeComment);
                commentAdapter.notifyDataSetChanged();

            }
            @Override
            public void onFail(int errorCode, String msg) {
                dismissPleaseDialog();
                ToastHelper.failed(CommentActivity.this, msg);
            }
        });

    }


    /**
     * Supplies the content layout for the base activity, from which the views in the injector are
     * bound.
     */
    @Override
    protected int getChildrenView() {
        return R.layout.activity_comment_layout;
    }
}
