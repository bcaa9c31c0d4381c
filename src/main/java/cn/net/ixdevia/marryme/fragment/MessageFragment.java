/*
 * Builds the chat tab inside the base message-list fragment: it inflates its own layout into the
 * base content area, then shows a server-fetched banner carousel, a horizontal strip of up to ten
 * match messages and the conversation list read from the local database. Database queries run on a
 * lazily created disk executor and post adapter notifications back to the UI thread, skipping them
 * once the fragment has no activity. matchUserList is shared by getMatchList, onHandelDBMessage
 * and onActivityResult, and MatchAdapter wraps that same instance. onItemCreate styles each row by
 * message_type_group_id, and onItemClick chooses the activity the base class opens, or opens one
 * itself and clears that choice.
 */
package cn.net.ixdevia.marryme.fragment;

import activity.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.BannerDetailActivity;
import cn.net.ixdevia.marryme.activity.ChatActivity;
import cn.net.ixdevia.marryme.activity.GuangChangMessageActivity;
import cn.net.ixdevia.marryme.activity.LikeVisitorListActivity;
import cn.net.ixdevia.marryme.activity.MatchActivity;
import cn.net.ixdevia.marryme.activity.SystemMessageActivity;
import cn.net.ixdevia.marryme.adaper.MatchAdapter;
import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.BannerList;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.MessageExtUser;
import cn.net.ixdevia.marryme.util.DatingUtil;
import cn.net.ixdevia.marryme.view.banner.ImageCycleView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import configuration.Config;

import constant.Constant;

import dbmodels.DBMessage;
import dbmodels.DBMessageList;
import dbmodels.DBMessageList_Table;
import dbmodels.DBMessage_Table;

import fragment.BaseMessageListFragment;

import java.util.ArrayList;
import java.util.List;

import library.AppExecutorsUtils;
import library.DeviceHelper;
import library.GlideCircleTransform;
import library.GlideHelper;
import library.ScreenUtils;

import models.BaseUser;

import org.greenrobot.eventbus.EventBus;

public class MessageFragment extends BaseMessageListFragment implements View.OnClickListener {
    private TextView leftTitle;
    private RelativeLayout rlRightIco;
    private RecyclerView matchList;
    private MatchAdapter matchAdapter;
    private ImageCycleView bannerView;

    /**
     * Backs MatchAdapter directly, so every change here must be followed by a notify;
     * getMatchList's limit, the trim in onHandelDBMessage and the copy loop in onActivityResult
     * each keep it at ten entries or fewer.
     */
    private List<DBMessage> matchUserList;

    /**
     * Request code for MatchActivity; onActivityResult replaces the strip only for an OK result
     * carrying this code.
     */
    private final int requestDeleteMatch = 200;
    /**
     * Optional; onItemDelete checks it for null before reporting the recomputed unread total.
     */
    private RefreshUnreadListener refreshUnreadListener;

    /**
     * Banners are appended with addAll, never replaced, and the whole accumulated list is handed
     * to the carousel.
     */
    private List<BannerList> bannerList = new ArrayList<>();

    public void setRefreshUnreadListener(RefreshUnreadListener refreshUnreadListener) {
        this.refreshUnreadListener = refreshUnreadListener;
    }

    /**
     * Called on the UI thread with the unread sum that onItemDelete recomputes.
     */
    public interface RefreshUnreadListener {
        void onRefreshUnRead(long unRead);
    }

    @Override
    protected void initData() {

    }

    /**
     * findbyId must run before getBannerList, which reads bannerView's layout params, and before
     * initMatchList, which uses matchList.
     */
    @Override
    protected void initView() {
        super.initView();
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_chat_dating, null);
        findbyId(contentView);
        llContentView.addView(contentView);
        getBannerList();

        // When the logged-in user id equals the service user id the float button is hidden;
        // otherwise it shows the service icon and routes clicks to onClick.
        if (DatingUser.getInstance().getUser_id(getActivity()) == MyConstant.ServiceUser.serviceId) {
            ivFloatButton.setVisibility(View.GONE);
        } else {
            ivFloatButton.setImageResource(R.drawable.message_service);
            ivFloatButton.setOnClickListener(this);
            ivFloatButton.setVisibility(View.VISIBLE);
        }

        setShowUnreadCount(true);

