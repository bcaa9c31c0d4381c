/*
 * Binds chat messages stored as DBMessage rows to a multi-type list, choosing a left or right
 * layout for each kind of message: text, image, map, goods, voice or gift. convert sets the date
 * spacing and the head-tap handler, then hands the row to a per-kind binder. Most binders load the
 * avatar, show send status for the logged-in user's own messages and call showTime. Image and map
 * pictures are taken from ImageCache, then from bytes stored on the message (decoded in an
 * AsyncTask), then from a download under Config.cdnUri, and each decoded bitmap is put back in the
 * cache. Voice playback is tracked in adapter-wide fields, so a new tap first resets the previous
 * row's icon. The hosting context must be an Activity implementing onClickListener, which receives
 * head, goods and resend taps and a call when the last row is bound.
 */
package adapter;

import activity.BaseActivity;
import activity.BaseSpaceImageDetailActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import api.BytesCallback;
import api.HttpHelper;

import cn.net.ixdevia.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import configuration.Config;
import configuration.FileConfig;

import constant.Constant;

import dbmodels.DBMessage;
import dbmodels.GoodsDetail;
import dbmodels.MessageItem;

import java.io.File;
import java.util.Date;
import java.util.List;

import library.AndroidUtil;
import library.DateHelper;
import library.DecimalHelper;
import library.DeviceHelper;
import library.FileHelper;
import library.GlideHelper;
import library.GsonHelper;
import library.ImageCache;
import library.ImageHelper;
import library.MediaHelper;
import library.ScreenUtils;
import library.SmileyParser;

import models.BaseUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item types are two-digit codes registered in the constructor; apart from type 10, a ones digit
 * of 1 selects a left layout and 2 a right layout.
 */
public class BaseMessageRecycleAdapter extends BaseMultiItemQuickAdapter<DBMessage, BaseViewHolder> {

    /**
     * These values are only stored in direction and compared against it, so all that matters is
     * that they differ.
     */
    private int left = 100;
    private int right = 101;
    /**
     * Icon view of the voice row whose animation was last started, shared by all rows; null once a
     * tap has reset it. Both the playback completion callback and the next tap restore its static
     * background.
     */
    private ImageView tv_voice;

    /**
     * Set to left or right when a voice row starts, so the next tap knows which static icon to put
     * back on tv_voice.
     */
    private int direction;
    /**
     * message_id of the voice last started; tapping the same message while MediaHelper reports
     * playing stops playback instead of restarting it.
     */
    private long message_id;

    /**
     * Temporary audio file of the voice message last started.
     */
    private String playing_voice_path;

    /**
     * 图片消息展示宽度
     */
    private final int imageDefaultWidth = 300;

    /**
     * Each type maps to one layout; every layout must contain tv_mes_date and user_head, because
     * convert and clickHead look them up for every type.
     */
    public BaseMessageRecycleAdapter(List<DBMessage> data) {
        super(data);
        addItemType(41, R.layout.chat_goods_left);
        addItemType(42, R.layout.chat_goods_right);
        addItemType(21, R.layout.chat_image_left);
        addItemType(22, R.layout.chat_image_right);
        addItemType(11, R.layout.chat_text_left);
        addItemType(12, R.layout.chat_text_right);
        addItemType(51, R.layout.chat_voice_left);
        addItemType(52, R.layout.chat_voice_right);
        addItemType(31, R.layout.chat_map_left);
        addItemType(32, R.layout.chat_map_right);
        addItemType(61, R.layout.chat_gift_left);
        addItemType(62, R.layout.chat_gift_right);
        // Type 10 reuses the right text layout, but convert has no branch for it, so such rows get
        // only the date spacing, the head listener and the last-row callback.
        addItemType(10, R.layout.chat_text_right);
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param viewHolder A fully initialized helper.
     * @param item       the item that needs to be displayed.
     */
    @Override
    protected void convert(BaseViewHolder viewHolder, DBMessage item) {

        TextView date_cotent = viewHolder.getView(R.id.tv_mes_date);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) date_cotent.getLayoutParams();
        // The first row gets 12dp above and below the date label and later rows only below. Both
        // branches set the margins, so a recycled holder never keeps the spacing from its previous
        // position.
        if (viewHolder.getAdapterPosition() == 0) {
            layoutParams.setMargins(0, DeviceHelper.dip2px(mContext, 12), 0, DeviceHelper.dip2px(mContext, 12));
        } else {
            layoutParams.setMargins(0, 0, 0, DeviceHelper.dip2px(mContext, 12));
        }
        date_cotent.setLayoutParams(layoutParams);

        // The head listener is replaced on every bind, so it always captures the message currently
        // shown in this holder.
        clickHead(viewHolder, item);

        // Left and right variants of a kind share one binder; each binder tells the sides apart by
        // comparing login_user_id with sender_user_id, not by the item type.
        switch (viewHolder.getItemViewType()) {
            case 22:
            case 21:
                setImageData(viewHolder, item);
                break;
            case 32:
            case 31:
                setMapData(viewHolder, item);
                break;
            case 42:
            case 41:
                setGoodsData(viewHolder, item);
                break;
            case 51:
            case 52:
                setVoiceData(viewHolder, item);
                break;
            case 11:
            case 12:
                setTextData(viewHolder, item);
                break;
            case 61:
            case 62:
                setGiftData(viewHolder, item);
                break;
            default:
                break;
        }

        /**
         * 判断当前Item是否为最后一个，如果是做下一步操作
         */
        if (viewHolder.getLayoutPosition() == this.mData.size() - 1) {
            // The cast throws ClassCastException unless the context implements onClickListener.
            // Because layout position is compared, the callback fires every time the last row is
            // bound, including rebinds.
            onClickListener onBindTo = (onClickListener) mContext;
            onBindTo.onBindDataSuccess();
        }

    }

