/*
 * Shows one user's dating posts as a paged pull-to-refresh list and handles the actions that each
 * post row reports back. initView sets up the adapter and the refresh layout and then loads page
 * 1. Pull-down, load-more and the "addDating" or "deleteDating" bus events all end in
 * getMyDynamic, which reads the shared page_index and isLastPage to decide whether to replace or
 * append to datingList. setUrl should be called before initView, because initRefresh reads userId
 * only once. The row callbacks open images, videos and comments, delete a post (which then reloads
 * through the bus) or toggle a like in place.
 */
package cn.net.ixdevia.marryme.fragment;

import activity.BaseActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.net.ixdevia.marryme.activity.CommentActivity;
import cn.net.ixdevia.marryme.activity.ImageWatcherActivity;
import cn.net.ixdevia.marryme.activity.MyLikeAndComentActivity;
import cn.net.ixdevia.marryme.adaper.GuangChangAdapter;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.DatingList;
import cn.net.ixdevia.marryme.model.DatingModle;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.LikeList;
import cn.net.ixdevia.marryme.util.DatingUtil;
import cn.net.ixdevia.marryme.view.WrapContentHeightViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.CoustomBallPulseFooter;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

import fragment.BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

import library.ToastHelper;

import models.BaseResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MyDynamicFragment extends BaseLazyFragment implements GuangChangAdapter.OnDynamicListener {
    /**
     * These five fields are package-private so the view injector can assign them; they are null
     * until injection.
     */
    RecyclerView datingRecyclerView;
    SmartRefreshLayout refreshLayout;
    ImageView ivLoading;
    RelativeLayout rlLoading;
    LinearLayout llNextComment;
    private GuangChangAdapter guangChangAdapter;
    /**
     * The same list is handed to the adapter in initRefresh; getMyDynamic mutates it in place and
     * then notifies the adapter.
     */
    private List<DatingModle> datingList = new ArrayList<>();

    /**
     * Each response sets this flag, and load-more stops sending requests while it is true.
     */
    private boolean isLastPage;
    /**
     * Page numbers start at 1, and page 1 means the response replaces the list instead of
     * extending it.
     */
    private int page_index = 1;
    private long userId;
    private WrapContentHeightViewPager viewPager;
    /**
     * If this is set before initView, the root view is registered with the pager at position 1.
     */
    public void setViewPager(WrapContentHeightViewPager viewPager) {
        this.viewPager = viewPager;
    }
    private int pageSize = 10;

    private String url = "/dating/dating_list";
    /**
     * url is read on every request, but userId also picks the listener mode once in initRefresh,
     * so this must run before initView for both to apply.
     */
    public void setUrl(String url, int pageSize, long userId){
        this.url = url;
        this.userId = userId;
        this.pageSize = pageSize;
    }

    /**
     * initRefresh must come before getMyDynamic, because the response callback uses
     * guangChangAdapter and refreshLayout, which initRefresh sets up.
     */
    private void initBaseData() {
        EventBus.getDefault().register(this);
        DatingUtil.showLoading(getActivity(), ivLoading, rlLoading);
        llNextComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyLikeAndComentActivity.class);
                startActivity(intent);
            }
        });
        initRefresh();
        getMyDynamic();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void initView() {
        initBaseData();
        if(viewPager!=null)
            viewPager.setObjectForPosition(mRootView, 1);
        datingRecyclerView.setFocusable(false);
    }

    /**
     * Unlike pull-to-refresh and the bus handler, this leaves isLastPage and the load-more switch
     * alone; the next response sets both again.
     */
    void refreshDynamic(){
        page_index = 1;
        getMyDynamic();
    }

    /**
     * Only the two exact strings trigger a reload; any other posted object is ignored.
     * onRightAction posts "deleteDating" itself, so a delete also lands here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Object object) {
        if (object instanceof String) {
            if ("addDating".equals(object) || "deleteDating".equals(object)) {
                page_index = 1;
                isLastPage = false;
                refreshLayout.setEnableLoadMore(true);
                getMyDynamic();
            }
        }
    }

    private void initRefresh() {
        guangChangAdapter = new GuangChangAdapter(datingList);
        guangChangAdapter.openLoadAnimation();
        guangChangAdapter.bindToRecyclerView(datingRecyclerView);
        // Passes mode 1 when the shown user is the logged-in user and mode 2 otherwise.
        if (userId == DatingUser.getInstance().getUser_id(getActivity())) {
            guangChangAdapter.setOnDatingClickListener(this, 1);
        } else {
            guangChangAdapter.setOnDatingClickListener(this, 2);
        }
        guangChangAdapter.setPreLoadNumber(3);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        datingRecyclerView.setLayoutManager(layoutManager);
        datingRecyclerView.setAdapter(guangChangAdapter);
        datingRecyclerView.setNestedScrollingEnabled(false);
        // The ball-pulse footer is wrapped so it can act as the pull-down header.
        CoustomBallPulseFooter coustomBallPulseFooter = new CoustomBallPulseFooter(getActivity());
        coustomBallPulseFooter.setBackgroundColor(Color.TRANSPARENT);
        RefreshHeaderWrapper headerWrapper = new RefreshHeaderWrapper(coustomBallPulseFooter);
        refreshLayout.setRefreshHeader(headerWrapper);
        refreshLayout.setPrimaryColorsId(R.color.colorb2, R.color.colorb2);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // With this off, load-more does not fire while the list is still shorter than the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        // The page number goes up before the request, and onFail steps it back. For example, if
        // page 3 fails, page_index returns to 2, so the next pull asks for page 3 again.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (!isLastPage) {
                ++page_index;
                getMyDynamic();
            } else {
                refreshLayout.finishLoadMore();
            }
        });
        // Resetting isLastPage and re-enabling load-more matters because a previous last-page
        // response turned load-more off.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
                page_index = 1;
                isLastPage = false;
                refreshLayout.setEnableLoadMore(true);
                getMyDynamic();
        });
    }

    /**
     * The callback reads page_index when the response arrives, not when the request is sent, to
     * choose between replacing and appending.
     */
    private void getMyDynamic(){
        LogicRequest.apiGetMyDatingList((BaseActivity) getActivity(), url, pageSize, userId,page_index, new GenericCallback<DatingList>() {
            @Override
            public void onSuccess(final DatingList response) {
                // The load-more switch and the no-more-data footer both follow the server's
                // last-page flag.
                isLastPage = response.isLast_page();
                if (isLastPage) {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setNoMoreData(false);
                }
                // When appending, only the new range is notified. For example, with 10 rows and 10
                // new ones, the size becomes 20, startIndex is 20 − 10 = 10, and rows 10 to 19 are
                // inserted.
                if (page_index == 1) {
                    datingList.clear();
                    datingList.addAll(response.getList());
                    guangChangAdapter.notifyDataSetChanged();
                } else {
                    datingList.addAll(response.getList());
                    int startIndex = datingList.size() - response.getList().size();
                    guangChangAdapter.notifyItemRangeInserted(startIndex, response.getList().size());
                }
                // Both indicators are finished whichever gesture started the request, so neither
                // stays spinning.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore();
                DatingUtil.hideLoading(ivLoading, rlLoading);
            }

            @Override
            public void onFail(int errorCode, String message) {
                // On failure the list keeps its current contents and the page number steps back.
                if (page_index > 1) {
                    page_index--;
                }
                // Passing false marks the refresh as failed. The loading view is hidden on this
                // path too, so a failed first load does not leave it showing.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore();
                DatingUtil.hideLoading(ivLoading, rlLoading);

            }
        });
    }
    @Override
    public void onShowDynamicMoreDialog(RelativeLayout rlLikeAndHide, int dating_position) {

    }

    @Override
    public void onClickImage(ImageView imageView, int position, ArrayList<String> urlList) {
        // Opens the viewer at the tapped image's index within the post's URL list, passing the
        // tapped ImageView along.
        ImageWatcherActivity.start(getActivity(), position, urlList, false, imageView);

    }

    @Override
    public void onClickVideo(String path) {
        DatingUtil.playSingleVideo((BaseActivity) getActivity(), path);

    }

    @Override
    public void onRightAction(DatingModle datingModle, int action_type, int delete_position, ImageView ivUserSex) {
        // Any action_type other than 1 does nothing.
        if(action_type==1){//删除
            ((BaseDatingActivity)getActivity()).showPleaseDialog();
            // The post id is appended to the delete path. On success the "deleteDating" event
            // reaches onEventBus, which reloads page 1.
            LogicRequest.apiUserActionLogin((BaseActivity) getActivity(),null, "/dating/delete/" + datingModle.getDating_id(), new BaseResponseCallback() {
                @Override
                public void onSuccess(final BaseResponse response) {
                    ToastHelper.success(getActivity(), "Success");
                    EventBus.getDefault().post("deleteDating");
                    ((BaseDatingActivity)getActivity()).dismissPleaseDialog();
                }

                @Override
                public void onFail(BaseResponse response) {
                    ToastHelper.failed(getActivity(), response.getMessage());
                    ((BaseDatingActivity)getActivity()).dismissPleaseDialog();
                }
            });
        }
    }

    /**
     * Toggles the like state of one post. The like flag captured before the request picks between
     * the remove and add endpoints. On success it updates the row's views, the model's flag, its
     * like list and its count, then refreshes that row.
     */
    @Override
    public void onDianZan(long datingId, int position,
                          final DatingModle datingModle,
                          final TextView tvZan, final ImageView ivZan) {
        final boolean like = datingModle.isIs_like();
        ((BaseActivity)getActivity()).showPleaseDialog();
        String url = like ? "/dating/remove_like/" : "/dating/add_like/";
        LogicRequest.apiZanLogic((BaseActivity) getActivity(),url, datingId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                ((BaseActivity)getActivity()).dismissPleaseDialog();
                // optInt yields 0 when the key is absent, so a missing count shows the placeholder
                // text.
                int likeCount = result.optInt("like_count");
                if (likeCount > 0) {
                    tvZan.setText(String.valueOf(likeCount));
                } else {
                    tvZan.setText(R.string.gc_zan);
                }
                if (like) {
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
                // The count is stored only after removeLikeHead has run, so that method still sees
                // the old count.
                datingModle.setLike_count(likeCount);
                guangChangAdapter.notifyItemChanged(position);
            }

            @Override
            public void onFail(int errorCode, String message) {
                ((BaseActivity)getActivity()).dismissPleaseDialog();
                ToastHelper.failed(getActivity(), message);
            }

            // Appends an entry for the current user, with their head image path and id, to the
            // post's like list.
            private void addLikeHead() {
                List<LikeList> likeLists = datingModle.getLike_list();
                LikeList likeList = new LikeList();
                likeList.setHead_image_path(DatingUser.getInstance().getHead_image_path(getActivity()));
                likeList.setUser_id(DatingUser.getInstance().getUser_id(getActivity()));
                likeLists.add(likeList);
                datingModle.setLike_list(likeLists);
            }

            // The loop runs up to the stored like count, which still holds the old value here, and
            // it removes only the first entry whose user id matches the current user.
            private void removeLikeHead() {
                List<LikeList> likeLists = datingModle.getLike_list();
                for (int i = 0; i < datingModle.getLike_count(); i++) {
                    if (likeLists.get(i).getUser_id() == DatingUser.getInstance().getUser_id(getActivity())) {
                        likeLists.remove(i);
                        datingModle.setLike_list(likeLists);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onComment(long datingId) {
        Intent intent = new Intent(getActivity(), CommentActivity.class);
        // CommentActivity receives the post id under the "dating_id" extra.
        intent.putExtra("dating_id", datingId);
        getActivity().startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initBaseData, so the fragment stops receiving bus
        // events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_dynamic_layout;
    }
}
