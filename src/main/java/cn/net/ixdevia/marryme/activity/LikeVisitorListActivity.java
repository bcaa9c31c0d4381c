/*
 * Shows a paged list of like or visit records in two tabs: received and given. The "isLikePage"
 * extra chooses which kind. url holds the current list key and pageIndex the 1-based page. getList
 * fetches that page and either replaces the list (page 1) or appends to it. Pull-to-refresh,
 * load-more and tab clicks change url or pageIndex before calling getList. Deleting a row calls a
 * path chosen by the list kind and the checked tab, and removes the row locally once the call
 * succeeds.
 */
package cn.net.ixdevia.marryme.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.BaseResponseCallback;
import api.GenericCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.adaper.LikeVisitAdapter;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.LikeVisitModel;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.CoustomBallPulseFooter;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

import java.util.ArrayList;
import java.util.List;

import library.ToastHelper;

import models.BaseResponse;

import view.RecyclerViewNoBugLinearLayoutManager;

/**
 * 用戶列表
 */
public class LikeVisitorListActivity extends BaseDatingActivity implements LikeVisitAdapter.OnDeleteListener {
    /**
     * These view fields are filled by LikeVisitorListActivity$$ViewInjector.inject and cleared by
     * its reset.
     */
    RadioButton rb0;
    RadioButton rb1;
    RadioGroup rbGroup;
    ImageView ivLoading;
    RecyclerView visitorRecyclerView;
    SmartRefreshLayout refreshLayout;
    private boolean isLikePage;
    private LikeVisitAdapter visitorAdapter;
    private List<LikeVisitModel.ListBean> likeVisitModelList = new ArrayList<>();
    /**
     * Set from each successful response. getList does nothing while it is true, and refresh or a
     * tab change sets it back to false.
     */
    private boolean isLastPage;
    private String url;
    /**
     * rb0 uses like_me_list or visit_me_list, and rb1 uses i_like_list or i_visit_list.
     */
    private String likeMe = "like_me_list", MeLike = "i_like_list", VisitMe = "visit_me_list", MeVisit = "i_visit_list";//like_me_list, i_like_list, visit_me_list, i_visit_list
    private int pageIndex = 1;
    @Override
    protected void initHead() {
        super.initHead();
    }


    @Override
    protected void initBody() {
        super.initBody();
        initData();
        // The spinner shown here is hidden in both callbacks of the first request.
        DatingUtil.showLoading(this, ivLoading);
        getList();

    }

