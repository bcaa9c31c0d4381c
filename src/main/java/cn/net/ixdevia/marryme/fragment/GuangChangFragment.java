/*
 * Shows a feed of dating posts in a pull-to-refresh list and fetches pages from /dating/list,
 * using the current filter and location as query parameters. initView runs initBaseData, then
 * initRefresh, then a first getDatingList. The paging state (page_index, isLastPage) is shared by
 * the refresh and load-more listeners, the filter dialog, EventBus string events and user
 * blocking, and each of these resets to page 1 before it refetches. A page-1 response replaces
 * datingList and later pages are appended to it. Row callbacks open images, video, chat or
 * comments, and send like, delete, report and block requests, then update the row or the list on
 * success.
 */
package cn.net.ixdevia.marryme.fragment;

import activity.BaseActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.BaseResponseCallback;
import api.GenericCallback;
import api.JsonCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.BaseDatingActivity;
import cn.net.ixdevia.marryme.activity.ChatActivity;
import cn.net.ixdevia.marryme.activity.CommentActivity;
import cn.net.ixdevia.marryme.activity.ImageWatcherActivity;
import cn.net.ixdevia.marryme.activity.PostDatingActivity;
import cn.net.ixdevia.marryme.adaper.GuangChangAdapter;
import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.DatingList;
import cn.net.ixdevia.marryme.model.DatingModle;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.LikeList;
import cn.net.ixdevia.marryme.model.UserData;
import cn.net.ixdevia.marryme.util.DatingUtil;
import cn.net.ixdevia.marryme.view.DynamicMoreDialog;
import cn.net.ixdevia.marryme.view.FilterDialog;
import cn.net.ixdevia.marryme.view.LoadingDialog;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.CoustomBallPulseFooter;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

import fragment.BaseLazyFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import library.SharedPreferencesHelper;
import library.ToastHelper;

