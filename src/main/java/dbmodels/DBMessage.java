/*
 * Holds one chat message as a DBFlow row that can also be passed around as a Serializable object.
 * The message kind sits in chat_type_id, and login_user_id records whose device the row was loaded
 * for. A multi-type list adapter calls getItemType to choose a layout. That method combines the
 * kind with whether login_user_id equals sender_user_id, so the sent or received bubble follows
 * from those two ids. The media fields carry blob or path data for image, voice and location
 * messages.
 */
package dbmodels;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.Index;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.data.Blob;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 消息表
 *
 */
@Table(database = AppDatabase.class)
public class DBMessage extends BaseModel implements MultiItemEntity, Serializable {
    /**
     * These view type codes are returned only by getItemType. The ones digit is 1 for received
     * (left) and 2 for sent (right). The tens digit is not chat_type_id: for example, voice (chat
     * type 2) maps to 51/52 and goods (chat type 5) maps to 41/42.
     */
    public static final int REMIND = 10;       //会话提醒
    public static final int TEXT_LEFT = 11;    //文本-接收
    public static final int TEXT_RIGHT = 12;   //文本-发送
    public static final int IMG_LEFT = 21;     //图片-接收
    public static final int IMG_RIGHT = 22;    //图片-发送
    public static final int LOCATION_LEFT = 31;//位置-接收
    public static final int LOCATION_RIGHT = 32;//位置-发送
    public static final int VOICE_LEFT = 51;    //语音-接收
    public static final int VOICE_RIGHT = 52;   //语音-发送
    public static final int GOODS_LEFT = 41;    //分享商品-接收
    public static final int GOODS_RIGHT = 42;   //分享商品-发送
    public static final int GIFT_LEFT = 61;     //领劵-接收
    public static final int GIFT_RIGHT = 62;    //领劵-发送

    @PrimaryKey(autoincrement = true)
    public long id;  //主键id,不作为消息的真实id
    public int chat_type_id;// 聊天类型 1：文本  2：语音  3：图片  4：位置  5：商品  6：优惠券  其他：会话提醒
    @Column
    @Index
    public long message_id;// 消息id
    @Index
    public String date_created;// 消息日期
    @Index
    public boolean date_read;// 消息是否已读
    @Index
    public boolean date_received;// 消息是否已接收
    @Index
    public boolean date_palyed;// 消息是否已播放
    public long sender_user_id;// 发送者用户id
    public String sender_user_name;// 发送者用户名称 群聊中对方发消息时显示在头像旁边
    public String sender_head_image_path;//发送者头像
    public long receiver_user_id;// 接收者用户id
    public long message_sort_id;
    public String sub_title;// 副标题
    public String title;// 标题
    public String ext;// 扩展字段
    @Column
    public int message_status;//1接收 2发送 4 撤回
    @Column
    public int message_type_group_id;// 消息组分类 1：普通消息 2：系统消息
    public int message_type_id;// 消息类型
    public long redirect_id;// 跳转id
    public boolean failed = false;//发送失败

    /**
     * getItemType compares this with sender_user_id to pick the sent or received layout, so it
     * must be set before the row is shown.
     */
    @Column
    public long login_user_id;

    public long target_user_id;
    public String target_user_name;
    public String target_head_image_path;
    public String note;

    //图片
    public Blob photo_data;//图片二进制数据
    public Blob zoom_photo_data;//缩略的图片二进制数据
    public String photo_path;//图片路径
    @Column
    public int photo_size;
    public int height;
    //语音
    public Blob voice_data;//语音二进制数据
    @Column
    public String voice_path;//语音路径
    public int voice_length;//语音时长
    public boolean show_time;//是否显示时间 默认false
    //位置(地址)
    public Blob location_map_data;//位置图片
    public String location_address;//位置地址
    public String location_map_path;//位置图片地址
    public String location_latitude;//纬度
    public String location_longitude;//经度

    /**
     * Each chat type from 1 to 6 yields a right code when the logged-in user sent the message and
     * a left code otherwise. For example, chat_type_id 3 with login_user_id 7 and sender_user_id 7
     * gives IMG_RIGHT (22), while sender_user_id 9 gives IMG_LEFT (21).
     */
    @Override
    public int getItemType() {
        if (1 == chat_type_id) {
            if (login_user_id == sender_user_id)  return TEXT_RIGHT;
            else return TEXT_LEFT;
        }

        if (2 == chat_type_id) {
            if (login_user_id == sender_user_id)  return VOICE_RIGHT;
            else  return VOICE_LEFT;
        }

        if (3 == chat_type_id) {
            if (login_user_id == sender_user_id)  return IMG_RIGHT;
            else  return IMG_LEFT;
        }

        if (4 == chat_type_id) {
            if (login_user_id == sender_user_id) return LOCATION_RIGHT;
            else  return LOCATION_LEFT;
        }

        if (5 == chat_type_id) {
            if (login_user_id == sender_user_id) return GOODS_RIGHT;
            else  return GOODS_LEFT;
        }

        if (6 == chat_type_id) {
            if (login_user_id == sender_user_id)  return GIFT_RIGHT;
            else return GIFT_LEFT;
        }

        // Reached for chat_type_id 0, for negative values and for values above 6. Here no sender
        // check is made, so reminders have a single layout.
        return REMIND;
    }

}
