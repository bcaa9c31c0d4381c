/*
 * Binds each DatingModle post into the dynamic_feeling_item layout, registered as view type 2.
 * convert fills author details, counters and like avatars through setBaseData, builds the picture
 * area in setPhotoData, and then loads the author's avatar. Like, delete, more-actions, chat and
 * video taps go to the OnDynamicListener given to setOnDatingClickListener; opening comments and
 * the image viewer is started here directly. Each bind sets visibility both ways because holders
 * are recycled between posts.
 */
package cn.net.ixdevia.marryme.adaper;

import activity.BaseActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.CommentActivity;
import cn.net.ixdevia.marryme.activity.ImageWatcherActivity;
import cn.net.ixdevia.marryme.activity.PersonalActivity;
import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.model.DatingModle;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import constant.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import library.DateHelper;
import library.GlideHelper;
import library.ScreenUtils;

import view.CustomRoundAngleImageView;

public class GuangChangAdapter extends BaseMultiItemQuickAdapter<DatingModle, BaseViewHolder> {

    /**
     * Receives the actions forwarded from the click handlers below; set through
     * setOnDatingClickListener.
     */
    private OnDynamicListener onDatingClickListener;
    private int dynamicType;

    public void setOnDatingClickListener(OnDynamicListener onDatingClickListener, int dynamicType) {
        this.onDatingClickListener = onDatingClickListener;
        this.dynamicType = dynamicType;
    }

    public GuangChangAdapter(List<DatingModle> data) {
        super(data);
        addItemType(2, R.layout.dynamic_feeling_item);
    }

    /**
     * Type 2 items get the full post content. The avatar part below runs for every type, and its
     * click handler is attached for every type except 4.
     */
    @Override
    protected void convert(BaseViewHolder helper, final DatingModle item) {

        if (helper.getItemViewType() == 2) {
            setFeelingData(helper, item);
        }
        ImageView ivHead = helper.getView(R.id.ivHead);
        // Loads the small thumbnail of the avatar as a circle, with the default head drawable as
        // placeholder and error image.
        GlideHelper.getInstance().LoadContextCircleBitmap(mContext, item.getHead_image_path() + Constant.Picthumb.smallPic, ivHead, R.drawable.ico_default_register_head, R.drawable.ico_default_register_head);
        if (helper.getItemViewType() != 4) {
            // The service account's avatar opens the service chat; any other avatar opens that
            // user's profile page.
            ivHead.setOnClickListener(view -> {
                if (item.getUser_id() == MyConstant.ServiceUser.serviceId) {
                    DatingUtil.serivceChat(mContext);
                } else {
                    PersonalActivity.toPersonalDetail(mContext, item.getUser_id(), item.isHas_head_image());
                }
            });
        }
    }

    private void setFeelingData(BaseViewHolder helper, DatingModle item) {
        setBaseData(helper, item);
        setPhotoData(helper, item);
    }

    private void setBaseData(final BaseViewHolder helper, final DatingModle item) {
        ImageView ivGender = helper.getView(R.id.ivGender);
        RelativeLayout rlGender = helper.getView(R.id.rlGender);
        ImageView ivIdentity = helper.getView(R.id.ivIdentity);
        ImageView ivOfficial = helper.getView(R.id.ivOfficial);
        ImageView ivChat = helper.getView(R.id.ivChat);
        RelativeLayout rlMoreAction = helper.getView(R.id.rlMoreAction);
        final TextView tvZan = helper.getView(R.id.tvZan);
        LinearLayout llPinlun = helper.getView(R.id.llPinlun);
        LinearLayout llZan = helper.getView(R.id.llZan);
        TextView tvPinglun = helper.getView(R.id.tvPinglun);
        TextView tvComment = helper.getView(R.id.tvComment);
        final ImageView ivZan = helper.getView(R.id.ivZan);
        RelativeLayout rlDeleteDynamic = helper.getView(R.id.rlDeleteDynamic);

        RecyclerView likeRecyclerView = helper.getView(R.id.likeRecyclerView);
        TextView tvLine = helper.getView(R.id.tvLine);
        llPinlun.setOnClickListener(view -> onDatingClickListener.onComment(item.getDating_id()));
        // Passes tvZan and ivZan so the listener can update the like count and icon in place; the
        // position is read at tap time.
        llZan.setOnClickListener(view -> onDatingClickListener.onDianZan(item.getDating_id(), helper.getLayoutPosition(), item, tvZan, ivZan));
        // A horizontal row of likers' avatars appears only when there are likes, and a new
        // TopDatingAdapter is made on each bind. tvLine becomes INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        if (item.getLike_count() > 0) {
            TopDatingAdapter adapter = new TopDatingAdapter(R.layout.chat_date_head_item, item.getLike_list());
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            adapter.bindToRecyclerView(likeRecyclerView);
            likeRecyclerView.setLayoutManager(layoutManager);
            likeRecyclerView.setAdapter(adapter);
            likeRecyclerView.setVisibility(View.VISIBLE);
            tvLine.setVisibility(View.VISIBLE);
        } else {
            likeRecyclerView.setVisibility(View.GONE);
            tvLine.setVisibility(View.INVISIBLE);
        }
        // Counters show the number when it is positive and the word label otherwise; 0 comments
        // shows the gc_comment string.
        if (item.getComment_list_count() > 0) {
            tvPinglun.setText(String.valueOf(item.getComment_list_count()));
        } else {
            tvPinglun.setText(R.string.gc_comment);
        }

