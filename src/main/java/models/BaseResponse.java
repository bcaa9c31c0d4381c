package models;

import com.google.gson.JsonElement;

/**
 * 接口返回的完整报文: code, message, data, time_stamp
 */
public class BaseResponse {
    private int code;
    private String message;
    private JsonElement data;
    private long time_stamp;

    public String getMessage() {
        return message;
    }
}
