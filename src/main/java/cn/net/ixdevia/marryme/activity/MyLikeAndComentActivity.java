/*
 * Lists the user's likes and comments in a paged, pull-to-refresh list. initHead creates the
 * backing list and shows a loading overlay; initBody builds the adapter over that list, configures
 * refresh, then fetches page 1. getMessageList loads the page held in page_index. Its callback
 * replaces the list on page 1 or appends otherwise, toggles load-more from the server's last-page
 * flag, and ends the refresh and load-more animations. The refresh and load-more listeners only
 * adjust page_index and isLastPage before calling it.
 */
package cn.net.ixdevia.marryme.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.GenericCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.adaper.MyLikeCommentAdapter;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.MessageList;
import cn.net.ixdevia.marryme.model.MessageListModle;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.CoustomBallPulseFooter;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

import java.util.ArrayList;
import java.util.List;

public class MyLikeAndComentActivity extends BaseDatingActivity {

    SmartRefreshLayout refreshLayout;
    RecyclerView commentRecyclerView;

    RelativeLayout rlLoading;
    ImageView ivLoading;

    private MyLikeCommentAdapter messageListAdapter;
    private List<MessageListModle> messageListModleList;

    /**
     * This is the 1-based page to request. Load-more increments it before fetching, and a failed
     * load-more decrements it back.
     */
    private int page_index = 1;
    /**
     * Set from each successful response; load-more skips fetching while it is true.
     */
    private boolean isLastPage;

    @Override
    protected int getChildrenView() {
        return R.layout.activity_like_comment_layout;
    }

    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText("我的评论和点赞");
        messageListModleList = new ArrayList<>();
        DatingUtil.showLoading(this, ivLoading, rlLoading);
    }

    @Override
    protected void initBody() {
        super.initBody();
        // initAdapter must precede getMessageList, since the callback notifies messageListAdapter;
        // it also wraps the list that initHead created.
        initAdapter();
        initRefresh();
        getMessageList();
    }

    private void initAdapter() {
        messageListAdapter = new MyLikeCommentAdapter(R.layout.like_comment_item, messageListModleList);
        messageListAdapter.bindToRecyclerView(commentRecyclerView);
        messageListAdapter.openLoadAnimation();
        messageListAdapter.setPreLoadNumber(3);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecyclerView.setLayoutManager(mLayoutManager);
        commentRecyclerView.setAdapter(messageListAdapter);
        commentRecyclerView.setNestedScrollingEnabled(false);
    }

    private void getMessageList() {
        LogicRequest.apiGetMessageList(this, page_index, new GenericCallback<MessageList>() {
            @Override
            public void onSuccess(MessageList body) {
                isLastPage = body.isLast_page();
                if (isLastPage) {
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setNoMoreData(false);
                }
                // Page 1 (the first load or a pull-to-refresh) replaces the contents, while later
                // pages append. For example, 20 items already held plus 10 returned gives
                // notifyItemRangeInserted(20, 10).
                if (page_index == 1) {
                    messageListModleList.clear();
                    messageListModleList.addAll(body.getList());
                    messageListAdapter.notifyDataSetChanged();
                } else {
                    int start = messageListModleList.size();
                    messageListModleList.addAll(body.getList());
                    messageListAdapter.notifyItemRangeInserted(start, body.getList().size());
                }
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore();
                DatingUtil.hideLoading(ivLoading, rlLoading);
            }

            @Override
            public void onFail(int code, String msg) {
                // Rolls back the increment made by load-more, so the next load-more asks for the
                // same page again; for example, a failed page 3 leaves page_index at 2.
                if (page_index > 1) {
                    page_index--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore();
                DatingUtil.hideLoading(ivLoading, rlLoading);
            }
        });
    }

    private void initRefresh() {
        // The ball-pulse footer view is wrapped so that it can serve as the pull-down header.
        CoustomBallPulseFooter coustomBallPulseHeader = new CoustomBallPulseFooter(this);
        coustomBallPulseHeader.setBackgroundColor(Color.TRANSPARENT);
        RefreshHeaderWrapper refreshHeaderWrapper = new RefreshHeaderWrapper(coustomBallPulseHeader);
        refreshLayout.setRefreshHeader(refreshHeaderWrapper);
        refreshLayout.setPrimaryColorsId(R.color.colorb2, R.color.colorb2);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Load-more will not trigger while the list is shorter than the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (!isLastPage) {
                page_index++;
                getMessageList();
            } else {
                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resets paging so the reload starts from page 1, and load-more is available again
            // until a response reports the last page.
            page_index = 1;
            isLastPage = false;
            refreshLayout.setEnableLoadMore(true);
            getMessageList();
        });
    }
}
