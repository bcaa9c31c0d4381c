/*
 * Receives chat messages from a SignalR hub and from an offline-message API, stores them in a
 * local DBFlow database, and keeps one summary row per conversation with an unread count. Both
 * intake paths go through saveDBMessage. It filters the message, fills in the target user, writes
 * the message row, updates the summary through saveDBMessageList, advances the user's last message
 * id, attaches downloaded files, and notifies alerts and listeners. The static connection, hub
 * proxy and start future are shared state: startReceiveMessage builds them only when none exists
 * or the old connection is disconnected, and stopReceiveMessage clears them so a later start
 * builds a fresh one. The remaining methods read, mark read, delete, page and update stored rows
 * for the screens.
 */
package library;

import activity.BaseActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import api.BytesCallback;
import api.HttpHelper;
import api.ListCallback;

import businessLogic.BaseMessageLogic;

import cn.net.ixdevia.R;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.data.Blob;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import configuration.Config;

import constant.Constant;

import dbmodels.DBMessage;
import dbmodels.DBMessageList;
import dbmodels.DBMessageList_Table;
import dbmodels.DBMessage_Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import microsoft.aspnet.signalr.client.Action;
import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.NullLogger;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;

import models.BaseUser;
import models.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息相关帮助类
 */
public class MessageHelper {
    /**
     * Shared by start, stop and getState; it is null until startReceiveMessage runs and null again
     * after stopReceiveMessage.
     */
    private static HubConnection connection;//SignalR连接
    /**
     * Proxy for the "messaging" hub; the onReceived handler is registered on it once for each
     * newly built connection.
     */
    private static HubProxy mHub;
    /**
     * Future returned by connection.start(); stopReceiveMessage tears down only when both this and
     * connection are non-null.
     */
    private static SignalRFuture<Void> signalRFuture;

    /**
     * 消息回调
     */
    public interface OnMessageHelperListener {
        /**
         * Inside this class, is_sound_alert is 1 from the live hub path and 0 from the offline
         * list path.
         */
        void onMessageReceived(Message message, int is_sound_alert);
    }


