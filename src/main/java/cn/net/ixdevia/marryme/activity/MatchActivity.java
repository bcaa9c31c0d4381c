package cn.net.ixdevia.marryme.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.adaper.MatchListAdapter;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import dbmodels.DBMessage;
import dbmodels.DBMessage_Table;

import java.util.ArrayList;

import library.AppExecutorsUtils;

import models.BaseUser;

/**
 * All my local match messages (group 2200), newest first. A tap opens the user's profile and marks
 * the row read, a long press deletes it (MatchListAdapter). On leaving, the list as it now stands
 * goes back to MessageFragment as "match_list" with RESULT_OK, so its match strip follows the
 * deletions and read marks.
 */
public class MatchActivity extends BaseDatingActivity {

    private final ArrayList<DBMessage> matchList = new ArrayList<>();
    private MatchListAdapter matchListAdapter;
    private boolean isLoaded;

    @Override
    protected int getChildrenView() {
        return R.layout.activity_match;
    }

    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText(getString(R.string.ac_title_match));
    }

    @Override
    protected void initBody() {
        super.initBody();
        RecyclerView matchRecyclerView = findViewById(R.id.matchRecyclerView);
        matchListAdapter = new MatchListAdapter(R.layout.activity_match_item, matchList);
        matchListAdapter.setOnMessageDeleteListener(position -> {
            // The adapter has already deleted the stored message.
            if (position >= 0 && position < matchList.size()) {
                matchList.remove(position);
                matchListAdapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        matchRecyclerView.setLayoutManager(layoutManager);
        matchRecyclerView.setAdapter(matchListAdapter);
        getMatchList();
    }

    private void getMatchList() {
        long userId = BaseUser.getInstance().getUser_id(this);
        AppExecutorsUtils.getInstance().diskIO().execute(() -> {
            ArrayList<DBMessage> list = new ArrayList<>(SQLite.select().from(DBMessage.class)
                    .where(DBMessage_Table.message_type_group_id.eq(2200),
                            DBMessage_Table.login_user_id.eq(userId))
                    .orderBy(DBMessage_Table.id, false)
                    .queryList());
            runOnUiThread(() -> {
                matchList.clear();
                matchList.addAll(list);
                isLoaded = true;
                matchListAdapter.notifyDataSetChanged();
            });
        });
    }

    /**
     * Hands the list back; before it is loaded nothing is returned, so the strip stays as it is.
     */
    @Override
    public void finish() {
        if (isLoaded) {
            Intent data = new Intent();
            data.putExtra("match_list", new ArrayList<>(matchList));
            setResult(RESULT_OK, data);
        }
        super.finish();
    }
}
