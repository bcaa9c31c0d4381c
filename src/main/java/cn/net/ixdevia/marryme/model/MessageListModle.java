/*
 * Holds one message record: its own ids, the sender and receiver user ids, text fields, optional
 * photo, voice and location data, names and head images for sender and target, and timing fields.
 * Every field is private with a plain getter and setter that store and return the value unchanged.
 * Fields a given message does not use keep their defaults of 0, false or null.
 */
package cn.net.ixdevia.marryme.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class structure, so adding or
 * removing fields changes it and copies serialized before the change cannot be read back.
 */
public class MessageListModle implements Serializable {
    /**
     * Ids here are long, so values beyond the int range fit; chat_type_id alone is an int.
     */
    private long message_id;
    private long message_type_id;
    private long message_type_group_id;
    private int chat_type_id;
    private long sender_user_id;
    private long receiver_user_id;
    /**
     * redirect_id is one more long id, kept apart from the message and user ids and 0 when unset.
     */
    private long redirect_id;
    private String title;
    private String sub_title;
    /**
     * ext and note are free-form strings stored as given, with no parsing or format applied.
     */
    private String ext;
    private String note;
    private String photo_path;
    /**
     * Photo width, height and size are ints with no units set here; they stay 0 for a message
     * without a photo.
     */
    private int photo_width;
    private int photo_height;
    private int photo_size;
    private String voice_path;
    /**
     * voice_length is an int with no unit defined here and stays 0 when the message carries no
     * voice.
     */
    private int voice_length;
    /**
     * Latitude and longitude are kept as strings, not numbers, so they hold whatever text was
     * supplied and must be parsed before any arithmetic.
     */
    private String location_latitude;
    private String location_longitude;
    private String location_address;
    private String location_map_path;
    /**
     * show_time is only a stored flag; nothing in this class decides when it is true.
     */
    private boolean show_time;
    /**
     * date_created is a plain string with no parsing, so its format is whatever the source
     * supplied.
     */
    private String date_created;
    private String sender_user_name;
    private String sender_head_image_path;
    /**
     * The sender pair and the target pair are separate fields, and nothing here ties the target to
     * sender_user_id or receiver_user_id.
     */
    private String target_user_name;
    private String target_head_image_path;
    /**
     * time_offset is an int with no unit stated here; 0 is the default.
     */
    private int time_offset;

    public long getMessage_id() {
        return message_id;
    }

    public void setMessage_id(long message_id) {
        this.message_id = message_id;
    }

    public long getMessage_type_id() {
        return message_type_id;
    }

    public void setMessage_type_id(long message_type_id) {
        this.message_type_id = message_type_id;
    }

    public long getMessage_type_group_id() {
        return message_type_group_id;
    }

    public void setMessage_type_group_id(long message_type_group_id) {
        this.message_type_group_id = message_type_group_id;
    }

    public int getChat_type_id() {
        return chat_type_id;
    }

    public void setChat_type_id(int chat_type_id) {
        this.chat_type_id = chat_type_id;
    }

    public long getSender_user_id() {
        return sender_user_id;
    }

    public void setSender_user_id(long sender_user_id) {
        this.sender_user_id = sender_user_id;
    }

    public long getReceiver_user_id() {
        return receiver_user_id;
    }

    public void setReceiver_user_id(long receiver_user_id) {
        this.receiver_user_id = receiver_user_id;
    }

    public long getRedirect_id() {
        return redirect_id;
    }

    public void setRedirect_id(long redirect_id) {
        this.redirect_id = redirect_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }

    public int getPhoto_width() {
        return photo_width;
    }

    public void setPhoto_width(int photo_width) {
        this.photo_width = photo_width;
    }

    public int getPhoto_height() {
        return photo_height;
    }

    public void setPhoto_height(int photo_height) {
        this.photo_height = photo_height;
    }

    public int getPhoto_size() {
        return photo_size;
    }

    public void setPhoto_size(int photo_size) {
        this.photo_size = photo_size;
    }

    public String getVoice_path() {
        return voice_path;
    }

    public void setVoice_path(String voice_path) {
        this.voice_path = voice_path;
    }

    public int getVoice_length() {
        return voice_length;
    }

    public void setVoice_length(int voice_length) {
        this.voice_length = voice_length;
    }

    public String getLocation_latitude() {
        return location_latitude;
    }

    public void setLocation_latitude(String location_latitude) {
        this.location_latitude = location_latitude;
    }

    public String getLocation_longitude() {
        return location_longitude;
    }

    public void setLocation_longitude(String location_longitude) {
        this.location_longitude = location_longitude;
    }

    public String getLocation_address() {
        return location_address;
    }

    public void setLocation_address(String location_address) {
        this.location_address = location_address;
    }

    public String getLocation_map_path() {
        return location_map_path;
    }

    public void setLocation_map_path(String location_map_path) {
        this.location_map_path = location_map_path;
    }

    public boolean isShow_time() {
        return show_time;
    }

    public void setShow_time(boolean show_time) {
        this.show_time = show_time;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public String getSender_user_name() {
        return sender_user_name;
    }

    public void setSender_user_name(String sender_user_name) {
        this.sender_user_name = sender_user_name;
    }

    public String getSender_head_image_path() {
        return sender_head_image_path;
    }

    public void setSender_head_image_path(String sender_head_image_path) {
        this.sender_head_image_path = sender_head_image_path;
    }

    public String getTarget_user_name() {
        return target_user_name;
    }

    public void setTarget_user_name(String target_user_name) {
        this.target_user_name = target_user_name;
    }

    public String getTarget_head_image_path() {
        return target_head_image_path;
    }

    public void setTarget_head_image_path(String target_head_image_path) {
        this.target_head_image_path = target_head_image_path;
    }

    public int getTime_offset() {
        return time_offset;
    }

    public void setTime_offset(int time_offset) {
        this.time_offset = time_offset;
    }
}