    private void getList() {
        if (isLastPage) return;
        // Snapshots the key and page so the callbacks can recognise a response for a tab or page
        // that is no longer current.
        final String requestUrl = url;
        final int requestPage = pageIndex;
        LogicRequest.apiLikeVisitList(this, url, pageIndex, new GenericCallback() {
            @Override
            public void onSuccess(Object response) {
                // For example, if the user switches from rb0 to rb1 while page 2 of like_me_list
                // is loading, url no longer matches and the late response is dropped instead of
                // being mixed into the new tab.
                if (!requestUrl.equals(url) || requestPage != pageIndex) return;
                LikeVisitModel model = (LikeVisitModel) response;
                isLastPage = model.isLast_page();
                refreshLayout.setNoMoreData(isLastPage);
                // Page 1 replaces the whole list; later pages append and report only the new
                // range. For example, 20 rows plus a 10-row page inserts positions 20 to 29.
                if (pageIndex == 1) {
                    //第一页
                    likeVisitModelList.clear();
                    likeVisitModelList.addAll(model.getList());
                    visitorAdapter.notifyDataSetChanged();
                } else {
                    int oldSize = likeVisitModelList.size();
                    likeVisitModelList.addAll(model.getList());
                    visitorAdapter.notifyItemRangeInserted(oldSize, model.getList().size());
                }
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore();
                DatingUtil.hideLoading(ivLoading);
                dismissPleaseDialog();
            }

            @Override
            public void onFail(int code, String message) {
                // Rolls back a failed load-more so the next one retries the same page; for
                // example, a failed page 3 leaves pageIndex at 2. A failed page 1 stays at 1.
                if (requestUrl.equals(url) && requestPage == pageIndex && requestPage > 1) pageIndex--;
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                DatingUtil.hideLoading(ivLoading);
                dismissPleaseDialog();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initData() {
        // Falls back to the like lists when the extra is absent.
        isLikePage = getIntent().getBooleanExtra("isLikePage", true);
        url = isLikePage ? likeMe : VisitMe;
        if (isLikePage) {
            rb0.setText(getString(R.string.ac_title_like_me));
            rb1.setText(getString(R.string.ac_title_i_like));
            tvTitle.setText("喜欢消息");
        } else {
            rb0.setText(getString(R.string.ac_title_visit_me));
            rb1.setText(getString(R.string.ac_title_i_visit));
            tvTitle.setText("访问消息");
        }
        // Matches url set above. setChecked does not fire onViewClicked, so the first load comes
        // from initBody's getList.
        rb0.setChecked(true);
        CoustomBallPulseFooter footer = new CoustomBallPulseFooter(this);
        footer.setBackgroundColor(Color.TRANSPARENT);
        // A ball-pulse footer view is wrapped so it can act as the pull-to-refresh header.
        RefreshHeaderWrapper refreshHeaderWrapper = new RefreshHeaderWrapper(footer);
        refreshLayout.setRefreshHeader(refreshHeaderWrapper);
        refreshLayout.setPrimaryColorsId(R.color.colorb2, R.color.colorb2);
        // The adapter shares likeVisitModelList, so getList's in-place edits plus the notify calls
        // keep it in step.
        visitorAdapter = new LikeVisitAdapter(R.layout.activity_visitor_item, likeVisitModelList);
        visitorAdapter.setOnDeleteListener(this);
        visitorAdapter.bindToRecyclerView(visitorRecyclerView);
        visitorAdapter.openLoadAnimation();
        RecyclerViewNoBugLinearLayoutManager manger = new RecyclerViewNoBugLinearLayoutManager(this);
        manger.setOrientation(LinearLayoutManager.VERTICAL);
        visitorRecyclerView.setLayoutManager(manger);
        visitorRecyclerView.setAdapter(visitorAdapter);
        //刷新
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Load-more is not offered when the rows do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        //加载更多
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (!isLastPage) {
                // The page is increased before getList reads it, and onFail undoes the increase if
                // the load fails.
                pageIndex++;
                getList();
            } else {
                refreshLayout.finishLoadMore();
            }

        });


        //下拉刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh restarts from page 1 and clears the last-page flag, so getList's early
            // return cannot block it.
            pageIndex = 1;
            isLastPage = false;
            refreshLayout.setEnableLoadMore(true);
            getList();
        });
    }

    @Override
    protected int getChildrenView() {
        return R.layout.activity_user_list;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb0:
                if (isLikePage) {
                    url = likeMe;
                } else {
                    url = VisitMe;
                }
                pageIndex = 1;
                isLastPage = false;
                // The blocking dialog shown here is dismissed in either callback of getList.
                showPleaseDialog();
                getList();
                break;
            case R.id.rb1:
                if (isLikePage) {
                    url = MeLike;
                } else {
                    url = MeVisit;
                }
                pageIndex = 1;
                isLastPage = false;
                showPleaseDialog();
                getList();
                break;
        }
    }

    @Override
    public void onDeleteItem(long home_id, int position) {
        // delete_his_like, delete_my_like
        if (isLikePage) {
            // rb0, the received tab, deletes through the "his" path; rb1, the given tab, deletes
            // through the "my" path.
            deleteLikeVisit(rb0.isChecked() ? "/user/delete_his_like/" : "/user/delete_my_like/", home_id, position);
        } else {
            deleteLikeVisit(rb0.isChecked() ? "/user/delete_his_visit/" : "/user/delete_my_visit/", home_id, position);
        }
    }

    private void deleteLikeVisit(String path, long homeId, int position) {
        showPleaseDialog();
        LogicRequest.apiDeleteVisitLike(this, path, homeId, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissPleaseDialog();
                // Uses the row position captured when delete was tapped.
                likeVisitModelList.remove(position);
                visitorAdapter.notifyItemRemoved(position);
            }

            @Override
            public void onFail(BaseResponse response) {
                dismissPleaseDialog();
                // On failure the list stays unchanged and the server's message is shown.
                ToastHelper.failed(LikeVisitorListActivity.this, response.getMessage());
            }
        });
    }
}
