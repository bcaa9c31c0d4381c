/*
 * Abstract list of the logged-in user's conversations, read from a local DBFlow table and shown in
 * a RecyclerView; tapping a row opens a configurable activity with the row as an extra. On first
 * lazy load, initView finds the views, builds the adapter and starts a load, registers with
 * EventBus and sets up a BroadcastPresenter. The list reloads on that broadcast, on a send-result
 * event, or when a row with unread messages is tapped.
 */
package fragment;

import adapter.BaseMessageRecyAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import dbmodels.DBMessage;
import dbmodels.DBMessageList;
import dbmodels.DBMessageList_Table;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import library.AppExecutorsUtils;

import models.BaseUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.BroadcastPresenter;
import presenter.IPresenter;

import view.RecyclerViewNoBugLinearLayoutManager;

/**
 * Function：显示消息列表，点击item进入详情*/
public  abstract class BaseMessageListFragment extends BaseLazyFragment implements BroadcastPresenter.OnReceiveListener, BaseMessageRecyAdapter.OnAdapterItemListener {
	protected ImageView ivFloatButton;
	protected LinearLayout llContentView;
	protected BaseMessageRecyAdapter messageListAdapter;
	protected ArrayList<DBMessageList> totalMessageList;
	protected RecyclerView recyclerView;
	private Class<?> baseMessageActivityClass;
	protected Executor executor;
	/**
	 * Read only when initAdapter builds the adapter, so setShowUnreadCount must be called before
	 * the first lazy load to take effect.
	 */
	protected boolean isShowUnreadCount = true;//是否显示未读消息条数

	public void setBaseMessageActivityClass(Class<?> baseMessageActivityClass) {
		this.baseMessageActivityClass = baseMessageActivityClass;
	}

	public void setShowUnreadCount(boolean showUnreadCount) {
		isShowUnreadCount = showUnreadCount;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ixdevia_message_recylist_layout;
	}

	@Override
	protected void initView() {
		findById(mRootView);
		initAdapter();
		// Registration happens on first load, not on creation, so events posted before then are
		// not received.
		EventBus.getDefault().register(this);
		initMyData();
	}

	private void findById(View view) {
		recyclerView = (RecyclerView) view.findViewById(R.id.listview);
		llContentView = (LinearLayout) view.findViewById(R.id.llContentView);
		ivFloatButton = (ImageView) view.findViewById(R.id.ivFloatButton);
	}

	private void initMyData() {
		presenters = new IPresenter[1];
		// presenters is set after BaseFragment lifecycle callbacks may already have run, so this
		// presenter only sees the callbacks that come after the first load.
		presenters[0] = new BroadcastPresenter(this, "ixdevia.message");//消息广播的指令
	}

	private void initAdapter() {
		totalMessageList = new ArrayList<>();
		executor = AppExecutorsUtils.getInstance().diskIO();
		// The load starts before messageListAdapter is assigned. Its UI-thread callback is posted
		// from the executor, and since initView runs on the main thread, the callback runs only
		// after the adapter is set.
		updateMessageList();
		RecyclerViewNoBugLinearLayoutManager viewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
		viewNoBugLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
		messageListAdapter = new BaseMessageRecyAdapter(R.layout.ixdevia_message_list_item_layout, totalMessageList, this);
		messageListAdapter.setShowUnreadCount(isShowUnreadCount);
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setLayoutManager(viewNoBugLinearLayoutManager);
		recyclerView.setAdapter(messageListAdapter);
	}

	protected void updateMessageList() {
		if (executor == null) {
			executor = AppExecutorsUtils.getInstance().diskIO();
		}
		final Activity activity = getActivity();
		// A detached fragment has no activity to read the user id from or to post back to, so the
		// reload is skipped.
		if (activity == null) {
			return;
		}
		executor.execute(() -> {
			// The query runs off the main thread; the list the adapter shows is cleared, refilled
			// and notified on the UI thread.
			// Runs on the disk-IO executor and loads every conversation of the logged-in user,
			// highest message_id first. The user id must parse as a long, or Long.valueOf throws
			// on that thread.
			final List<DBMessageList> loaded = SQLite.select().from(DBMessageList.class).where(DBMessageList_Table.login_user_id.eq(Long.valueOf(BaseUser.getInstance().getUser_id(activity)))).orderBy(DBMessageList_Table.message_id, false).queryList();
			activity.runOnUiThread(() -> {
				// Clearing and refilling keeps the same list instance the adapter was built over;
				// assigning a new list would leave the adapter showing the old one.
				totalMessageList.clear();
				totalMessageList.addAll(loaded);
				messageListAdapter.notifyDataSetChanged();
			});
		});
	}

	@Override
	public void onReceive(Context mContext, Intent intent) {
		updateMessageList();
	}

	@Override
	public void onItemClick(DBMessageList dbMessageList) {
		// When the tapped conversation had unread messages, the list reloads before the detail
		// screen opens. If no activity class is set, the tap opens nothing.
		if (dbMessageList.unread_count != 0) {
			updateMessageList();
		}
		if (baseMessageActivityClass != null) {
			Intent intent = new Intent(getActivity(), baseMessageActivityClass);
			intent.putExtra("dbMessageList", dbMessageList);
			startActivity(intent);
		}
	}

	@Override
	public void onItemDelete(int position) {
		// Removes the row from the in-memory list only, by position; the next reload rebuilds the
		// list from the query result.
		totalMessageList.remove(position);
		messageListAdapter.notifyDataSetChanged();
	}

	/**
	 * Hook for subclasses, called on the main thread for each DBMessage posted on EventBus; it
	 * does nothing here.
	 */
	protected void onHandelDBMessage(DBMessage dbMessage) {

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHeadEvent(Object object) {
		// Only these two exact string keys trigger a reload; other strings are ignored.
		if (object instanceof String) {
			String EventKey = (String) object;
			if ("sendMessageSuccess".equals(EventKey) || "sendMessageFial".equals(EventKey)) {
				updateMessageList();
			}
		} else if (object instanceof DBMessage) {
			DBMessage dbMessage = (DBMessage) object;
			onHandelDBMessage(dbMessage);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onItemCreate(BaseViewHolder viewHolder, DBMessageList dbMessageList) {

	}
}