    /**
     * 存储消息
     */
    public static DBMessage saveDBMessage(Context context, final Message message) {
        // Returns the saved row, or null when the message is skipped (group 2 or 3, or an id
        // already stored) or when any step throws, because the whole body sits in one catch that
        // only prints the error.
        try {
            //分组2和3的消息不保存
            if (message.getMessage_type_group_id() == 2 || message.getMessage_type_group_id() == 3) {
                return null;
            }
            //判断消息是否已经存在,重复,则直接过滤
            long last_message_id = BaseUser.getInstance().getLast_message_id(context);
            // The duplicate lookup runs only for positive type ids and only for ids at or below
            // the highest id seen so far, and an id of 0 is never treated as a duplicate. Example:
            // last id 50, incoming 48 already in the table gives null; incoming 51 skips the
            // lookup.
            if (message.getMessage_type_id() > 0) {
                if (message.getMessage_id()<=last_message_id&&message.getMessage_id() != 0) {
                    DBMessage params = SQLite.select()
                            .from(DBMessage.class)
                            .where(DBMessage_Table.message_id.eq(message.getMessage_id()))
                            .querySingle();
                    if (params != null) {
                        return null;
                    }
                }
            }
            //每条消息都带上用户id，主要用于查询当前用户的消息表
            message.setLogin_user_id(BaseUser.getInstance().getUser_id(context));
            //如果个人消息，需要交换下数据
            if (message.getMessage_type_id() == 1) {
                // For type 1 the target is the other party. If the current user sent the message,
                // the receiver becomes the target and the existing target name and image are kept;
                // otherwise the sender's id, name and image fill the target fields. Example: user
                // 7 receives from 9, so the target is 9 with 9's name and image.
                message.setTarget_user_id(message.getSender_user_id() == BaseUser.getInstance().getUser_id(context) ? message.getReceiver_user_id() : message.getSender_user_id());
                message.setTarget_head_image_path(message.getSender_user_id() == BaseUser.getInstance().getUser_id(context) ? message.getTarget_head_image_path() : message.getSender_head_image_path());
                message.setTarget_user_name(message.getSender_user_id() == BaseUser.getInstance().getUser_id(context) ? message.getTarget_user_name() : message.getSender_user_name());
            }
            //Gson解析消息实体
            String json = new Gson().toJson(message);
            // The message is copied into a DBMessage by a round trip through JSON, so Gson fills
            // only the fields whose serialized names match DBMessage fields; DBMessageList is
            // built the same way later.
            final DBMessage dbMessage = new Gson().fromJson(json, DBMessage.class);
            // The row is saved before the summary update and before the last id advances, so if
            // this save throws, neither of those happens and null is returned.
            dbMessage.save();
            //更新消息列表
            saveDBMessageList(context, message);
            // Math.max keeps an older message that arrives late from lowering the stored
            // high-water mark. Example: stored 50, incoming 48, so the value stays 50.
            BaseUser.getInstance().setLast_message_id(context, Math.max(BaseUser.getInstance().getLast_message_id(context), message.getMessage_id()));
            //下载文件,图片存入缓存中，方便下次使用
            if (!TextUtils.isEmpty(message.getVoice_path())) {
                // Downloads finish after this method has already returned the row; each success
                // saves the same row again with the bytes attached, so the database gains
                // attachment data later than the message itself.
                HttpHelper.downloadFile(Config.cdnUri + message.getVoice_path(), new BytesCallback() {
                    @Override
                    public void onSuccess(byte[] data) {
                        dbMessage.voice_data = new Blob(data);
                        dbMessage.save();
                    }
                });
            }
            if (!TextUtils.isEmpty(message.getPhoto_path())) {
                // Photo bytes are also decoded and cached in memory under the photo path, so later
                // image lookups by that path can be served from the cache.
                HttpHelper.downloadFile(Config.cdnUri + message.getPhoto_path(), new BytesCallback() {
                    @Override
                    public void onSuccess(byte[] data) {
                        dbMessage.photo_data = new Blob(data);
                        Bitmap bitmap = ImageHelper.getBitmapFromByte(data);
                        ImageCache.getInstance().put(dbMessage.photo_path, bitmap);
                        dbMessage.save();

                    }
                });
            }
            if(!TextUtils.isEmpty(message.getLocation_map_path())){
                // The location map image follows the same pattern and is cached under its own
                // path.
                HttpHelper.downloadFile(Config.cdnUri + message.getLocation_map_path(), new BytesCallback() {
                    @Override
                    public void onSuccess(byte[] data) {
                        dbMessage.location_map_data=new Blob(data);
                        Bitmap bitmap = ImageHelper.getBitmapFromByte(data);
                        ImageCache.getInstance().put(dbMessage.location_map_path, bitmap);
                        dbMessage.save();

                    }
                });
            }

            //是否要求提示音
            if (BaseUser.getInstance().isVoice_alert(context) && message.getMessage_id() != 0) {
                // Alerts fire only when the user's setting is on and the message id is non-zero.
                playVoice(context);
            }
            //是否要求震动
            if (BaseUser.getInstance().isVibrate(context) && message.getMessage_id() != 0) {
                // Vibration also needs the vibrate permission; without it this step is skipped
                // with no message.
                if (PermissionsHelper.hasPermissions(context, Constant.Permission.VibratePERMISSIONS)) {
                    playVibrate(context);
                }
            }
            // The EventBus post and the broadcast both happen before any attachment download
            // completes.
            EventBus.getDefault().post(dbMessage);
            //发送广播
            BroadcastHelper.sendBroadcast(context, "ixdevia.message", null);
            return dbMessage;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存DB消息列表
     */
    private static void saveDBMessageList(Context context, Message message) {
        //个人消息,存在则更新，否则新建
        if (message.getMessage_type_id() == 1) {//个人
            // Personal conversations are keyed by login user, type id and target user, so each
            // chat partner has a single summary row that is updated in place.
            DBMessageList messageList = SQLite.select().from(DBMessageList.class).where(DBMessageList_Table.login_user_id.eq(BaseUser.getInstance().getUser_id(context))).and(DBMessageList_Table.message_type_id.eq(message.getMessage_type_id())).and(DBMessageList_Table.target_user_id.eq(message.getTarget_user_id())).querySingle();
            //消息列表是否为空
            boolean messageListIsNull=messageList==null;
            String json = new Gson().toJson(message);
            DBMessageList dbMessageList = new Gson().fromJson(json, DBMessageList.class);
            // The previous unread count is captured here because the copy below replaces
            // unread_count with the incoming message's value.
            int unReadCount = messageList==null?0:messageList.unread_count;
            if (!messageListIsNull) {
                messageList.date_created = dbMessageList.date_created;
                messageList.login_user_id = dbMessageList.login_user_id;
                messageList.message_id = dbMessageList.message_id;
                messageList.message_type_group_id = dbMessageList.message_type_group_id;
                messageList.message_type_id = dbMessageList.message_type_id;
                messageList.receiver_user_id = dbMessageList.receiver_user_id;
                messageList.redirect_id = dbMessageList.redirect_id;
                messageList.sender_user_id = dbMessageList.sender_user_id;
                messageList.sub_title = dbMessageList.sub_title;
                messageList.target_head_image_path = dbMessageList.target_head_image_path;
                messageList.target_user_id = dbMessageList.target_user_id;
                messageList.target_user_name = dbMessageList.target_user_name;
                messageList.unread_count = dbMessageList.unread_count;
                messageList.title = dbMessageList.title;
                messageList.ext = dbMessageList.ext;
            }else{
                messageList=dbMessageList;
            }
            //只统计别人的消息,且不是当前聊天，才累加
            if (message.getSender_user_id() != BaseUser.getInstance().getUser_id(context)) {
                // The count grows by one only for messages from others whose target is not the
                // chat currently open. A message from another user in the open chat keeps the
                // value copied from the message, and a message sent by the current user restores
                // the earlier count. Example: count 3 and a message from someone else in another
                // chat gives 4.
                if (message.getTarget_user_id() != BaseUser.getInstance().getChat_target_user_id(context)) {
                    messageList.unread_count = unReadCount + 1;
                }
            }else{
                messageList.unread_count=unReadCount;
            }
            // save inserts the new row; update rewrites the existing one.
            if (messageListIsNull) {
                messageList.save();
            } else {
                messageList.update();
            }
        } else {//群组消息，先删除再保存
            // Group summaries are keyed only by login user and group id. The old row is deleted
            // and a new one inserted with its count plus one, whoever sent the message. Example:
            // old count 2 gives a new row with 3.
            DBMessageList messageList = SQLite.select().from(DBMessageList.class).where(DBMessageList_Table.login_user_id.eq(BaseUser.getInstance().getUser_id(context))).and(DBMessageList_Table.message_type_group_id.eq(message.getMessage_type_group_id())).querySingle();
            //取出未读数
            int unReadCount = 0;
            if (messageList != null) {
                unReadCount = messageList.unread_count;
                messageList.delete();
            }
            String json = new Gson().toJson(message);
            DBMessageList dbMessageList = new Gson().fromJson(json, DBMessageList.class);
            dbMessageList.unread_count = unReadCount + 1;
            dbMessageList.save();
        }
    }

    /**
     * 开启SignalR长链接接收消息
     */
    public static void startReceiveMessage(final BaseActivity baseActivity) {
        // Does nothing unless messaging is enabled in Config; a new connection is built only when
        // none exists or the previous one is disconnected, so repeat calls while connecting or
        // connected do nothing.
        if (Config.hasMessage) {
            if (connection == null || connection.getState() == ConnectionState.Disconnected) {
                // The access token is URL-encoded before being appended to the query string sent
                // with the connection.
                connection = new HubConnection(Config.apiUri, "&app_key=" + Config.appKey + "&device_id=2&access_token=" + StringHelper.toURLEncoded(BaseUser.getInstance().getAccess_token(baseActivity)), true, new NullLogger());
                mHub = connection.createHubProxy("messaging");
                signalRFuture = connection.start();
                if (signalRFuture != null) {
                    signalRFuture.done(new Action<Void>() {
                        @Override
                        public void run(Void aVoid) throws Exception {
                            Log.d("daoye", "signalRFuture 连接正常");
                        }
                    });
                }
                // The handler is registered after start is called but before the blocking wait
                // below.
                mHub.on("onReceived", new SubscriptionHandler1<String>() {
                    @Override
                    public void run(final String s) {
                        //保存到数据库
                        Message message = new Gson().fromJson(s, Message.class);
                        if (Config.enableWriteLog) {
                            Log.d("tang", "在线消息：" + s);
                        }
                        // Each message is saved off the main thread, one at a time, on the serial executor.
                        // onMessageReceived is called right away with is_sound_alert 1, before
                        // that save finishes.
                        new ReceiveMessageAsyncTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, message, baseActivity);
                        baseActivity.onMessageReceived(message, 1);
                    }
                }, String.class);

                // get() blocks the calling thread until the connection starts or fails; on
                // interruption or failure stopReceiveMessage clears the shared state, and once
                // connection is null the closed hook below is not attached.
                try {
                    if (signalRFuture != null) {
                        signalRFuture.get();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.d("daoye", "InterruptedException 异常");
                    MessageHelper.stopReceiveMessage(baseActivity);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    Log.d("daoye", "ExecutionException 异常");
                    MessageHelper.stopReceiveMessage(baseActivity);
                }
                //自动重连
                if (connection != null) {
                    // On close, the state is cleared first so the recursive start sees a null
                    // connection and builds a new one; it reconnects only when the stored
                    // "background" flag is "false" and the network is up.
                    connection.closed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("daoye", "signalR 掉线了-网络连接状态:" + AndroidUtil.isConnectedNetworkQ29(baseActivity));
                            MessageHelper.stopReceiveMessage(baseActivity);
                            //自动重连
                            if ("false".equals(SharedPreferencesHelper.getString(baseActivity, "background", "false")) && AndroidUtil.isConnectedNetworkQ29(baseActivity)) {
                                MessageHelper.startReceiveMessage(baseActivity);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns the current connection state, or null before the first start and after a stop.
     */
    public static Enum getState() {
        if (connection != null) {
            return connection.getState();
        }
        return null;
    }

    /**
     * 保存消息
     */
    private static class ReceiveMessageAsyncTask extends AsyncTask<Object, Void, Long> {
        /**
         * Filled from the arguments on each run; a task instance is executed once with a Message
         * and a BaseActivity, in that order.
         */
        Message message;
        BaseActivity baseActivity;

        /**
         * Returns the stored row's local id, or 0 when saveDBMessage skipped the message or
         * failed; onPostExecute ignores the result.
         */
        @Override
        protected Long doInBackground(Object... params) {
            message = (Message) params[0];
            baseActivity = (BaseActivity) params[1];
            DBMessage dbMessage = saveDBMessage(baseActivity, message);
            if (dbMessage == null) {
                return 0l;
            }
            return dbMessage.id;
        }

        @Override
        protected void onPostExecute(Long id) {
        }
    }

    /**
     * 停止服务
     */
    public static void stopReceiveMessage(BaseActivity baseActivity) {
        try {
            // Teardown runs only when both fields are set, and nulling them lets the next
            // startReceiveMessage build a new connection; exceptions from stop or cancel are
            // printed and swallowed.
            if (connection != null && signalRFuture != null) {
                connection.stop();
                signalRFuture.cancel();
                connection = null;
                signalRFuture = null;
                Log.d("daoye", "关闭长链接");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取离线消息
     */
    public static void getUnreceivedMessageList(final BaseActivity baseActivity) {

        // Fetches the messages queued while offline, stores each one through saveDBMessage, then
        // reports the accepted ids to the server in one comma-joined call.
        BaseMessageLogic.api_message_get_unreceived_message_list(baseActivity, new ListCallback<Message>() {
            @Override
            public void onSuccess(List<Message> messages) {

                List<Long> ids = new ArrayList<>();
                // Offline messages are saved in order with is_sound_alert 0. Every id is
                // acknowledged, including ones filtered as duplicates, except ones that failed to save.
                for (Message message : messages) {
                    DBMessage saved = MessageHelper.saveDBMessage(baseActivity, message);
                    // A null from saveDBMessage can mean skipped or failed; groups 2 and 3 are
                    // never stored, and isStored queries again by message id to tell a stored
                    // duplicate from a failed save.
                    if (saved != null || message.getMessage_type_group_id() == 2 || message.getMessage_type_group_id() == 3
                            || isStored(message.getMessage_id())) {
                        ids.add(message.getMessage_id());
                    }
                    baseActivity.onMessageReceived(message, 0);
                }

                // No report is sent when the list was empty or no id qualified.
                if (ids.size() > 0) {
                    //接收后通知服务器
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("message_ids", TextUtils.join(",", ids));
                    BaseMessageLogic.api_message_receive_message(baseActivity, params);
                }
            }
        });
    }

    /**
     * Any query error counts as not stored, so that message's id is left out of the report.
     */
    private static boolean isStored(long message_id) {
        try {
            return getMessageById(message_id) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 读取某一会话的消息
     */
    public static void readMessages(BaseActivity baseActivity, DBMessageList dbMessageList) {
        // Sets the conversation's unread count to zero and marks all its stored messages read.
        // Group 1 is matched by target user as well as group, other groups by group alone, and any
        // exception stops the remaining steps and is printed.
        try {
            if (dbMessageList.message_type_group_id == 1) {
                // The summary is read again from the database instead of using the passed object,
                // and its target and group select the messages to update.
                DBMessageList messageList = SQLite.select().from(DBMessageList.class)
                        .where(DBMessageList_Table.login_user_id.eq(BaseUser.getInstance().getUser_id(baseActivity)))
                        .and(DBMessageList_Table.target_user_id.eq(dbMessageList.target_user_id))
                        .and(DBMessageList_Table.message_type_group_id.eq(dbMessageList.message_type_group_id))
                        .querySingle();
                //归0
                messageList.unread_count = 0;
                messageList.save();

                //本地所有未读消息全部更新为已读
                List<DBMessage> messages = SQLite.select().from(DBMessage.class)
                        .where(DBMessage_Table.login_user_id.eq(BaseUser.getInstance().getUser_id(baseActivity)))
                        .and(DBMessage_Table.target_user_id.eq(messageList.target_user_id))
                        .and(DBMessage_Table.message_type_group_id.eq(messageList.message_type_group_id))
                        .queryList();
                for (DBMessage message : messages) {
                    message.date_read = true;
                    message.save();
                }

            } else {
                DBMessageList messageList = SQLite.select().from(DBMessageList.class)
                        .where(DBMessageList_Table.login_user_id.eq(BaseUser.getInstance().getUser_id(baseActivity)))
                        .and(DBMessageList_Table.message_type_group_id.eq(dbMessageList.message_type_group_id))
                        .querySingle();
                //归0
                messageList.unread_count = 0;
                messageList.save();
                //本地所有未读消息全部更新为已读
                List<DBMessage> messages = SQLite.select().from(DBMessage.class)
                        .where(DBMessage_Table.login_user_id.eq(BaseUser.getInstance().getUser_id(baseActivity)))
                        .and(DBMessage_Table.message_type_group_id.eq(messageList.message_type_group_id))
                        .queryList();
                for (DBMessage message : messages) {
                    message.date_read = true;
                    message.save();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 声音播放工具
     */
    private static void playVoice(Context context) {
        // Each call creates a new player for the tap sound, and the completion listener releases
        // it after playback.
        MediaPlayer mp = MediaPlayer.create(context, R.raw.tap);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 播放完成后回收资源
                mp.release();
            }
        });
        mp.start();
    }

    /**
     * 震动工具
     */
    private static void playVibrate(Context context) {
        // Vibrates once for 500 milliseconds.
        Object object = context.getSystemService(Context.VIBRATOR_SERVICE);
        Vibrator vibrator = (Vibrator) object;
        vibrator.vibrate(500);
    }

    /**
     * 删除DbMessageList
     */
    public static void deleteDBMessageList(Context context, DBMessageList dbMessageList) {
        // Deletes every stored message in the conversation for the current user, then the summary
        // row; group 1 is narrowed by target user, while other groups delete all messages in that
        // group.
        List<DBMessage> dbMessageList1;
        if (dbMessageList.message_type_group_id != 1) {
            dbMessageList1 = SQLite.select()
                    .from(DBMessage.class)
                    .where(DBMessage_Table.message_type_group_id.eq(dbMessageList.message_type_group_id))
                    .and(DBMessage_Table.login_user_id.eq(BaseUser.getInstance().getUser_id(context)))
                    .queryList();
            for (DBMessage dbMessage : dbMessageList1) {
                dbMessage.delete();
            }
            dbMessageList.delete();
        } else {
            dbMessageList1 = SQLite.select()
                    .from(DBMessage.class)
                    .where(DBMessage_Table.message_type_group_id.eq(dbMessageList.message_type_group_id))
                    .and(DBMessage_Table.target_user_id.eq(dbMessageList.target_user_id))
                    .and(DBMessage_Table.login_user_id.eq(BaseUser.getInstance().getUser_id(context)))
                    .queryList();
            for (DBMessage dbMessage : dbMessageList1) {
                dbMessage.delete();
            }
            dbMessageList.delete();
        }
    }

    /**
     * 删除DbMessage
     */
    public static void deleteDbMessage(Context context, DBMessage dbMessage) {
        // Looks up the row by server message id for the current user instead of deleting the
        // passed object directly.
        DBMessage dbMessage1 = SQLite.select()
                .from(DBMessage.class)
                .where(DBMessage_Table.message_id.eq(dbMessage.message_id))
                .and(DBMessage_Table.login_user_id.eq(BaseUser.getInstance().getUser_id(context)))
                .querySingle();
        dbMessage1.delete();
    }

    /**
     * 根据Id获取消息
     */
    public static DBMessage getDbMessageByIdFromChat(Context context, long id) {
        // Restricted to group 1 and the current user, so a matching id in another group returns
        // null.
        return SQLite.select()
                .from(DBMessage.class)
                .where(DBMessage_Table.message_id.eq(id))
                .and(DBMessage_Table.message_type_group_id.eq(1))
                .and(DBMessage_Table.login_user_id.eq(BaseUser.getInstance().getUser_id(context))).querySingle();
    }

    /**
     * 分页获取聊天记录
     */
    public static List<DBMessage> getChatItems(int pageSize, long chat_target_userId, long loginId, long lastId) {
        // Pages newest first by local id: lastId 0 returns the newest pageSize rows, and any other
        // value returns rows with an id below lastId. Example: pageSize 20 and lastId 140 give up
        // to 20 rows below 140, newest first.
        if (lastId == 0) {
            return SQLite.select().from(DBMessage.class).where(DBMessage_Table.target_user_id.eq(chat_target_userId)).and(DBMessage_Table.login_user_id.eq(loginId)).limit(pageSize).orderBy(DBMessage_Table.id, false).queryList();
        } else {
            return SQLite.select().from(DBMessage.class).where(DBMessage_Table.target_user_id.eq(chat_target_userId)).and(DBMessage_Table.login_user_id.eq(loginId)).and(DBMessage_Table.id.lessThan(lastId)).limit(pageSize).orderBy(DBMessage_Table.id, false).queryList();
        }
    }

    /**
     * 根据消息Id获取消息
     */
    public static DBMessage getMessageById(long message_id) {
        // Not limited to a login user, so a row saved under any account matches.
        DBMessage dbMessage = SQLite.select()
                .from(DBMessage.class)
                .where(DBMessage_Table.message_id.eq(message_id))
                .querySingle();
        return dbMessage;
    }

    /**
     * 保存消息到数据库
     */
    public static void saveMessageList(DBMessageList dbMessageList) {
        // Matches summary rows by login user and target user; when any exist, the last one
        // returned is deleted before the given row is inserted, otherwise the row is simply
        // inserted.
        List<DBMessageList> dbMessageLists = SQLite.select()
                .from(DBMessageList.class)
                .where(DBMessageList_Table.login_user_id.eq(dbMessageList.login_user_id))
                .and(DBMessageList_Table.target_user_id.eq(dbMessageList.target_user_id))
                .queryList();
        if (dbMessageLists.size() > 0) {
            DBMessageList db = dbMessageLists.get(dbMessageLists.size() - 1);
            FlowManager.getModelAdapter(DBMessageList.class).delete(db);
            addMessageList(dbMessageList);

        } else {
            if (dbMessageList.unread_count > 0) {
                dbMessageList.unread_count = dbMessageList.unread_count;
            }
            addMessageList(dbMessageList);
        }
    }

    /**
     * Inserts through the model adapter, adding a new row.
     */
    private static void addMessageList(DBMessageList dbMessageList) {
        FlowManager.getModelAdapter(DBMessageList.class).insert(dbMessageList);
    }

    /**
     * 保存本地发送消息
     */
    public static long saveSendMessage(DBMessage dbMessage) {
        try {
            // Returns the value from the model adapter insert, or 0 when the insert throws.
            long index = FlowManager.getModelAdapter(DBMessage.class).insert(dbMessage);
            return index;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 更新消息状态
     */
    public static void updateMessage(DBMessage dbMessage, long id) {
        // Finds the local row by its id and overwrites its status, ids, target and path fields
        // from the given message, storing an empty Blob for a null zoom photo; nothing happens
        // when no row has that id.
        DBMessage db = SQLite.select().from(DBMessage.class).where(DBMessage_Table.id.eq(id)).querySingle();
        if (db != null) {
            db.message_status = dbMessage.message_status;
            db.failed = dbMessage.failed;
            db.message_id = dbMessage.message_id;
            db.message_type_id = dbMessage.message_type_id;
            db.target_user_id = dbMessage.target_user_id;
            db.message_type_group_id = dbMessage.message_type_group_id;
            db.target_user_name = dbMessage.target_user_name;
            db.target_head_image_path = dbMessage.target_head_image_path;
            db.photo_path = dbMessage.photo_path;
            db.voice_path = dbMessage.voice_path;
            db.zoom_photo_data = dbMessage.zoom_photo_data == null ? new Blob() : dbMessage.zoom_photo_data;
            db.id = dbMessage.id;
            db.ext = dbMessage.ext;
            db.update();
        }
    }

    /**
     * 未读数归零
     */
    public static void updateUnReadMessage(int message_type_group_id) {
        // Sets the unread count to zero on the single row this query returns for the group id,
        // whichever login user it belongs to.
        DBMessageList dbMessageList = SQLite.select().from(DBMessageList.class).where(DBMessage_Table.message_type_group_id.eq(message_type_group_id)).querySingle();
        if (dbMessageList != null) {
            dbMessageList.unread_count = 0;
            dbMessageList.update();
        }
    }

    public static void updateUnReadMessage(long loginId, long targetId) {
        // Sets the unread count to zero on the row for one login user and target; does nothing
        // when none exists.
        DBMessageList dbMessageList = SQLite.select().from(DBMessageList.class)
                .where(DBMessage_Table.login_user_id.eq(loginId))
                .and(DBMessage_Table.target_user_id.eq(targetId))
                .querySingle();
        if (dbMessageList != null) {
            dbMessageList.unread_count = 0;
            dbMessageList.update();
        }
    }
}
