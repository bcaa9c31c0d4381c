package dbmodels;

import models.Message;

/**
 * 发送消息后服务器返回的消息记录, 字段与 models.Message 相同
 */
public class MessageResult extends Message {
}
