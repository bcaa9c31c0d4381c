/*
 * Shows the logged-in user's square messages from the local DBFlow store in a vertical list that
 * grows only through load-more. initHead creates the backing list and sets up the layout so that
 * pull-to-refresh is off and load-more is on. initBody binds the adapter to that same list and
 * then loads the first page. Each later footer load reads the next older page, using messageId as
 * a keyset cursor. Loading stops for good once a page comes back short.
 */
package cn.net.ixdevia.marryme.activity;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.adaper.GCMessageAdapter;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.CoustomBallPulseFooter;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

import dbmodels.DBMessage;
import dbmodels.DBMessage_Table;

import java.util.ArrayList;

import models.BaseUser;

/**
 * Lists locally stored messages of group 2400 for the logged-in user, newest message_id first. Pages of
 * ten are read from the local database each time the footer loads more.
 */
public class GuangChangMessageActivity extends BaseDatingActivity {
    RecyclerView messageRecycleView;
    SmartRefreshLayout refreshLayout;
    private GCMessageAdapter gcMessageAdapter;
    private ArrayList<DBMessage> messageEntity;
    /**
     * Paging cursor. 0 means nothing is loaded yet; after each non-empty page it holds the
     * smallest message_id shown so far.
     */
    private long messageId;


    @Override
    protected void initHead() {
        super.initHead();

        tvTitle.setText("广场消息");
        // The adapter built in initData wraps this same list instance, so appending to it and
        // notifying is how new rows appear.
        messageEntity = new ArrayList<>();
        initRefresh();
    }

    @Override
    protected void initBody() {
        super.initBody();
        // initData has to run first: getMessageList calls notifyDataSetChanged on the adapter that
        // initData creates.
        initData();
        getMessageList();
    }

    private void initRefresh() {
        CoustomBallPulseFooter footer = new CoustomBallPulseFooter(this);
        footer.setBackgroundColor(Color.TRANSPARENT);
        RefreshHeaderWrapper wrapper = new RefreshHeaderWrapper(footer);
        // The ball-pulse view is set as the header, but refresh is switched off below, so only the
        // load-more footer ever triggers loading.
        refreshLayout.setRefreshHeader(wrapper);
        refreshLayout.setPrimaryColorsId(R.color.colorb2, R.color.colorb2);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        // With this off, a first page too short to fill the screen cannot trigger load-more.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getMessageList());
    }

    private void getMessageList() {
        ArrayList<DBMessage> loadMessage = new ArrayList<>();
        loadMessage.clear();

        // The first page has no cursor, so it takes the ten highest message_ids for this user and
        // group.
        if (messageId == 0) {
            loadMessage.addAll(SQLite.select().from(DBMessage.class).where(DBMessage_Table.message_type_group_id.eq(2400), DBMessage_Table.login_user_id.eq(Long.valueOf(BaseUser.getInstance().getUser_id(this)))).orderBy(DBMessage_Table.message_id, false).limit(10).queryList());
        } else {
            // Later pages only take ids below the cursor. Example: if the first page held ids
            // 50..41, the cursor is 41 and this query returns 40..31.
            loadMessage.addAll(SQLite.select().from(DBMessage.class).where(DBMessage_Table.message_type_group_id.eq(2400), DBMessage_Table.login_user_id.eq(Long.valueOf(BaseUser.getInstance().getUser_id(this))), DBMessage_Table.message_id.lessThan(messageId)).orderBy(DBMessage_Table.message_id, false).limit(10).queryList());
        }
        messageEntity.addAll(loadMessage);

        // Fewer than ten rows means the store is exhausted. For example, a page of 3 rows marks no
        // more data and turns load-more off for the rest of this activity.
        if (loadMessage.size() < 10) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.setEnableLoadMore(false);
        }
        if (loadMessage.size() > 0) {
            // Rows come newest first, so the last row has the smallest id. That id becomes the
            // cursor for the next page.
            this.messageId = loadMessage.get(loadMessage.size() - 1).message_id;
        }

        runOnUiThread(() -> gcMessageAdapter.notifyDataSetChanged());
        // Ends the footer's loading state whether or not any rows were found.
        refreshLayout.finishLoadMore();
    }

    private void initData() {
        gcMessageAdapter = new GCMessageAdapter(R.layout.message_guangchang_item, messageEntity);
        gcMessageAdapter.bindToRecyclerView(messageRecycleView);
        gcMessageAdapter.openLoadAnimation();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageRecycleView.setLayoutManager(layoutManager);
        messageRecycleView.setAdapter(gcMessageAdapter);
    }

    @Override
    protected int getChildrenView() {
        return R.layout.message_guangchang_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageEntity != null) {
            messageEntity.clear();
            messageEntity = null;
        }
    }
}