    /**
     * 点击头像
     *
     * @param viewHolder
     * @param message
     */
    private void clickHead(final BaseViewHolder viewHolder, final DBMessage message) {
        viewHolder.getView(R.id.user_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item type is read at tap time: left types report the message's
                // target_user_id, and right types report the logged-in user's id from BaseUser.
                switch (viewHolder.getItemViewType()) {
                    // left head
                    case 61:
                    case 51:
                    case 31:
                    case 21:
                    case 41:
                        onClickListener onClickHeadLeft = (onClickListener) mContext;
                        onClickHeadLeft.onClickHead(message.target_user_id);
                        break;
                    // Text type 11 is handled apart from the other left types but reports the same
                    // target_user_id.
                    case 11:
                        onClickListener onClickHead = (onClickListener) mContext;
                        onClickHead.onClickHead(message.target_user_id);
                        break;
                    // right head
                    case 62:
                    case 52:
                    case 32:
                    case 22:
                    case 42:
                    case 12:
                        onClickListener onClickHeadRight = (onClickListener) mContext;
                        onClickHeadRight.onClickHead(BaseUser.getInstance().getUser_id(mContext));
                        break;
                }
            }
        });
    }

    /**
     * Writes the bytes to a new file under FileConfig.DIR_AUDIO named by the current time in
     * milliseconds, then plays it. The completion listener restores the static icon, deletes the
     * file and releases the player.
     */
    private void playVoice(final DBMessage message, byte[] byteArray) {

        //创建文件
        final String voice_path = FileHelper.createFileWithByte(byteArray, FileConfig.DIR_AUDIO + System.currentTimeMillis() + ".m4a");
        // Kept so that a tap stopping playback early can delete the file the completion callback
        // would otherwise remove.
        playing_voice_path = voice_path;
        // 播放语音
        MediaHelper.playSound(voice_path, new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // Picks the static icon from who sent this message, matching the right or left
                // choice made when playback started; it acts on whatever view tv_voice holds at
                // completion time.
                if (message.login_user_id == message.sender_user_id) {
                    tv_voice.setBackgroundResource(R.drawable.voice_right);
                } else {
                    tv_voice.setBackgroundResource(R.drawable.voice_left);
                }
                //播放后删除文件
                File file = new File(voice_path);
                if (file.exists()) {
                    file.delete();
                }
                MediaHelper.release();
            }
        }, (Activity) mContext);
    }


    private void downLoadVoice(final DBMessage message) {
        // Downloads from Config.cdnUri plus voice_path; only a success callback is given, so
        // playback starts only once the bytes arrive.
        HttpHelper.downloadFile(Config.cdnUri + message.voice_path, new BytesCallback() {
            @Override
            public void onSuccess(final byte[] bytes) {
                playVoice(message, bytes);
            }

        });
    }

    private void downLoadImage(final String uri, final ImageView imageView, final boolean isSender) {
        // A one-element array lets the anonymous callback assign the decoded bitmap from inside
        // its body.
        final Bitmap[] bitmap = {null};
        HttpHelper.downloadFile(Config.cdnUri + uri, new BytesCallback() {
            @Override
            public void onSuccess(byte[] bytes) {
                bitmap[0] = ImageHelper.getBitmapFromByte(bytes);
                if (bitmap[0] != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public void run() {
                            // 按宽高比计算高度
                            float degree = (float) bitmap[0].getWidth() / (float) bitmap[0].getHeight();
                            float height = imageDefaultWidth / degree;
                            int width = imageDefaultWidth;
                            //给imageView 赋值
                            if (uri.equals(imageView.getTag())) {
                                imageView.setImageBitmap(ImageHelper.canvasTriangle(ImageHelper.setImgSize(bitmap[0], width, height), isSender));
                            }
                            //还要把图片值 放进缓存
                            ImageCache.getInstance().put(uri, bitmap[0]);
                        }
                    });
                }

            }

        });
    }

    /**
     * Maps message_status to the progress spinner and the failure icon. Any status other than 1, 2
     * or 3 hides both, and every branch sets both views, so recycled rows do not keep stale state.
     */
    private void MessageChange(DBMessage item, BaseViewHolder viewHolder) {
        if (3 == item.message_status) {//发送失败
            viewHolder.getView(R.id.progressBar).setVisibility(View.GONE);
            viewHolder.getView(R.id.iv_message_fail).setVisibility(View.VISIBLE);
        } else if (1 == item.message_status) {//发送成功
            viewHolder.getView(R.id.progressBar).setVisibility(View.GONE);
            viewHolder.getView(R.id.iv_message_fail).setVisibility(View.GONE);
        } else if (2 == item.message_status) {   //正在发送
            viewHolder.getView(R.id.progressBar).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.iv_message_fail).setVisibility(View.GONE);
        } else {
            viewHolder.getView(R.id.progressBar).setVisibility(View.GONE);
            viewHolder.getView(R.id.iv_message_fail).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the date label only when show_time is set on the message. The first row always shows
     * it, and that flag is written onto the item itself, so it stays true if the item later moves
     * to another position.
     */
    private void showTime(final DBMessage item, BaseViewHolder viewHolder) {
        if (viewHolder.getLayoutPosition() == 0) {
            item.show_time = true;
        }
        if (item.show_time) {
            try {
                // date_created must match yyyy-MM-dd HH:mm. On a parse failure the exception is
                // only printed, and the label keeps its previous text and visibility.
                Date date = DateHelper.stringToDate("yyyy-MM-dd HH:mm", item.date_created);
                String showDate = DateHelper.formatSendMessageDate(date.getTime());
                viewHolder.setText(R.id.tv_mes_date, showDate);
                viewHolder.getView(R.id.tv_mes_date).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            viewHolder.getView(R.id.tv_mes_date).setVisibility(View.GONE);
        }
    }

    /**
     * message.ext must hold a JSON object. image_path and gift_name are read with optString, which
     * yields an empty string when a key is absent. A JSON parse error skips the rest of the
     * method, including showTime.
     */
    private void setGiftData(BaseViewHolder viewHolder, final DBMessage message) {
        try {
            JSONObject obj = new JSONObject(message.ext);
            Glide.with(mContext)
                    .load(Config.cdnUri + obj.optString("image_path"))
                    .into((ImageView) viewHolder.getView(R.id.gift_img));
            viewHolder.setText(R.id.gift_count, obj.optString("gift_name"));
            // 礼物显示
            if (message.login_user_id == message.sender_user_id) {
                viewHolder.setText(R.id.gift_from, "Given gift to " + message.target_user_name);
                GlideHelper.getInstance().LoadContextRoundBitmap(mContext, message.sender_head_image_path + Constant.Picthumb.smallPic, (ImageView) viewHolder.getView(R.id.user_head), R.drawable.default_head2, 4);
            } else {
                viewHolder.setText(R.id.gift_from, "Received gift from " + message.sender_user_name);
                GlideHelper.getInstance().LoadContextRoundBitmap(mContext, message.target_head_image_path + Constant.Picthumb.smallPic, (ImageView) viewHolder.getView(R.id.user_head), R.drawable.default_head2, 4);
            }
            showTime(message, viewHolder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setTextData(BaseViewHolder viewHolder, final DBMessage message) {

        TextView msgText = viewHolder.getView(R.id.msgtext);
        SmileyParser parser = new SmileyParser(mContext);
        // getTextSize returns pixels, so the parser receives sub_title together with the view's
        // pixel text size.
        int textSize = (int) msgText.getTextSize();
        msgText.setText(parser.replace(message.sub_title, textSize));
        // Making the text selectable allows it to be long-pressed and copied.
        msgText.setTextIsSelectable(true);

        // 显示
        if (message.login_user_id == message.sender_user_id) {
            loadHeadImagePath(viewHolder, message, true);
            // 显示状态
            MessageChange(message, viewHolder);
        } else {
            loadHeadImagePath(viewHolder, message, false);
        }
        showTime(message, viewHolder);
    }

    private void setImageData(BaseViewHolder viewHolder, final DBMessage message) {

        final ImageView imageView = viewHolder.getView(R.id.msg_image);

        // 先查看内存中是否有缓存
        Bitmap bitmap = ImageCache.getInstance().get(message.photo_path);
        if (message.login_user_id == message.sender_user_id) {
            loadImageData(viewHolder, message, bitmap, imageView, true);
            // 显示状态
            MessageChange(message, viewHolder);
        } else {
            loadImageData(viewHolder, message, bitmap, imageView, false);
        }
        showTime(message, viewHolder);

        /**
         * 点击图片大图查看
         */
        viewHolder.getView(R.id.msg_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BaseSpaceImageDetailActivity.class);
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);
                intent.putExtra("width", v.getWidth());
                intent.putExtra("height", v.getHeight());
                intent.putExtra("server_url", Config.cdnUri);
                intent.putExtra("image_url", message.photo_path);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        });
    }

    private void setVoiceData(final BaseViewHolder viewHolder, final DBMessage message) {
        if (message.login_user_id == message.sender_user_id) {
            // 显示头像
            loadHeadImagePath(viewHolder, message, true);
            // 显示状态
            MessageChange(message, viewHolder);
            // For own messages the length label is hidden while sending or after a failure, so the
            // spinner or the failure icon takes its place.
            if (viewHolder.getView(R.id.iv_message_fail).getVisibility() == View.VISIBLE ||
                    viewHolder.getView(R.id.progressBar).getVisibility() == View.VISIBLE) {
                viewHolder.getView(R.id.tv_voice_length).setVisibility(View.GONE);
            } else {
                viewHolder.getView(R.id.iv_message_fail).setVisibility(View.GONE);
                viewHolder.getView(R.id.progressBar).setVisibility(View.GONE);
                viewHolder.getView(R.id.tv_voice_length).setVisibility(View.VISIBLE);
            }
        } else {
            loadHeadImagePath(viewHolder, message, false);
        }
        // 显示时间长度
        viewHolder.setText(R.id.tv_voice_length, message.voice_length + "''");
        // 语音条的高度
        int height = ImageHelper.dp2px(mContext, 43);
        // 获取屏幕的尺寸
        final AndroidUtil.ScrennSize screenSize = AndroidUtil.getScreenSize((Activity) mContext);
        // 设置语音条的宽高
        final FrameLayout frameLayout = viewHolder.getView(R.id.framLayout);
        // Bar width grows with voice_length: 20% of the screen width, plus 1.5% per second up to
        // 10 seconds, then 3.5% per further ten-second band, capped at 50 seconds. On a 1080 px
        // screen, 6 seconds gives 216 + 97.2 = 313 px, 15 seconds gives 216 + 162 + 37.8 = 415 px,
        // and 50 or more gives 567 px.
        if (message.voice_length >= 50) {
            LinearLayout.LayoutParams layoutP = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
            layoutP.width = (int) (screenSize.widthSize * 0.20 + screenSize.widthSize * 0.015 * 10 + screenSize.widthSize * 0.035 * 5);
            layoutP.height = height;
            frameLayout.setLayoutParams(layoutP);
        } else {
            LinearLayout.LayoutParams layoutP = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
            // Band limits are inclusive at the top: 10 seconds gives 216 + 162 = 378 px on a 1080
            // px screen, the same as 1.5% times 10.
            if (message.voice_length <= 10) {
                layoutP.width = (int) (screenSize.widthSize * 0.20 + screenSize.widthSize * 0.015 * message.voice_length);
                layoutP.height = height;
            } else if (message.voice_length <= 20) {
                layoutP.width = (int) (screenSize.widthSize * 0.20 + screenSize.widthSize * 0.015 * 10 + screenSize.widthSize * 0.035);
                layoutP.height = height;
            } else if (message.voice_length <= 30) {
                layoutP.width = (int) (screenSize.widthSize * 0.20 + screenSize.widthSize * 0.015 * 10 + screenSize.widthSize * 0.035 * 2);
                layoutP.height = height;
            } else if (message.voice_length <= 40) {
                layoutP.width = (int) (screenSize.widthSize * 0.20 + screenSize.widthSize * 0.015 * 10 + screenSize.widthSize * 0.035 * 3);
                layoutP.height = height;
            } else if (message.voice_length < 50) {
                layoutP.width = (int) (screenSize.widthSize * 0.20 + screenSize.widthSize * 0.015 * 10 + screenSize.widthSize * 0.035 * 4);
                layoutP.height = height;
            }
            frameLayout.setLayoutParams(layoutP);
        }
        showTime(message, viewHolder);

        // 点击的时候播放语音和动画
        frameLayout.setTag(viewHolder);
        frameLayout.setOnClickListener(view -> {
            BaseViewHolder holder = (BaseViewHolder) view.getTag();
            // A previously started row first gets its static icon back and tv_voice is cleared,
            // whether or not it is the row tapped.
            if (tv_voice != null) {// 之前有正在播放的语音
                if (direction == right) {
                    tv_voice.setBackgroundResource(R.drawable.voice_right);
                } else {
                    tv_voice.setBackgroundResource(R.drawable.voice_left);
                }
                tv_voice = null;
                // A second tap on the message still playing stops it, deletes its temp file and
                // returns without restarting. If playback had already finished, execution falls
                // through and the message plays again.
                if (message_id == message.message_id && MediaHelper.isPlaying()) {
                    MediaHelper.pause();
                    MediaHelper.release();
                    if (playing_voice_path != null) {
                        File file = new File(playing_voice_path);
                        if (file.exists()) {
                            file.delete();
                        }
                        playing_voice_path = null;
                    }
                    return;
                }
            }
            message_id = message.message_id;
            tv_voice = holder.getView(R.id.msg_voice);
            if (message.login_user_id == message.sender_user_id) {// 自己发送的语音
                tv_voice.setBackgroundResource(R.drawable.voice_play);
                direction = right;
            } else {
                tv_voice.setBackgroundResource(R.drawable.voice_to_play);
                direction = left;
            }
            // voice_play and voice_to_play must be animation-list drawables, because the
            // background is cast to AnimationDrawable.
            AnimationDrawable frameAnim = (AnimationDrawable) tv_voice.getBackground();
            frameAnim.start();
            // Bytes stored on the message are played directly; otherwise the audio is downloaded
            // first.
            if (null == message.voice_data) {
                downLoadVoice(message);
            } else {
                playVoice(message, message.voice_data.getBlob());
            }

        });

    }

    private void setMapData(BaseViewHolder viewHolder, final DBMessage message) {
        final ImageView mapImage = viewHolder.getView(R.id.iv_address);
        // 获取屏幕的宽度
        int screenWidth = ScreenUtils.getScreenWidth((Activity) mContext) - 110;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapImage.getLayoutParams();
        layoutParams.height = (int) (0.5 * screenWidth);
        layoutParams.width = screenWidth;
        mapImage.setLayoutParams(layoutParams);

        //先查看内存中是否有缓存
        Bitmap bitmap = ImageCache.getInstance().get(message.location_map_path);
        if (message.login_user_id == message.sender_user_id) {
            loadMapData(viewHolder, message, mapImage, bitmap, true);
            // 显示状态
            MessageChange(message, viewHolder);
        } else {
            loadMapData(viewHolder, message, mapImage, bitmap, false);
        }
        // 显示地址
        if (message.location_address != null) {
            viewHolder.setText(R.id.tv_address, message.location_address);
        }
        // 显示图片
        ImageView iv_position = viewHolder.getView(R.id.iv_position);
        iv_position.setImageResource(R.drawable.position);
        showTime(message, viewHolder);

        // Empty coordinate strings become 0.0 and non-empty ones go through Double.parseDouble;
        // the result is the navigation destination.
        viewHolder.getView(R.id.map_layout).setOnClickListener(view -> {
            double latitude = 0.0;
            double longitude = 0.0;
            if (!TextUtils.isEmpty(message.location_latitude)) {
                latitude = Double.parseDouble(message.location_latitude);
            }
            if (!TextUtils.isEmpty(message.location_longitude)) {
                longitude = Double.parseDouble(message.location_longitude);
            }
            // The cast requires the hosting context to be a BaseActivity.
            BaseActivity chatActivity = ((BaseActivity) mContext);
            navigation(chatActivity, latitude, longitude);
        });
    }

    private void setGoodsData(BaseViewHolder viewHolder, final DBMessage message) {
        Animation myAnimaion = AnimationUtils.loadAnimation(mContext, R.anim.alpha_0to1);
        // The fade-in animation is attached on every bind of a goods row.
        viewHolder.itemView.setAnimation(myAnimaion);

        // ext holds JSON that Gson turns into MessageItem, and its obj must be a GoodsDetail or
        // the cast throws.
        MessageItem item = GsonHelper.getInstance().json2Bean(message.ext, MessageItem.class);
        final GoodsDetail goodsDetail = (GoodsDetail) item.getObj();

        /**
         * 根据是否是自己发送或者收到的消息，显示不同的UI
         */
        if (message.login_user_id == message.sender_user_id) {
            loadHeadImagePath(viewHolder, message, true);
        } else {
            loadHeadImagePath(viewHolder, message, false);
        }

        viewHolder.setText(R.id.tvTitle, goodsDetail.getTitle());

        showTime(message, viewHolder);

        if (goodsDetail.isBrand_new()) {
            viewHolder.getView(R.id.ivNewPic).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.ivNewPic).setVisibility(View.GONE);
        }

        // A positive client id shows the chenhangdealer drawable; zero or less shows car_private.
        if (goodsDetail.getClient_id() > 0) {
            final Drawable chenhang_dealer = ContextCompat.getDrawable(mContext, R.drawable.chenhangdealer);
            ((ImageView) viewHolder.getView(R.id.ivDealer)).setImageDrawable(chenhang_dealer);
        } else {
            final Drawable chenhang_unknown = ContextCompat.getDrawable(mContext, R.drawable.car_private);
            ((ImageView) viewHolder.getView(R.id.ivDealer)).setImageDrawable(chenhang_unknown);
        }
        //将price放在originalCost
        final TextView originalCost = viewHolder.getView(R.id.tvOriginalCost);
        final ImageView icon = (ImageView) viewHolder.getView(R.id.ivLeftIco);
        final LinearLayout discoutLayout = (LinearLayout) viewHolder.getView(R.id.llDiscount);

        // An event price wins: it is shown as the price and the regular price is struck through.
        // With neither price positive, both labels are cleared.
        if (goodsDetail.getEvent_price() > 0) {
            String isNear = "";
            if (goodsDetail.isNear_offer()) {
                isNear = "\u2248";
            }

            viewHolder.setText(R.id.tvPrice, isNear + DecimalHelper.formatMoney(goodsDetail.getEvent_price()));
            originalCost.setText(DecimalHelper.formatMoney(goodsDetail.getPrice()));
            // setFlags replaces every paint flag with the strike-through flag, so anti-aliasing
            // has to be switched back on in the next line.
            originalCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalCost.getPaint().setAntiAlias(true);
        } else if (goodsDetail.getPrice() > 0) {
            String isNear = "";
            if (goodsDetail.isNear_offer()) {
                isNear = "\u2248";
            }
            viewHolder.setText(R.id.tvPrice, isNear + DecimalHelper.formatMoney(goodsDetail.getPrice()));
            viewHolder.setText(R.id.tvOriginalCost, "");


        } else {
            viewHolder.setText(R.id.tvPrice, "");
            viewHolder.setText(R.id.tvOriginalCost, "");
        }

        // Badge order decides precedence. An on-sale item with both prices positive shows the
        // savings: price 20000 and event price 18000 give SAVE above the formatted 2000. Otherwise
        // on sale, coming soon, sold and unlisted are tried in turn, and if none matches the icon
        // is hidden.
        if (goodsDetail.isOn_sale() && goodsDetail.getEvent_price() > 0 && goodsDetail.getPrice() > 0) {
            //discount price
            int discount_price = goodsDetail.getPrice() - goodsDetail.getEvent_price();

            viewHolder.setText(R.id.tvDiscountPrice, "SAVE\n" + DecimalHelper.formatSpaceMoney(discount_price));

            final Drawable on_discount = ContextCompat.getDrawable(mContext, R.drawable.on_discount);
            icon.setImageDrawable(on_discount);

            icon.setVisibility(View.VISIBLE);
            discoutLayout.setVisibility(View.VISIBLE);

        } else if (goodsDetail.isOn_sale()) {

            final Drawable on_sale = ContextCompat.getDrawable(mContext, R.drawable.on_sale);
            icon.setImageDrawable(on_sale);

            icon.setVisibility(View.VISIBLE);
            discoutLayout.setVisibility(View.GONE);
        } else if (!goodsDetail.isOn_sale() && goodsDetail.isComming_soon()) {
            final Drawable intransit_to = ContextCompat.getDrawable(mContext, R.drawable.in_transit);
            icon.setImageDrawable(intransit_to);

            icon.setVisibility(View.VISIBLE);
            discoutLayout.setVisibility(View.GONE);
        } else if (goodsDetail.isSold()) {
            final Drawable out_of_stock = ContextCompat.getDrawable(mContext, R.drawable.sold);
            icon.setImageDrawable(out_of_stock);
            icon.setVisibility(View.VISIBLE);
            discoutLayout.setVisibility(View.GONE);
        } else if (!goodsDetail.isSold() && goodsDetail.isUnlisted()) {
            final Drawable not_forsale = ContextCompat.getDrawable(mContext, R.drawable.not_for_sale);
            icon.setImageDrawable(not_forsale);
            icon.setVisibility(View.VISIBLE);
            discoutLayout.setVisibility(View.GONE);
        } else {
            discoutLayout.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(goodsDetail.getImage_paths())) {
            // Paths are comma-separated, and String.replace changes every dot, so a path with one
            // dot such as a/b.jpg becomes a/b_small.jpg.
            final String[] images = goodsDetail.getImage_paths().split(",");
            for (int i = 0; i < images.length; i++) {
                images[i] = images[i].replace(".", "_small.");
            }
            // Only the first image is loaded, with an 8dp value and the default_car drawable
            // passed to the helper.
            GlideHelper.getInstance().LoadCornerImage(mContext, images[0], (ImageView) viewHolder.getView(R.id.ivBigImage), ScreenUtils.dp2px(mContext, 8), R.drawable.default_car, true, true, false, false);
        }

        /**
         * 根据消息状态显示不同的UI
         */
        if (message.message_status == 1) {
            viewHolder.getView(R.id.rlSend).setVisibility(View.GONE);
            viewHolder.getView(R.id.progressBar).setVisibility(View.GONE);
            viewHolder.getView(R.id.iv_message_fail).setVisibility(View.GONE);
        } else if (message.message_status == 3) {
            viewHolder.getView(R.id.rlSend).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.progressBar).setVisibility(View.GONE);
            viewHolder.getView(R.id.iv_message_fail).setVisibility(View.VISIBLE);
        } else if (message.message_status == 2) {
            viewHolder.getView(R.id.rlSend).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.progressBar).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.iv_message_fail).setVisibility(View.GONE);
        } else if (message.message_status == 4) {
            viewHolder.getView(R.id.rlSend).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.progressBar).setVisibility(View.GONE);
            viewHolder.getView(R.id.iv_message_fail).setVisibility(View.GONE);
        } else {
            viewHolder.getView(R.id.rlSend).setVisibility(View.GONE);
            viewHolder.getView(R.id.progressBar).setVisibility(View.GONE);
            viewHolder.getView(R.id.iv_message_fail).setVisibility(View.GONE);
        }

        /**
         * 监听逻辑
         */
        viewHolder.getView(R.id.rlSend).setOnClickListener(view -> {
            // The adapter position is read at tap time, so it is -1 (RecyclerView.NO_POSITION) if
            // the row is no longer bound.
            onClickListener onClickSend = (onClickListener) mContext;
            onClickSend.onSendGoods(message, viewHolder.getAdapterPosition());
        });

        viewHolder.getView(R.id.llGoodsItem).setOnClickListener(view -> {

            onClickListener onClickGoodsDetail = (onClickListener) mContext;
            // Only the car id of the GoodsDetail parsed during this bind is reported.
            onClickGoodsDetail.onToGoodsDetail(goodsDetail.getCar_id());

        });

    }

    /**
     * 加载用户头像
     *
     * @param holder
     * @param message
     * @param isSender 是否发送者
     */
    private void loadHeadImagePath(BaseViewHolder holder, final DBMessage message, boolean isSender) {
        // Appends Constant.Picthumb.smallPic to the sender's or target's head path and falls back
        // to default_head2 when the path is empty; both calls pass the same trailing 4.
        final ImageView imageView = holder.getView(R.id.user_head);
        if (isSender) {
            if (!TextUtils.isEmpty(message.sender_head_image_path)) {
                GlideHelper.getInstance().LoadContextRoundBitmap(mContext, message.sender_head_image_path + Constant.Picthumb.smallPic, imageView, R.drawable.default_head2, 4);
            } else {// 自己发送的没头像显示默认图片
                GlideHelper.getInstance().LoadContextRoundBitmap(mContext, R.drawable.default_head2, imageView, 4);
            }
        } else {
            if (!TextUtils.isEmpty(message.target_head_image_path)) {
                GlideHelper.getInstance().LoadContextRoundBitmap(mContext, message.target_head_image_path + Constant.Picthumb.smallPic, imageView, R.drawable.default_head2, 4);
            } else {
                GlideHelper.getInstance().LoadContextRoundBitmap(mContext, R.drawable.default_head2, imageView, 4);
            }
        }
    }

    /**
     * 加载图像消息数据
     *
     * @param viewHolder
     * @param message
     * @param bitmap
     * @param imageView
     * @param isSender   是否发送者
     */
    private void loadImageData(BaseViewHolder viewHolder,
                               DBMessage message,
                               Bitmap bitmap,
                               ImageView imageView,
                               boolean isSender) {
        // Tagging the view with photo_path lets downLoadImage check later that the view still
        // shows this message.
        imageView.setTag(message.photo_path);
        if (bitmap != null) {
            // 宽高比
            float degree = (float) bitmap.getWidth() / (float) bitmap.getHeight();
            int width = imageDefaultWidth;
            // A zero ratio falls back to a square. For example, a 400x1000 bitmap gives a ratio of
            // 0.4 and a height of 750 for a width of 300.
            float height = degree != 0 ? (width / degree) : imageDefaultWidth;
            imageView.setImageBitmap(ImageHelper.canvasTriangle(ImageHelper.setImgSize(bitmap, width, height), isSender));
        } else {
            if (null != message.photo_data) {
                // Arguments must be in the order message, view, flag, because LoadImageTask casts
                // them by index.
                new LoadImageTask().execute(message, imageView, isSender);
            } else {
                //网络下载
                downLoadImage(message.photo_path, imageView, isSender);
            }
        }
        // 显示头像
        loadHeadImagePath(viewHolder, message, isSender);
    }

    /**
     * 加载地图消息数据
     *
     * @param viewHolder
     * @param message
     * @param mapImage
     * @param bitmap
     * @param isSender   是否发送者
     */
    private void loadMapData(BaseViewHolder viewHolder,
                             DBMessage message,
                             ImageView mapImage,
                             Bitmap bitmap,
                             boolean isSender) {
        mapImage.setTag(message.location_map_path);
        if (bitmap != null) {
            // 分三角显示
            mapImage.setImageBitmap(ImageHelper.canvasTriangle(bitmap, isSender));
        } else {
            if (null != message.location_map_data) {
                new LoadMapImageTask().execute(message, mapImage, isSender);
            } else {
                downLoadImage(message.location_map_path, mapImage, isSender);
            }
        }
        // 显示头像
        loadHeadImagePath(viewHolder, message, isSender);
    }

    /**
     * 地图导航
     *
     * @param baseActivity 父类activity
     * @param latitude     纬度
     * @param longitude    经度
     */
    private void navigation(final BaseActivity baseActivity, double latitude, double longitude) {
        try {
            // Navigation starts only when the logged-in user's stored longitude and latitude are
            // both non-empty; the destination is the message's coordinates.
            if (!TextUtils.isEmpty(BaseUser.getInstance().getLongitude(baseActivity)) &&
                    !TextUtils.isEmpty(BaseUser.getInstance().getLatitude(baseActivity))) {
                // Builds a google.navigation query such as q=31.2,121.4, limited to the maps app
                // package. Any exception, such as no app handling the intent, is printed and
                // ignored.
                Uri intentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, intentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                baseActivity.startActivity(mapIntent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 通知
     */
    public interface onClickListener {

        /**
         * Called every time the last row is bound.
         */
        void onBindDataSuccess();

        /**
         * Receives either the target user's id or the logged-in user's id, depending on the side
         * of the tapped head.
         */
        void onClickHead(long user_id);

        /**
         * Receives the car id from the goods JSON of the tapped row.
         */
        void onToGoodsDetail(int car_id);

        /**
         * Receives the goods message and its adapter position when rlSend is tapped.
         */
        void onSendGoods(DBMessage message, int position);

    }

    /**
     * 异步线程加载图片显示
     */
    private class LoadImageTask extends AsyncTask<Object, Void, Bitmap> {
        /**
         * Filled in doInBackground from params and read in onPostExecute, so each task instance
         * serves exactly one message.
         */
        DBMessage dbMessage = null;
        ImageView imageView = null;
        boolean isSender = false;

        @Override
        protected Bitmap doInBackground(Object... params) {

            dbMessage = (DBMessage) params[0];
            imageView = (ImageView) params[1];
            isSender = (boolean) params[2];

            // A null decode result is passed on, and onPostExecute then leaves the view unchanged.
            Bitmap bitmap = ImageHelper.getBitmapFromByte(dbMessage.photo_data.getBlob());
            if (bitmap != null) {
                return bitmap;
            } else {
                return null;
            }

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                float degree = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                int width = imageDefaultWidth;
                float height = degree != 0 ? (width / degree) : imageDefaultWidth;
                imageView.setImageBitmap(ImageHelper.canvasTriangle(ImageHelper.setImgSize(bitmap, width, height), isSender));
                ImageCache.getInstance().put(dbMessage.photo_path, bitmap);
            }
        }
    }

    /**
     * 异步线程加载地图图片显示
     */
    private class LoadMapImageTask extends AsyncTask<Object, Void, Bitmap> {
        DBMessage dbMessage = null;
        ImageView imageView = null;
        boolean isSender = false;

        @Override
        protected Bitmap doInBackground(Object... params) {

            dbMessage = (DBMessage) params[0];
            imageView = (ImageView) params[1];
            isSender = (boolean) params[2];

            Bitmap bitmap = ImageHelper.getBitmapFromByte(dbMessage.location_map_data.getBlob());
            if (bitmap != null) {
                return bitmap;
            } else {
                return null;
            }

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                // 分三角显示
                imageView.setImageBitmap(ImageHelper.canvasTriangle(bitmap, isSender));
                // The cache entry lets later binds of this map message skip decoding.
                ImageCache.getInstance().put(dbMessage.location_map_path, bitmap);
            }
        }
    }

}