        if (item.getLike_count() > 0) {
            tvZan.setText(String.valueOf(item.getLike_count()));
        } else {
            tvZan.setText(R.string.gc_zan);
        }
        if (item.isIs_like()) {
            ivZan.setImageResource(R.drawable.checked_zan);
            tvZan.setTextColor(ContextCompat.getColor(mContext, R.color.colorMain));
        } else {
            tvZan.setTextColor(ContextCompat.getColor(mContext, R.color.colorMinorText));
            ivZan.setImageResource(R.drawable.default_zan);
        }

        // Three cases by author. The current user gets the delete button, which sends action code
        // 1. The service account gets neither button. Anyone else gets the more-actions button,
        // which passes its view and position to the listener.
        if (item.getUser_id() == DatingUser.getInstance().getUser_id(mContext)) {
            rlMoreAction.setVisibility(View.GONE);
            rlDeleteDynamic.setVisibility(View.VISIBLE);
            rlDeleteDynamic.setOnClickListener(v -> onDatingClickListener.onRightAction(item, 1, helper.getLayoutPosition(), null));
        } else {
            if (item.getUser_id() == MyConstant.ServiceUser.serviceId) {
                rlMoreAction.setVisibility(View.GONE);
                rlDeleteDynamic.setVisibility(View.GONE);
            } else {
                rlDeleteDynamic.setVisibility(View.GONE);
                rlMoreAction.setVisibility(View.VISIBLE);
                rlMoreAction.setOnClickListener(v -> onDatingClickListener.onShowDynamicMoreDialog(rlMoreAction, helper.getAdapterPosition()));
            }
        }

        // Service-account posts show the official badge in place of the gender badge.
        if (item.getUser_id() == MyConstant.ServiceUser.serviceId) {
            ivOfficial.setVisibility(View.VISIBLE);
            rlGender.setVisibility(View.GONE);
        } else {
            ivOfficial.setVisibility(View.GONE);
            rlGender.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tvName, item.getUser_name())
                .setText(R.id.tvAge, item.getAge() + "")
                .setText(R.id.tvComment, item.getComment());
        // Creation time is parsed with the pattern yyyy-MM-dd HH:mm and reformatted by
        // DateHelper.formatSendMessageDate. If parsing throws, the raw string is shown instead.
        try {
            Long time = DateHelper.stringToDate("yyyy-MM-dd HH:mm", item.getDate_created()).getTime();
            helper.setText(R.id.tvOtherInfo, DateHelper.formatSendMessageDate(time));
        } catch (Exception e) {
            helper.setText(R.id.tvOtherInfo, item.getDate_created());
            e.printStackTrace();
        }
        // Gender 1 uses the men icon and background; any other value uses the women style.
        if (item.getGender() == 1) {
            ivGender.setImageResource(R.drawable.men);
            rlGender.setBackgroundResource(R.drawable.men_style);
        } else {
            ivGender.setImageResource(R.drawable.women);
            rlGender.setBackgroundResource(R.drawable.women_style);
        }
        if (item.isVip()) {
            ivIdentity.setVisibility(View.VISIBLE);
        } else {
            ivIdentity.setVisibility(View.GONE);
        }
        // The chat button shows only when the author is someone else, of a different gender from
        // the current user, and the current user is not the service account. Its listener is
        // attached either way and sends action code 4 with the button view.
        if (item.getUser_id() != DatingUser.getInstance().getUser_id(mContext) && item.getGender() != DatingUser.getInstance().getGender(mContext)
                && DatingUser.getInstance().getUser_id(mContext) != MyConstant.ServiceUser.serviceId) {
            ivChat.setVisibility(View.VISIBLE);
        } else {
            ivChat.setVisibility(View.GONE);
        }
        ivChat.setOnClickListener(v -> onDatingClickListener.onRightAction(item, 4, helper.getLayoutPosition(), ivChat));

