/*
 * Shows one user's posts. It reads the user id and name from the launching intent and titles the
 * screen as the viewer's own square or that user's square. It then puts a single MyDynamicFragment
 * into the injected ViewPager, pointed at the own-list or the other-user list endpoint.
 */
package cn.net.ixdevia.marryme.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.fragment.MyDynamicFragment;
import cn.net.ixdevia.marryme.model.DatingUser;

import com.luck.picture.lib.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoreDynamicActivity extends BaseDatingActivity {
    ViewPager viewPager;

    private long userId;
    private String userName;

    @Override protected int getChildrenView() {
        return R.layout.activity_more_dynamic;
    }

    @Override protected void initHead() {
        super.initHead();
        // The default is the field's current value, which is 0 when no extra was passed.
        userId = getIntent().getLongExtra("user_id",userId);
        userName = getIntent().getStringExtra("user_name");
        if(userId == DatingUser.getInstance().getUser_id(this)) {
            tvTitle.setText("我的广场");
        }else{
            tvTitle.setText(userName+"的广场");
        }
    }

    @Override protected void initBody() {
        super.initBody();
        List<Fragment> list = new ArrayList<>();
        MyDynamicFragment fragment = new MyDynamicFragment();
        // This uses the same own-user check as the title to pick the endpoint, so the title and
        // the list always refer to the same user.
        fragment.setUrl(userId == DatingUser.getInstance().getUser_id(this)?"/dating/dating_list": "/dating/his_list",10,userId);
        list.add(fragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
    }
}
