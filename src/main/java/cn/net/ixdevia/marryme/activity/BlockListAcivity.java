/*
 * Shows the signed-in user's block list in a paged, pull-to-refresh list and lets the user unblock
 * entries. initHead sets up the refresh layout and adapter, loads a per-user cached list of
 * blocked users from shared preferences, and then requests page 1. getList fetches the page held
 * in pageIndex and either replaces the rows (page 1) or appends to them. The load-more and refresh
 * listeners change pageIndex and isLastPage before calling it. Unblocking calls the server,
 * removes the row at its position and drops the matching user from the cached list.
 */
package cn.net.ixdevia.marryme.activity;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import api.BaseResponseCallback;
import api.GenericCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.adaper.BlockListAdapter;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.BlockList;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.UserData;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.CoustomBallPulseFooter;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

import java.util.ArrayList;
import java.util.List;

import library.SharedPreferencesHelper;
import library.ToastHelper;

import models.BaseResponse;

import view.RecyclerViewNoBugLinearLayoutManager;

public class BlockListAcivity extends BaseDatingActivity implements BlockListAdapter.OnDeleteListener {
    RecyclerView rcBlockList;
    ClassicsFooter footer;
    SmartRefreshLayout refreshLayout;
    ImageView ivLoading;
    private BlockListAdapter blockListAdapter;
    private List<BlockList.ListBean> blockLists;
    private boolean isLastPage;
    /**
     * One-based page that getList requests. Load-more raises it, refresh resets it to 1, and a
     * failed later page steps it back.
     */
    private int pageIndex = 1;
    private ArrayList<UserData> userBeans;
    /**
     * Preferences key for the cached blocked users. initBlockedList appends "_" and the user id,
     * so user 42 reads and writes "block_ids_42".
     */
    public String blockIdsKey = "block_ids";

    @Override
    protected void initBody() {
        super.initBody();
    }

    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText(R.string.ac_title_block);
        blockLists = new ArrayList<>();
        // blockLists is created first because the adapter built in initData wraps it. initData
        // also has to run before getList so the first page has an adapter to notify.
        initData();
        initBlockedList();
        getList();
        DatingUtil.showLoading(this, ivLoading);
    }

    private void initBlockedList() {
        blockIdsKey = blockIdsKey + "_" + DatingUser.getInstance().getUser_id(this);
        // The cast assumes an ArrayList<UserData> is stored under this key. When nothing comes
        // back, an empty list is used instead.
        userBeans = (ArrayList<UserData>) SharedPreferencesHelper.getObject(this, blockIdsKey);
        if (userBeans == null) {
            userBeans = new ArrayList<>();
        }
    }

    private void initData() {
        CoustomBallPulseFooter ballPulseFooter = new CoustomBallPulseFooter(this);
        ballPulseFooter.setBackgroundColor(Color.TRANSPARENT);
        // Wraps the ball-pulse footer so it serves as the pull-down refresh header.
        RefreshHeaderWrapper refreshHeader = new RefreshHeaderWrapper(ballPulseFooter);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setPrimaryColorsId(R.color.colorb2, R.color.colorb2);
        blockListAdapter = new BlockListAdapter(R.layout.activity_visitor_item, blockLists);
        blockListAdapter.setOnDeleteListener(this);
        blockListAdapter.bindToRecyclerView(rcBlockList);
        blockListAdapter.openLoadAnimation();
        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rcBlockList.setLayoutManager(manager);
        rcBlockList.setAdapter(blockListAdapter);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Load-more stays off while the rows don't fill the screen. Once setNoMoreData(true) is
        // set, the footer follows the last row.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // On the last page no request is sent; finishLoadMore only ends the spinner.
            if (!isLastPage) {
                pageIndex++;
                getList();
            } else {
                refreshLayout.finishLoadMore();
            }
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts at page 1 and re-enables load-more. getList's setNoMoreData then
            // adjusts it for the new result.
            pageIndex = 1;
            isLastPage = false;
            showPleaseDialog();
            refreshLayout.setEnableLoadMore(true);
            getList();
        });
    }

    @Override
    protected int getChildrenView() {
        return R.layout.activity_block_layout;
    }

    private void getList() {
        LogicRequest.apiBlockList(this, pageIndex, new GenericCallback() {
            @Override
            public void onSuccess(Object obj) {
                BlockList blockList = (BlockList) obj;
                isLastPage = blockList.isLast_page();
                refreshLayout.setNoMoreData(isLastPage);
                // Page 1 replaces the whole list. Later pages append and notify only the new
                // range: 20 existing rows plus 10 new ones inserts positions 20 to 29.
                if (pageIndex == 1) {
                    blockLists.clear();
                    blockLists.addAll(blockList.getList());
                    blockListAdapter.notifyDataSetChanged();
                } else {
                    int start = blockLists.size();
                    blockLists.addAll(blockList.getList());
                    blockListAdapter.notifyItemRangeInserted(start, blockList.getList().size());
                }
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore();
                DatingUtil.hideLoading(ivLoading);
                dismissPleaseDialog();
            }

            @Override
            public void onFail(int code, String msg) {
                // Undoes the load-more increment so the same page is asked for next time; page 1
                // stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                DatingUtil.hideLoading(ivLoading);
                dismissPleaseDialog();
                ToastHelper.failed(BlockListAcivity.this, msg);
            }
        });
    }

    @Override
    public void onDeleteItem(long id, int position) {
        showPleaseDialog();
        String temp = "/user/unblock";
        LogicRequest.apiUserActionLogin(this, null, temp + "/" + id, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissPleaseDialog();
                // Uses the position passed in when delete was tapped and tells the adapter of that
                // single removal.
                blockLists.remove(position);
                blockListAdapter.notifyItemRemoved(position);
                updateBlockedList(id);
            }

            @Override
            public void onFail(BaseResponse response) {
                dismissPleaseDialog();
                ToastHelper.failed(BlockListAcivity.this, response.getMessage());
            }
        });
    }

    private void updateBlockedList(long id) {
        // Removes only the first cached user whose id matches, then breaks so iteration does not
        // continue over the list it just changed. The list is written back even when nothing
        // matched.
        for (UserData data : userBeans){
            if (data.getUser_id() == id){
                userBeans.remove(data);
                break;
            }
        }

        SharedPreferencesHelper.setObject(this, userBeans, blockIdsKey);
    }

}