        tvComment.setOnClickListener(view -> toCommentDetailActivity(item.getDating_id()));
        // Replaces the llPinlun listener set above, so a tap on the comment area opens
        // CommentActivity directly instead of calling onComment.
        llPinlun.setOnClickListener(view -> toCommentDetailActivity(item.getDating_id()));
    }

    /**
     * Opens the comment screen for one post, passing its id as the long extra dating_id.
     */
    private void toCommentDetailActivity(long datingId) {
        Intent intent = new Intent(mContext, CommentActivity.class);
        intent.putExtra("dating_id", datingId);
        mContext.startActivity(intent);
    }

    /**
     * Builds the picture area from show_paths, a comma-separated list. A positive duration gives a
     * video cover; otherwise there are layouts for three or more, two, or one image. Sizes come
     * from the screen width minus 20px, so 1080 gives allWidth 1060, and the context must be an
     * Activity.
     */
    private void setPhotoData(final BaseViewHolder helper, final DatingModle item) {
        LinearLayout llPictureGroup = helper.getView(R.id.llPictureGroup);
        int allWidth = ScreenUtils.getScreenWidth((Activity) mContext) - 20;
        final ArrayList<String> photos = new ArrayList<>();
        // A path without commas becomes a one-element list; "a,b,c,d,e" becomes five paths.
        if (item.getShow_paths().contains(",")) {
            String[] split = item.getShow_paths().split(",");
            photos.addAll(Arrays.asList(split));
        } else {
            photos.add(item.getShow_paths());
        }
        View inflate;
        // Videos use the one-image layout with a time label that is zero-padded below 10 (7 shows
        // 0:07, 42 shows 0:42). The cover is loaded from the whole show_paths value, and a tap
        // calls onClickVideo.
        if (item.getDuration() > 0) {//为视频
            inflate = View.inflate(mContext, R.layout.dynamic_one_layout, null);
            TextView tvTime = inflate.findViewById(R.id.tvTime);
            RelativeLayout rlCoverPath = inflate.findViewById(R.id.rlCoverPath);
            CustomRoundAngleImageView ivCoverPath = inflate.findViewById(R.id.ivCoverPath);
            if (item.getDuration() < 10) {
                tvTime.setText("0:0" + item.getDuration());
            } else {
                tvTime.setText("0:" + item.getDuration());
            }
            DatingUtil.loadVideoImage(mContext, item.getShow_paths(), ivCoverPath, 8);
            ivCoverPath.setOnClickListener(view -> onDatingClickListener.onClickVideo(item.getShow_paths()));
            resetOnePhotoHeight(allWidth, rlCoverPath);
        } else {
            // Only the first three images are shown. With more, an overlay and a +N label appear:
            // five photos show +2, and tapping the overlay opens the viewer at index 2, as the
            // third image does.
            if (photos.size() > 2) {
                inflate = View.inflate(mContext, R.layout.dynamic_three_layout, null);
                ImageView ivOne = inflate.findViewById(R.id.ivOne);
                ImageView ivTwo = inflate.findViewById(R.id.ivTwo);
                ImageView ivThree = inflate.findViewById(R.id.ivThree);
                TextView tvMore = inflate.findViewById(R.id.tvMore);
                View mcView = inflate.findViewById(R.id.mcView);
                if (photos.size() > 3) {
                    tvMore.setVisibility(View.VISIBLE);
                    mcView.setVisibility(View.VISIBLE);
                    tvMore.setText("+" + (photos.size() - 3));
                } else {
                    tvMore.setVisibility(View.GONE);
                    mcView.setVisibility(View.GONE);
                }
                GlideHelper.getInstance().LoadNormalHalfPathImag(mContext, photos.get(0) + Constant.Picthumb.bigPic, ivOne, R.drawable.default_bg_hi, R.drawable.default_bg_hi);
                GlideHelper.getInstance().LoadNormalHalfPathImag(mContext, photos.get(1) + Constant.Picthumb.bigPic, ivTwo, R.drawable.default_bg_hi, R.drawable.default_bg_hi);
                GlideHelper.getInstance().LoadNormalHalfPathImag(mContext, photos.get(2) + Constant.Picthumb.bigPic, ivThree, R.drawable.default_bg_hi, R.drawable.default_bg_hi);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivOne.getLayoutParams();
                // The first image is 0.67 of allWidth tall (1060 gives 710px). Each tap opens
                // ImageWatcherActivity at that image's index in the full list.
                layoutParams.height = (int) (allWidth * 0.67);
                ivOne.setLayoutParams(layoutParams);
                ivOne.setOnClickListener(v -> ImageWatcherActivity.start((BaseActivity) mContext, 0, photos, false, ivOne));
                ivTwo.setOnClickListener(v -> ImageWatcherActivity.start((BaseActivity) mContext, 1, photos, false, ivTwo));
                ivThree.setOnClickListener(v -> ImageWatcherActivity.start((BaseActivity) mContext, 2, photos, false, ivThree));
                mcView.setOnClickListener(v -> ImageWatcherActivity.start((BaseActivity) mContext, 2, photos, false, ivThree));
            } else if (photos.size() == 2) {
                inflate = View.inflate(mContext, R.layout.dynamic_two_layout, null);
                ImageView ivOne = inflate.findViewById(R.id.ivOne);
                ImageView ivTwo = inflate.findViewById(R.id.ivTwo);
                GlideHelper.getInstance().LoadNormalHalfPathImag(mContext, photos.get(0) + Constant.Picthumb.bigPic, ivOne, R.drawable.default_bg_hi, R.drawable.default_bg_hi);
                GlideHelper.getInstance().LoadNormalHalfPathImag(mContext, photos.get(1) + Constant.Picthumb.bigPic, ivTwo, R.drawable.default_bg_hi, R.drawable.default_bg_hi);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivOne.getLayoutParams();
                // The first image is 0.5 * 1.33 of allWidth tall, so 1060 gives 704px.
                layoutParams.height = (int) (allWidth * 0.5 * 1.33);
                ivOne.setLayoutParams(layoutParams);
                ivOne.setOnClickListener(v -> ImageWatcherActivity.start((BaseActivity) mContext, 0, photos, false, ivOne));
                ivTwo.setOnClickListener(v -> ImageWatcherActivity.start((BaseActivity) mContext, 1, photos, false, ivTwo));
            } else {
                // A single image reuses the one-image layout with the time label and stop icon
                // hidden, and a tap opens the viewer with that one path.
                inflate = View.inflate(mContext, R.layout.dynamic_one_layout, null);
                TextView tvTime = inflate.findViewById(R.id.tvTime);
                ImageView ivStop = inflate.findViewById(R.id.ivStop);
                RelativeLayout rlCoverPath = inflate.findViewById(R.id.rlCoverPath);
                CustomRoundAngleImageView ivCoverPath = inflate.findViewById(R.id.ivCoverPath);
                tvTime.setVisibility(View.GONE);
                ivStop.setVisibility(View.GONE);
                GlideHelper.getInstance().LoadContextRoundBitmap(mContext, item.getShow_paths() + Constant.Picthumb.bigPic, ivCoverPath, R.drawable.default_bg_hi, 8);
                resetOnePhotoHeight(allWidth, rlCoverPath);
                ivCoverPath.setOnClickListener(v -> ImageWatcherActivity.start((BaseActivity) mContext, item.getShow_paths(), false, ivCoverPath));
            }
        }
        // The holder is recycled, so the previous post's picture layout is removed before the new
        // one is added; otherwise layouts would pile up.
        if (llPictureGroup.getChildCount() > 0) {
            llPictureGroup.removeAllViews();
        }
        llPictureGroup.addView(inflate, 0);
    }

    /**
     * Sizes the cover to the full allWidth and 0.67 of it in height, so 1060 gives 1060 x 710px.
     */
    private void resetOnePhotoHeight(int allWidth, RelativeLayout rlCoverPath) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlCoverPath.getLayoutParams();
        layoutParams.height = (int) (allWidth * 0.67);
        layoutParams.width = allWidth;
        rlCoverPath.setLayoutParams(layoutParams);
    }


    /**
     * Actions the host screen handles. onRightAction receives code 1 from the delete button and
     * code 4 from the chat button.
     */
    public interface OnDynamicListener {
        void onDianZan(long dating_id, int layoutPosition, DatingModle item, TextView tvZan, ImageView ivZan);

        void onShowDynamicMoreDialog(RelativeLayout rlMoreAction, int adapterPosition);

        void onRightAction(DatingModle item, int type, int layoutPosition, ImageView iv);

        void onComment(long dating_id);

        void onClickImage(ImageView iv, int pos, ArrayList<String> photoList);

        void onClickVideo(String path);
    }
}