        initMatchList();
    }

    /**
     * 显示轮播
     */
    private void getBannerList() {
        // Width is screen width minus 40dp and height is width / 2.25, truncated to int: a 1080 px
        // screen at 3x density gives 1080 - 120 = 960 px wide and 426 px tall.
        int screenWidth = ScreenUtils.getScreenWidth(getActivity()) - DeviceHelper.dp2px(getActivity(), 40);
        // The cast requires bannerView's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        layoutParam.width = screenWidth;
        layoutParam.height = (int) (screenWidth / 2.25);
        bannerView.setLayoutParams(layoutParam);
        LogicRequest.apiGetBannerList((BaseActivity) getActivity(), bannerList -> {
            // An empty result hides the carousel; a non-empty one makes it visible and passes
            // every banner to it.
            if (bannerList.size() > 0) {
                bannerView.setVisibility(View.VISIBLE);
                this.bannerList.addAll(bannerList);
                bannerView.setImageResources(this.bannerList, mAdCycleViewListener);
            } else {
                bannerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // bannerView is only assigned in findbyId, so this check and the one in onStart cover
        // lifecycle calls made before it has run.
        if (bannerView != null) {
            bannerView.pushImageCycle();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (bannerView != null) {
            bannerView.startImageCycle();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 匹配
     */
    private void initMatchList() {
        matchUserList = new ArrayList<>();
        // The query runs on the disk executor and posts its notify to the UI thread. initView runs
        // on the UI thread, so that notify can only run after matchAdapter is assigned below. The
        // adapter wraps this same list instance, so the rows added on the UI thread show up.
        getMatchList();
        matchAdapter = new MatchAdapter(R.layout.fragment_match_item, matchUserList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        matchAdapter.bindToRecyclerView(matchList);
        matchList.setLayoutManager(layoutManager);
        matchList.setAdapter(matchAdapter);
        // "View all" opens MatchActivity for a result, so onActivityResult can replace the strip
        // with the list it sends back.
        matchAdapter.setOnClickViewAllListener(() -> startActivityForResult(new Intent(getActivity(), MatchActivity.class), requestDeleteMatch));
    }

    /**
     * 查找对应的控件
     *
     * @param contentView
     */
    private void findbyId(View contentView) {
        leftTitle = (TextView) contentView.findViewById(R.id.tvLeftTitle);
        rlRightIco = (RelativeLayout) contentView.findViewById(R.id.rlRightIco);
        matchList = (RecyclerView) contentView.findViewById(R.id.matchList);
        bannerView = contentView.findViewById(R.id.bannerView);
        LinearLayout llTopbar = contentView.findViewById(R.id.llTopBar);
        // The right icon is always hidden and the top bar gets the tab title on a white
        // background.
        rlRightIco.setVisibility(View.GONE);
        leftTitle.setText(getString(R.string.tab_chat));
        llTopbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
    }

    /**
     * The base class fills the shared row fields first; then the avatar and name are chosen by
     * group id: 1900, 2300, 2100 and 2400 get fixed icons, 1 is a user chat, and any other value
     * gets the default head.
     */
    @Override
    public void onItemCreate(BaseViewHolder holder, DBMessageList item) {
        super.onItemCreate(holder, item);
        ImageView ivHeadIco = holder.getView(R.id.headImage);
        ImageView ivOfficial = holder.getView(R.id.ivOfficial);
        ImageView ivIdentity = holder.getView(R.id.ivIdentity);
        TextView tvName = holder.getView(R.id.tv_title);

        // Rows are recycled, so both badges are reset here and only the user-chat branch turns one
        // back on.
        ivIdentity.setVisibility(View.GONE);
        ivOfficial.setVisibility(View.GONE);
        // Chat rows overwrite this title with target_user_name further down.
        tvName.setText(item.title);

        if (item.message_type_group_id == 1900) {
            ivHeadIco.setImageResource(R.drawable.message_system);
            ivHeadIco.setTag(R.drawable.message_system);
        } else if (item.message_type_group_id == 2300) {
            ivHeadIco.setImageResource(R.drawable.message_like);
            ivHeadIco.setTag(R.drawable.message_like);
        } else if (item.message_type_group_id == 2100) {
            ivHeadIco.setImageResource(R.drawable.message_visitor);
            ivHeadIco.setTag(R.drawable.message_visitor);
        } else if (item.message_type_group_id == 2400) {
            ivHeadIco.setImageResource(R.drawable.message_gc);
            ivHeadIco.setTag(R.drawable.message_gc);
        } else if (item.message_type_group_id == 1) {
            // Rows with the service user as target show the official badge and the bundled service
            // icon instead of a remote avatar.
            if (item.target_user_id == MyConstant.ServiceUser.serviceId) {
                ivOfficial.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.message_service).into(ivHeadIco);
                ivHeadIco.setTag(R.drawable.message_service);
            } else {
                ivOfficial.setVisibility(View.GONE);
                // The tag is set before the load starts so the callback below can compare against
                // it, even when a cached avatar is delivered at once. Other row kinds set the tag
                // to a drawable id, which never equals a path string.
                ivHeadIco.setTag(item.target_head_image_path);
                // The URL is Config.cdnUri + image path + the small-picture suffix, cached on
                // disk, shown round, with the default head as both placeholder and error image.
                Glide.with(getActivity())
                        .load(Config.cdnUri + item.target_head_image_path + Constant.Picthumb.smallPic)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.ico_default_register_head)
                                .error(R.drawable.ico_default_register_head)
                                .transform(new GlideCircleTransform(getActivity())))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                // If the holder was rebound to another row before the load
                                // finished, its tag no longer matches this path and the drawable
                                // is dropped.
                                if (item.target_head_image_path.equals(ivHeadIco.getTag())) {
                                    ivHeadIco.setImageDrawable(drawable);
                                }
                            }
                        });

            }
            tvName.setText(item.target_user_name);

            // ext is parsed as JSON into MessageExtUser; with an empty ext the VIP badge stays
            // hidden from the reset above.
            if (!TextUtils.isEmpty(item.ext)) {
                Gson gsonObject = new Gson();
                MessageExtUser receiverUser = gsonObject.fromJson(item.ext, MessageExtUser.class);
                if (receiverUser.isReceiver_vip()) {
                    ivIdentity.setVisibility(View.VISIBLE);
                    ivIdentity.setImageResource(R.drawable.ico_verify_vip);
                } else {
                    ivIdentity.setVisibility(View.GONE);
                }
            }
        } else {
            ivHeadIco.setImageResource(R.drawable.ico_default_register_head);
            ivHeadIco.setTag(R.drawable.ico_default_register_head);
        }
    }

    @Override
    public void onHandelDBMessage(DBMessage message) {
        // Only group 2200 messages feed the match strip; they are left out of the conversation
        // list and the unread sum.
        if (message.message_type_group_id == 2200) {
            // Newest goes to the front; with ten already held, the last is removed first, so a
            // full list of 10 stays at 10.
            if (matchUserList.size() > 9) {
                matchUserList.remove(matchUserList.size() - 1);
            }
            matchUserList.add(0, message);
            // The notify is posted with runOnUiThread so the adapter is told on the UI thread
            // whichever thread delivers the message.
            getActivity().runOnUiThread(() -> matchAdapter.notifyDataSetChanged());
        }
    }

    /**
     * Reloads totalMessageList with every list row of the logged-in user except group 2200, newest
     * message_id first, then refreshes the list adapter.
     */
    @Override
    protected void updateMessageList() {
        // The executor field is created on first use by whichever of the three database methods
        // runs first, and they then share it.
        if (executor == null) {
            executor = AppExecutorsUtils.getInstance().diskIO();
        }
        executor.execute(() -> {
            // Cleared and refilled in one task, so a reload replaces the rows rather than
            // appending to them.
            totalMessageList.clear();
            totalMessageList.addAll(
                    (SQLite.select().from(DBMessageList.class)
                            .where(DBMessageList_Table.login_user_id.eq(BaseUser.getInstance().getUser_id(getActivity())),
                                    DBMessageList_Table.message_type_group_id.notEq(2200))
                            .orderBy(DBMessageList_Table.message_id, false)
                            .queryList()));
            // The fragment may be detached when the query ends; then the notify is skipped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> messageListAdapter.notifyDataSetChanged());
            }
        });
    }

    /**
     * Loads the ten most recent group 2200 messages for the logged-in user, by descending id, and
     * appends them on the UI thread.
     */
    private void getMatchList() {
        if (executor == null) {
            executor = AppExecutorsUtils.getInstance().diskIO();
        }
        executor.execute(() -> {
            List<DBMessage> queried = SQLite.select().from(DBMessage.class)
                    .where(DBMessage_Table.message_type_group_id.eq(2200),
                            DBMessage_Table.login_user_id.eq(BaseUser.getInstance().getUser_id(getActivity())))
                    .orderBy(DBMessage_Table.id, false)
                    .limit(10)
                    .queryList();
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    // Appended on the UI thread, where the adapter reads the same list instance.
                    matchUserList.addAll(queried);
                    matchAdapter.notifyDataSetChanged();
                });
            }
        });
    }

    /**
     * The activity class is set before super.onItemClick so the base class sees this choice; a
     * "changeUnRead" string event is posted on EventBus afterwards.
     */
    @Override
    public void onItemClick(DBMessageList item) {
        if (item.message_type_group_id == 1900) {
            setBaseMessageActivityClass(SystemMessageActivity.class);
        } else if (item.message_type_group_id == 2100) {
            // Group 2100 opens the list with isLike false, 2300 with isLike true.
            toLikeVisitorActivity(false);
        } else if (item.message_type_group_id == 2300) {
            toLikeVisitorActivity(true);
        } else if (item.message_type_group_id == 2400) {
            setBaseMessageActivityClass(GuangChangMessageActivity.class);
        } else {
            setBaseMessageActivityClass(ChatActivity.class);
        }
        super.onItemClick(item);
        EventBus.getDefault().post("changeUnRead");
    }

    private void toLikeVisitorActivity(boolean isLike) {
        Intent likeVisitorIntent = new Intent(getActivity(), LikeVisitorListActivity.class);
        likeVisitorIntent.putExtra("isLikePage", isLike);
        startActivity(likeVisitorIntent);
        // 已自行跳转，清空父类要打开的消息activity
        setBaseMessageActivityClass(null);
    }

    /**
     * After the base class removes the row, the unread total is recomputed off the UI thread and
     * reported to the listener.
     */
    @Override
    public void onItemDelete(int position) {
        super.onItemDelete(position);
        if (executor == null) {
            executor = AppExecutorsUtils.getInstance().diskIO();
        }
        executor.execute(() -> {
            // Sums unread_count over the user's rows with a positive count, excluding group 2200,
            // and reads the value through count(): rows with 3, 0 and 2 unread give 5.
            long unRead = SQLite.select(Method.sum(DBMessageList_Table.unread_count)).from(DBMessageList.class)
                    .where(DBMessageList_Table.unread_count.greaterThan(0),
                            DBMessageList_Table.message_type_group_id.notEq(2200),
                            DBMessageList_Table.login_user_id.eq(BaseUser.getInstance().getUser_id(getActivity())))
                    .count();
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (refreshUnreadListener != null) {
                        refreshUnreadListener.onRefreshUnRead(unRead);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the float button is handled; it opens the service chat.
        if (view.getId() == R.id.ivFloatButton) {
            DatingUtil.serivceChat(getActivity());
        }
    }

    /**
     * Writes nothing to outState and does not call super.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a result that is not OK, leave the strip unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == requestDeleteMatch) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The "match_list" extra replaces the strip; a missing or empty list clears it,
                // and of 14 returned entries only the first 10 are kept.
                List<DBMessage> tmpList = (List<DBMessage>) bundle.getSerializable("match_list");
                matchUserList.clear();
                if (tmpList != null && tmpList.size() > 0) {
                    for (int i = 0; i < tmpList.size(); i++) {
                        if (i < 10) {
                            matchUserList.add(tmpList.get(i));
                        }
                    }
                }
                matchAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A banner click opens BannerDetailActivity with its link and title only when the link is
     * non-empty; images load with a rounded corner of 6 and default_bg_hi as placeholder.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(BannerList info, int position, View imageView) {
            if (!TextUtils.isEmpty(info.getLink_path())) {
                Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
                intent.putExtra("linkPath", info.getLink_path());
                intent.putExtra("title", info.getTitle());
                startActivity(intent);
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // 加载圆角轮播图
            GlideHelper.getInstance().LoadContextRoundBitmap(getActivity(), imageURL, imageView, R.drawable.default_bg_hi, 6);
        }
    };
}