import models.BaseResponse;
import models.BaseUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class GuangChangFragment extends BaseLazyFragment implements GuangChangAdapter.OnDynamicListener {

    /**
     * The injector fills these fields before initView reads them, and reset sets them back to
     * null.
     */
    TextView tvLeftTitle;
    RelativeLayout rlRightIco;
    ImageView ivTopRight;
    ImageView ivFabu;
    ImageView ivLoading;
    RelativeLayout rlLoading;
    RecyclerView datingRecyclerView;
    SmartRefreshLayout refreshLayout;


    /**
     * The filter starts from the MyConstant defaults and is overwritten by the FilterDialog
     * callback. getDatingList sends age_from, age_to and distance only when they are above 0, so a
     * 0 leaves that parameter out of the URL.
     */
    private int age_from = MyConstant.FilterDefaultData.defaultAgeFrom;
    private int age_to = MyConstant.FilterDefaultData.defaultAgeTo;
    private int distance = MyConstant.FilterDefaultData.defaultDistance;
    /**
     * getDatingList rebuilds this from defaltUrl on every request, so parameters from an earlier
     * request never pile up.
     */
    private String url = "";
    private String defaltUrl = "";
    private List<DatingModle> datingList = new ArrayList<>();
    /**
     * The page number starts at 1. Load-more increments it before the request, and a failed
     * request rolls it back.
     */
    private int page_index = 1;
    private boolean isLastPage;
    private GuangChangAdapter guangChangAdapter;
    /**
     * Unlike the other filter values, this one is always sent, even when it is 0.
     */
    private int dating_type_id = 0;
    /**
     * Time of the last tap on the title or the last socrollToTop call. A second tap within 1000 ms
     * counts as a double tap.
     */
    private long exittime = 0;
    /**
     * Local list of blocked users, loaded from and saved to SharedPreferences under blockIdsKey.
     */
    private ArrayList<UserData> userBeans;//屏蔽列表
    /**
     * initBaseData appends "_" and the user id, so each account gets its own key; for user 42 the
     * key becomes "block_ids_42".
     */
    private String blockIdsKey = "block_ids";
    /**
     * Kept as a field so the report, block and not-interested callbacks can dismiss the menu after
     * they succeed.
     */
    private DynamicMoreDialog dynamicMoreDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gclayout;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // The order matters. initBaseData sets defaltUrl, and initRefresh creates the adapter and
        // refresh layout that getDatingList and its callbacks use.
        initBaseData();
        initRefresh();
        getDatingList();
    }

    private void initBaseData() {
        ivTopRight.setVisibility(View.GONE);
        ivFabu.setVisibility(View.VISIBLE);
        tvLeftTitle.setText(getString(R.string.tab_gc));
        // page_size is fixed at 10, and the zone comes from the stored user. getDatingList appends
        // every other parameter.
        defaltUrl = "/dating/list?page_size=10&zone=" + DatingUser.getInstance().getZone(getActivity());
        blockIdsKey = blockIdsKey + "_" + DatingUser.getInstance().getUser_id(getActivity());
        // getObject returns null when nothing has been stored yet. The empty list created below
        // lets refreshBlockList add to it without a null check.
        userBeans = (ArrayList<UserData>) SharedPreferencesHelper.getObject(getActivity(), blockIdsKey);
        if (userBeans == null) {
            userBeans = new ArrayList<>();
        }
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // The full-screen loader stays visible until the first response hides it, on success or on
        // failure.
        DatingUtil.showLoading(getActivity(), ivLoading, rlLoading);
    }

    private void initRefresh() {
        //自定义 球赛样式 加载
        CoustomBallPulseFooter coustomBallPulseFooter = new CoustomBallPulseFooter(getActivity());
        coustomBallPulseFooter.setBackgroundColor(Color.TRANSPARENT);
        // The ball-pulse footer view is wrapped so it can act as the pull-to-refresh header.
        RefreshHeaderWrapper refreshHeaderWrapper = new RefreshHeaderWrapper(coustomBallPulseFooter);
        refreshLayout.setRefreshHeader(refreshHeaderWrapper);
        refreshLayout.setPrimaryColorsId(R.color.colorb2, R.color.colorb2);
        guangChangAdapter = new GuangChangAdapter(datingList);
        guangChangAdapter.openLoadAnimation();
        guangChangAdapter.bindToRecyclerView(datingRecyclerView);
        guangChangAdapter.setOnDatingClickListener(this, 3);
        guangChangAdapter.setPreLoadNumber(3);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        datingRecyclerView.setLayoutManager(linearLayoutManager);
        datingRecyclerView.setAdapter(guangChangAdapter);
        // Tapping a row opens comments for that post, reading its dating_id from the adapter's
        // data at the tapped position.
        guangChangAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), CommentActivity.class);
            intent.putExtra("dating_id", guangChangAdapter.getData().get(position).getDating_id());
            getActivity().startActivity(intent);
        });
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Load-more is not triggered while the list is shorter than the screen, so a short first
        // page does not chain page requests.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);//没更多了 依然携带
        // When the last page has already arrived, this only closes the footer. Otherwise it moves
        // to the next page; for example, page_index 2 becomes 3 and the request carries
        // &page_index=3.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (isLastPage) {
                refreshLayout.finishLoadMore();
            } else {
                page_index++;
                getDatingList();
            }
        });
        // Pull-to-refresh goes back to page 1 and clears isLastPage so getDatingList does not skip
        // the request. It also re-enables load-more.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page_index = 1;
            isLastPage = false;
            refreshLayout.setEnableLoadMore(true);
            getDatingList();
        });

    }

    /**
     * The handler is delivered on the main thread so it can touch views. Its Object parameter
     * receives every posted event, but only the strings "addDating" and "deleteDating" trigger a
     * reload; anything else is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Object object) {
        if (object instanceof String) {
            if ("addDating".equals(object) || "deleteDating".equals(object)) {
                page_index = 1;
                isLastPage = false;
                refreshLayout.setEnableLoadMore(true);
                getDatingList();
            }
        }
    }

    private void getDatingList() {
        // Once the server has reported the last page, no request is sent and only the load-more
        // indicator is closed.
        if (isLastPage) {
            refreshLayout.finishLoadMore();
        } else {
            // Example with page 2, ages 18–30, type 0, distance 50 and a known location: defaltUrl
            // +
            // "&page_index=2&age_from=18&age_to=30&dating_type_id=0&distance=50&latitude=…&longitude=…".
            url = defaltUrl;
            if (page_index > 0) {
                url += "&page_index=" + page_index;
            }
            if (age_from > 0) {
                url += "&age_from=" + age_from;
            }
            if (age_to > 0) {
                url += "&age_to=" + age_to;
            }
            url += "&dating_type_id=" + dating_type_id;
            if (distance > 0) {
                url += "&distance=" + distance;
            }

            // Latitude and longitude are added only when stored as non-empty strings, so without a
            // location fix the query has no coordinates.
            if (!TextUtils.isEmpty(BaseUser.getInstance().getLatitude(getActivity()))) {
                url += "&latitude=" + BaseUser.getInstance().getLatitude(getActivity());
            }
            if (!TextUtils.isEmpty(BaseUser.getInstance().getLongitude(getActivity()))) {
                url += "&longitude=" + BaseUser.getInstance().getLongitude(getActivity());
            }
            // Pull-to-refresh is disabled while a request is in flight so a second page-1 request
            // cannot start; both callbacks turn it back on.
            refreshLayout.setEnableRefresh(false);
            LogicRequest.apiGetDatingList((BaseActivity) getActivity(), url, new GenericCallback<DatingList>() {
                @Override
                public void onSuccess(DatingList data) {
                    // A null body leaves datingList and isLastPage unchanged, but the refresh and
                    // load indicators are still finished below.
                    if (data != null) {
                        isLastPage = data.isLast_page();
                        // Page 1 replaces the list; for example, after a refresh from page 3, the
                        // 30 old rows are cleared and the first 10 new ones are shown. Later pages
                        // are appended.
                        if (page_index == 1) {
                            datingList.clear();
                            datingList.addAll(data.getList());
                            guangChangAdapter.notifyDataSetChanged();
                        } else {
                            datingList.addAll(data.getList());
                            guangChangAdapter.notifyDataSetChanged();
                        }
                    }
                    // setNoMoreData switches the footer to its no-more state. Because
                    // footer-follow was enabled in initRefresh, the footer stays visible at the
                    // end of the list.
                    refreshLayout.setNoMoreData(isLastPage);
                    refreshLayout.finishLoadMore(true);
                    refreshLayout.finishRefresh(true);
                    refreshLayout.setEnableRefresh(true);
                    DatingUtil.hideLoading(ivLoading, rlLoading);
                    // getActivity returns null once the fragment is detached, which can happen
                    // before the response arrives.
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).dismissPleaseDialog();
                    }
                }

                @Override
                public void onFail(int failCode, String failMsg) {
                    // Both indicators are finished with a failure state, and refresh is re-enabled
                    // so the user can retry.
                    guangChangAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.setEnableRefresh(true);
                    DatingUtil.hideLoading(ivLoading);
                    // Rolls back the page increment so the next load-more asks for the same page
                    // again; a failed page 3 returns page_index to 2, and the next load-more
                    // requests 3. Page 1 stays at 1.
                    if (page_index > 1) {
                        page_index--;
                    }
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).dismissPleaseDialog();
                    }
                }
            });
        }
    }

    /**
     * Receives clicks from the three listeners set by the injector; any other id falls through.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLeftTitle:
                // The first tap only records the time. A second tap within 1000 ms scrolls to the
                // top after 300 ms. exittime is not updated on that second tap, so further taps
                // within a second of the first also scroll.
                if (System.currentTimeMillis() - exittime > 1000) {
                    exittime = System.currentTimeMillis();//保存当前时间
                } else {
                    new Handler().postDelayed(() -> datingRecyclerView.scrollToPosition(0), 300);
                }
                break;
            case R.id.rlRightIco:
                // The dialog opens with the current filter values. Its callback stores the chosen
                // values, resets to page 1 and refetches. The lambda's distance parameter shadows
                // the field, which is why this.distance is used.
                new FilterDialog(getActivity(), dating_type_id, true, age_from, age_to, distance,
                        (datingTypeId, ageLimitMin, ageLimitMax, distance) -> {
                            age_to = ageLimitMax;
                            age_from = ageLimitMin;
                            this.distance = distance;
                            dating_type_id = datingTypeId;
                            page_index = 1;
                            isLastPage = false;
                            // The blocking dialog shown here is dismissed in both getDatingList
                            // callbacks.
                            if (getActivity() != null) {
                                ((BaseActivity) getActivity()).showPleaseDialog();
                            }
                            getDatingList();
                        }).show();
                break;
            case R.id.ivFabu:
                Intent intent1 = new Intent(getActivity(), PostDatingActivity.class);
                intent1.putExtra("dating_type_id", 2);
                getActivity().startActivity(intent1);
                break;
        }
    }

    /**
     * Uses the same 1000 ms double-tap window as the title. On a double tap it smooth-scrolls to
     * the top and, after 300 ms, calls autoRefresh, which runs the refresh listener and reloads
     * page 1.
     */
    public void socrollToTop() {
        if (System.currentTimeMillis() - exittime > 1000) {//双击该加载数据
            exittime = System.currentTimeMillis();//保存当前时间
        } else {
            datingRecyclerView.smoothScrollToPosition(0);
            new Handler().postDelayed(() -> refreshLayout.autoRefresh(), 300);
        }
    }

    @Override
    public void onClickImage(ImageView imageView, int index, ArrayList<String> imageList) {
        // Opens the image viewer at the tapped index within the post's image list.
        ImageWatcherActivity.start(getActivity(), index, imageList, false, imageView);
    }

    @Override
    public void onClickVideo(String videoUrl) {
        DatingUtil.playSingleVideo((BaseActivity) getActivity(), videoUrl);
    }

    @Override
    public void onRightAction(
            DatingModle datingModle, int Page_Type, int position, ImageView imageView) {
        // Page_Type 3 sends a like only when the post is not already liked; if it is liked,
        // nothing happens. 4 opens chat and 1 deletes the post. Any other value is ignored.
        if (Page_Type == 3 && !datingModle.isLiked()) {
            ((BaseDatingActivity) getActivity()).showPleaseDialog();
            LogicRequest.apiPostLike((BaseActivity) getActivity(), datingModle.getUser_id(), new BaseResponseCallback() {
                @Override
                public void onSuccess(BaseResponse data) {
                    ((BaseDatingActivity) getActivity()).dismissPleaseDialog();
                    // The icon switches to the liked drawable only after the toast finishes,
                    // through the toast's callback.
                    ToastHelper.success(getActivity(), "Success", () -> imageView.setImageResource(R.drawable.like));
                }

                @Override
                public void onFail(BaseResponse errorData) {
                    ((BaseDatingActivity) getActivity()).dismissPleaseDialog();
                    ToastHelper.warning(getActivity(), errorData.getMessage());
                }
            });
        } else if (Page_Type == 4) {//进入私聊
            ChatActivity.toChat(getActivity(), datingModle.getUser_id(), datingModle.getUser_name(), datingModle.getHead_image_path(), null);
        } else if (Page_Type == 1) {//删除动态
            ((BaseDatingActivity) getActivity()).showPleaseDialog();
            // Deletion calls /dating/delete/<dating_id>. On success, the row at the position
            // captured when the action was tapped is removed from the adapter.
            LogicRequest.apiUserActionLogin((BaseActivity) getActivity(), null, "/dating/delete/" + datingModle.getDating_id(), new BaseResponseCallback() {
                @Override
                public void onSuccess(BaseResponse data) {
                    ToastHelper.success(getActivity(), "已删除", () -> {
                    });
                    ((BaseDatingActivity) getActivity()).dismissPleaseDialog();
                    guangChangAdapter.remove(position);
                }

                @Override
                public void onFail(BaseResponse errorData) {
                    ToastHelper.failed(getActivity(), errorData.getMessage());
                    ((BaseDatingActivity) getActivity()).dismissPleaseDialog();
                }
            });
        }
    }

    /**
     * The three-dot menu offers report, block user and not interested. Each action is routed with
     * the row's position.
     */
    @Override
    public void onShowDynamicMoreDialog(RelativeLayout rlQuestionMe, int position) {
        //三个点点击事件
        dynamicMoreDialog = new DynamicMoreDialog(getActivity(), new DynamicMoreDialog.OnDynamicListener() {
            @Override
            public void onReportDynamic() {
                onDatingReport(position);
            }

            @Override
            public void onShieldDynamic() {
                onUserBlock(position);
            }

            @Override
            public void onNotInterestDynamic() {
                //本条不感兴趣
                onDynamicBlock(position);
            }
        });
        dynamicMoreDialog.show();
    }

    @Override
    public void onDianZan(
            long dyamicId, int position, DatingModle datingModle, TextView tvZan, ImageView ivZan) {
        // isLike is read before the request. It chooses the endpoint and the branch taken on
        // success; a liked post goes to remove_like, then gets the default icon, is_like false,
        // and the user's own avatar is removed from like_list.
        boolean isLike = datingModle.isIs_like();
        ((BaseActivity) getActivity()).showPleaseDialog();
        //点的是本身否则点赞
        LogicRequest.apiZanLogic((BaseActivity) getActivity(),
                isLike ? "/dating/remove_like/" : "/dating/add_like/",
                dyamicId, new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        ((BaseActivity) getActivity()).dismissPleaseDialog();
                        // optInt gives 0 when like_count is missing. A count of 0 shows the gc_zan
                        // label instead of the number.
                        int likeCount = jsonObject.optInt("like_count");
                        if (likeCount > 0) {
                            tvZan.setText(String.valueOf(likeCount));
                        } else {
                            tvZan.setText(R.string.gc_zan);
                        }
                        if (isLike) {
                            ivZan.setImageResource(R.drawable.default_zan);
                            tvZan.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorMinorText));
                            datingModle.setIs_like(false);
                            removeLikeHead();
                        } else {
                            ivZan.setImageResource(R.drawable.checked_zan);
                            tvZan.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorMain));
                            datingModle.setIs_like(true);
                            addLikeHead();
                        }
                        datingModle.setLike_count(likeCount);
                        // Redraws only this row from the updated model.
                        guangChangAdapter.notifyItemChanged(position);
                    }

                    //自己头像加入列表
                    private void addLikeHead() {
                        // Adds the current user's avatar and id as a new LikeList entry at the end
                        // of the post's like list.
                        List<LikeList> likeLists = datingModle.getLike_list();
                        LikeList likeList = new LikeList();
                        likeList.setHead_image_path(DatingUser.getInstance().getHead_image_path(getActivity()));
                        likeList.setUser_id(DatingUser.getInstance().getUser_id(getActivity()));
                        likeLists.add(likeList);
                        datingModle.setLike_list(likeLists);
                    }

                    //自己头像去掉移除
                    private void removeLikeHead() {
                        List<LikeList> likeLists = datingModle.getLike_list();
                        // Removes only the first entry whose user id matches the current user,
                        // then stops.
                        for (int i = 0; i < likeLists.size(); i++) {
                            if (likeLists.get(i).getUser_id() == DatingUser.getInstance().getUser_id(getActivity())) {
                                likeLists.remove(i);
                                datingModle.setLike_list(likeLists);
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFail(int failCode, String failMsg) {
                        ((BaseActivity) getActivity()).dismissPleaseDialog();
                        // On failure the dialog is closed and a toast is shown; the views and the
                        // model stay unchanged.
                        ToastHelper.failed(getActivity(), failMsg);
                    }
                });
    }

    @Override
    public void onComment(long dating_id) {
        // Opens the same comment screen as tapping the row itself.
        Intent intent = new Intent(getActivity(), CommentActivity.class);
        intent.putExtra("dating_id", dating_id);
        getActivity().startActivity(intent);
    }

    private void onDynamicBlock(int position) {
        HashMap<String, Object> params = new HashMap<>();
        // Sends the post id as blocked_dating_id. On success the row is removed locally without a
        // reload.
        params.put("blocked_dating_id", datingList.get(position).getDating_id());
        LogicRequest.apiDatingBlock((BaseActivity) getActivity(), params, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse data) {
                dynamicMoreDialog.dismiss();
                datingList.remove(position);
                guangChangAdapter.notifyItemRemoved(position);
            }

            @Override
            public void onFail(BaseResponse errorData) {
                ToastHelper.failed(getActivity(), errorData.getMessage());
            }
        });
    }

    private void onUserBlock(int position) {
        // Blocks the post's author through /user/block/<user_id>. On success the feed reloads from
        // page 1 and the user is saved to the local block list.
        LogicRequest.apiUserActionLogin((BaseActivity) getActivity(), null, "/user/block/" + datingList.get(position).getUser_id(), new BaseResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        dynamicMoreDialog.dismiss();
                        page_index = 1;
                        isLastPage = false;
                        getDatingList();
                        refreshBlockList(position);
                    }

                    @Override
                    public void onFail(BaseResponse errorData) {
                        ToastHelper.failed(getActivity(), errorData.getMessage());
                    }
                }
        );
    }

    private void refreshBlockList(int position) {
        UserData userData = new UserData();
        // Stores only user_id in the new entry and saves the whole list under the per-user key.
        // Blocking the same user twice adds a second entry.
        userData.setUser_id(datingList.get(position).getUser_id());
        userBeans.add(userData);
        SharedPreferencesHelper.setObject(getActivity(), userBeans, blockIdsKey);
    }

    /**
     * The loading dialog is shown before the request and switched to a success state afterwards.
     * On failure the dialog is dismissed and a toast is shown.
     */
    private void onDatingReport(int position) {
        HashMap<String, Object> params = new HashMap<>();
        // The reported post is sent as reported_dating_id, read from datingList at the row's
        // position.
        params.put("reported_dating_id", datingList.get(position).getDating_id());
        LoadingDialog dialog = new LoadingDialog(getActivity(), getString(R.string.dialog_submission_title), getString(R.string.dialog_submission_remind));
        dialog.show();
        LogicRequest.apiUserActionLogin((BaseActivity) getActivity(), params, "/dating/report", new BaseResponseCallback() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        // On success the dialog stays open and switches to the success text, and
                        // the three-dot menu closes.
                        dialog.setLoadingState(getString(R.string.dialog_submission_success), getString(R.string.dialog_report_success_remind));
                        dynamicMoreDialog.dismiss();
                    }

                    @Override
                    public void onFail(BaseResponse errorData) {
                        dialog.dismiss();
                        ToastHelper.failed(getActivity(), errorData.getMessage());
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initBaseData, so this fragment receives no more events
        // after it is destroyed.
        EventBus.getDefault().unregister(this);//订阅解除
    }

    /**
     * Nothing is written to outState and super is not called, so this method saves no fragment or
     * view state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
