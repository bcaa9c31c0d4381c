/*
 * Stores one row per conversation in the chat list. Each row holds the two users, the latest
 * message's id, titles and type, and unread_count for the badge. Its key, message_list_id, is
 * assigned by the database on insert and is separate from message_id.
 */
package dbmodels;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 会话列表
 *
 */
@Table(database = AppDatabase.class)
public class DBMessageList extends BaseModel implements Serializable {
    @PrimaryKey(autoincrement = true)
    public long message_list_id;// id
    public String date_created;// 更新时间
    @Column
    public long login_user_id;
    public long message_id;// 消息id
    @Column
    public int message_type_group_id;// 消息组分类 1：普通消息 2：系统消息
    @Column
    public int message_type_id;// 消息类型
    @Column
    public long receiver_user_id; // 接收者id
    public long redirect_id; // 跳转id
    @Column
    public long sender_user_id; // 发送者id
    public String sub_title; // 副标题
    public String target_head_image_path; // 头像
    @Column
    public long target_user_id; // 对方用户id
    public String target_user_name; // 对方用户名
    public String title; // 标题
    /**
     * A plain int, so a row that is never updated reads 0 rather than null.
     */
    @Column
    public int unread_count; // 未读消息数目
    public String ext; // 扩展字段
}
