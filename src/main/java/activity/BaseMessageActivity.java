/*
 * Lists the stored messages of one type group for the logged-in user. `initBody` reads a
 * `DBMessageList` from the "dbMessageList" intent extra and queries the local DBFlow database with
 * its group id and the current user id, newest id first. It hands the list to
 * `BaseMessageAdapter`. Adapter callbacks come back through `onItemDelete`, `onItemCreate` and
 * `onItemClick`; only delete has behaviour here.
 */
package activity;

import adapter.BaseMessageAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.ixdevia.R;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import dbmodels.DBMessage;
import dbmodels.DBMessageList;
import dbmodels.DBMessage_Table;

import java.util.ArrayList;

import models.BaseUser;

/**
 * 继承BaseActivity，添加自身的控件和功能
 */
public abstract class BaseMessageActivity extends BaseActivity
        implements BaseMessageAdapter.OnAdapterItemClickListener {
    protected ListView listview;
    protected ImageView backImageView;
    protected TextView topTextView;
    protected RelativeLayout headBarRelativeLayout;

    /**
     * Must arrive in the intent, because `getMessageData` reads its `message_type_group_id`.
     */
    private DBMessageList dbMessageList;
    private BaseMessageAdapter baseMessageAdapter;
    /**
     * The same list object the adapter displays, so changes here show after
     * `notifyDataSetChanged`.
     */
    private ArrayList<DBMessage> messageEntity;

    @Override
    protected int getChildrenView() {
        return R.layout.ixdevia_message_list_layout;
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initBody() {
        listview = (ListView) findViewById(R.id.listview);
        topTextView = (TextView) findViewById(R.id.ixdevia_top_text);
        headBarRelativeLayout = (RelativeLayout) findViewById(R.id.ixdevia_head_bar);
        backImageView = (ImageView) findViewById(R.id.ixdevia_return);
        // Gives the header's return icon a dark image and its own finish listener.
        backImageView.setImageResource(R.drawable.back_black);
        backImageView.setVisibility(View.VISIBLE);
        backImageView.setOnClickListener(v -> finish());
        
        dbMessageList = (DBMessageList) getIntent().getSerializableExtra("dbMessageList");
        getMessageData();
        // Built after the query, so the adapter receives the filled list.
        baseMessageAdapter = new BaseMessageAdapter(this, messageEntity);
        listview.setAdapter(baseMessageAdapter);
    }

    //按消息类型分组和当前登录用户，从数据库查询消息记录，按id倒序
    private void getMessageData() {
        // Both filters must match; the user id is converted with `Long.valueOf`, and descending
        // order by id puts the newest message first.
        messageEntity = (ArrayList<DBMessage>) SQLite.select()
                .from(DBMessage.class)
                .where(DBMessage_Table.message_type_group_id.eq(Integer.valueOf(dbMessageList.message_type_group_id)),
                        DBMessage_Table.login_user_id.eq(Long.valueOf(BaseUser.getInstance().getUser_id(this))))
                .orderBy(DBMessage_Table.id, false)
                .queryList();
    }
    
    @Override
    public void onItemDelete(int position) {
        // Removes the row only from the displayed in-memory list; this method issues no database
        // delete.
        messageEntity.remove(position);
        baseMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemCreate(View view, DBMessage messageEntity) {

    }

    @Override
    public void onItemClick(DBMessage messageEntity) {

    }
}
