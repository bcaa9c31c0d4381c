/*
 * Response body with a single message field, exposed read-only.
 */
package models;

/**
 * 接口返回的报文(只读 message)
 */
public class BaseResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
