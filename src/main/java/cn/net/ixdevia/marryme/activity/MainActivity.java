package cn.net.ixdevia.marryme.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import adapter.FragmentAdapter;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.fragment.GuangChangFragment;
import cn.net.ixdevia.marryme.fragment.MeFragment;
import cn.net.ixdevia.marryme.fragment.MeetFragment;
import cn.net.ixdevia.marryme.fragment.MessageFragment;
import cn.net.ixdevia.marryme.view.PostBottomDialog;

import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import dbmodels.DBMessage;
import dbmodels.DBMessageList;
import dbmodels.DBMessageList_Table;

import fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import library.AppExecutorsUtils;

import models.BaseUser;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.IPresenter;
import presenter.PermissionPresenter;

/**
 * Home screen: the meet, square, message and me tabs in a pager above a tab bar, with a publish
 * button in the middle of the bar that opens PostBottomDialog. A tap on the tab already shown
 * goes to that tab's socrollToTop (a second tap within a second scrolls to the top and refreshes).
 * The chat tab carries the unread count of the conversation list (matches left out, as in
 * MessageFragment). On creation it registers the push token, asks for location (which uploads the
 * position) and sets RESULT_OK, so the sign-up screen that started it closes the sign-up flow when
 * this screen is left.
 */
public class MainActivity extends BaseDatingActivity implements View.OnClickListener {

    private static final int TAB_MEET = 0;
    private static final int TAB_GC = 1;
    private static final int TAB_CHAT = 2;
    private static final int TAB_ME = 3;

    private ViewPager mainViewPager;
    private TextView[] tabViews;
    private TextView tvTabUnread;

    private MeetFragment meetFragment;
    private GuangChangFragment guangChangFragment;

    @Override
    protected int getChildrenView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initHead() {
        super.initHead();
        llHead.setVisibility(View.GONE);
    }

    @Override
    protected void initBody() {
        super.initBody();
        setResult(RESULT_OK);

        mainViewPager = findViewById(R.id.mainViewPager);
        tvTabUnread = findViewById(R.id.tvTabUnread);
        tabViews = new TextView[]{findViewById(R.id.tvTabMeet), findViewById(R.id.tvTabGc),
                findViewById(R.id.tvTabChat), findViewById(R.id.tvTabMe)};
        tabViews[TAB_MEET].setText(getString(R.string.tab_meet));
        tabViews[TAB_GC].setText(getString(R.string.tab_gc));
        tabViews[TAB_CHAT].setText(getString(R.string.tab_chat));
        tabViews[TAB_ME].setText(getString(R.string.tab_me));
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
        findViewById(R.id.tvTabPost).setOnClickListener(this);

        meetFragment = new MeetFragment();
        guangChangFragment = new GuangChangFragment();
        MessageFragment messageFragment = new MessageFragment();
        messageFragment.setRefreshUnreadListener(this::showUnread);
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(meetFragment);
        fragments.add(guangChangFragment);
        fragments.add(messageFragment);
        fragments.add(new MeFragment());

        // FragmentAdapter's pager behaviour calls setUserVisibleHint, which the lazy tabs load on.
        mainViewPager.setAdapter(new FragmentAdapter<>(getSupportFragmentManager(), fragments));
        mainViewPager.setOffscreenPageLimit(fragments.size() - 1);
        mainViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(TAB_MEET);

        // Location (code 1): this constructor runs onCreate, and BaseActivity.onStart then asks
        // for the permission and uploads the position.
        presenters = new IPresenter[]{new PermissionPresenter(this, new int[]{1}, false)};

        registerDeviceToken();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUnread();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvTabPost) {
            new PostBottomDialog(this).show();
            return;
        }
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i].getId() == id) {
                if (mainViewPager.getCurrentItem() == i) {
                    if (i == TAB_MEET) {
                        meetFragment.socrollToTop();
                    } else if (i == TAB_GC) {
                        guangChangFragment.socrollToTop();
                    }
                } else {
                    mainViewPager.setCurrentItem(i, false);
                }
                return;
            }
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(ContextCompat.getColor(this,
                    i == position ? R.color.main_tab_selected : R.color.main_tab_normal));
        }
    }

    /**
     * A conversation was opened ("changeUnRead") or a message was stored: count again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadChanged(Object event) {
        if ("changeUnRead".equals(event) || event instanceof DBMessage) {
            refreshUnread();
        }
    }

    /**
     * Sums unread_count over my conversations except the matches (group 2200), off the main
     * thread, and shows it on the chat tab.
     */
    private void refreshUnread() {
        long userId = BaseUser.getInstance().getUser_id(this);
        AppExecutorsUtils.getInstance().diskIO().execute(() -> {
            long unRead = SQLite.select(Method.sum(DBMessageList_Table.unread_count)).from(DBMessageList.class)
                    .where(DBMessageList_Table.unread_count.greaterThan(0),
                            DBMessageList_Table.message_type_group_id.notEq(2200),
                            DBMessageList_Table.login_user_id.eq(userId))
                    .count();
            runOnUiThread(() -> showUnread(unRead));
        });
    }

    /**
     * No badge at 0; above 99 it reads "99+".
     */
    private void showUnread(long unRead) {
        if (unRead <= 0) {
            tvTabUnread.setVisibility(View.GONE);
        } else {
            tvTabUnread.setText(unRead > 99 ? "99+" : String.valueOf(unRead));
            tvTabUnread.setVisibility(View.VISIBLE);
        }
    }
}
