/*
 * A vehicle goods card carried inside a chat message, kept as a serializable value object. It has
 * no setters and no constructor arguments, so its fields are filled by a deserializer rather than
 * by callers.
 */
package dbmodels;

import java.io.Serializable;

/**
 * 聊天消息中的商品(车辆)卡片
 */
public class GoodsDetail implements Serializable {
    private int car_id;
    private int client_id;
    private String title;
    private String image_paths; //图片路径, 逗号分隔
    /**
     * Both prices are whole numbers, so they can be handed straight to DecimalHelper.formatMoney,
     * which takes an int.
     */
    private int price; //原价
    private int event_price; //活动价
    private boolean brand_new; //新车
    private boolean near_offer; //约价
    private boolean on_sale; //优惠中
    private boolean comming_soon; //即将到店
    private boolean sold; //已售
    private boolean unlisted; //已下架

    public int getCar_id() {
        return car_id;
    }

    public int getClient_id() {
        return client_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_paths() {
        return image_paths;
    }

    public int getPrice() {
        return price;
    }

    public int getEvent_price() {
        return event_price;
    }

    public boolean isBrand_new() {
        return brand_new;
    }

    public boolean isNear_offer() {
        return near_offer;
    }

    public boolean isOn_sale() {
        return on_sale;
    }

    public boolean isComming_soon() {
        return comming_soon;
    }

    public boolean isSold() {
        return sold;
    }

    public boolean isUnlisted() {
        return unlisted;
    }
}
