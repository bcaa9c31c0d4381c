/*
 * Collects registration input in one shared object reached through getInstance, so separate steps
 * can each set their fields on the same instance and a later step can read them all. getInstance
 * creates the object on its first call and returns that same object afterwards. clearData resets
 * every field on it, and the getters and setters store and return values unchanged.
 */
package cn.net.ixdevia.marryme.model;

public class RegiserParameter {
    /**
     * Static holder for the shared instance; it stays null until getInstance runs and is never set
     * back to null here.
     */
    private static RegiserParameter regiserParmar;

    private String mobile_code;
    private String mobile;
    private String zone;
    private String version_number;
    private String device_info;
    private String device_token;
    private String user_name;
    private int gender;
    private String birthday;
    /**
     * duration is the only long field; nothing here states its unit.
     */
    private long duration;
    private int width; //头像的尺寸
    private int height;
    /**
     * show_paths holds a single string whose format is not defined here.
     */
    private String show_paths;
    private String head_image_path;

    /**
     * Resets the instance held in the static field, whichever object it is called on, so
     * getInstance must have run first or the static field is null and the first call throws
     * NullPointerException; strings become empty strings, not null, and gender, duration, width
     * and height become 0, so after clearing the getters return "" where a fresh object would give
     * null.
     */
    public void clearData() {
        regiserParmar.setMobile("");
        regiserParmar.setZone("");
        regiserParmar.setMobile_code("");
        regiserParmar.setUser_name("");
        regiserParmar.setDevice_token("");
        regiserParmar.setVersion_number("");
        regiserParmar.setDevice_info("");
        regiserParmar.setHead_image_path("");
        regiserParmar.setGender(0);
        regiserParmar.setBirthday("");
        regiserParmar.setDuration(0);
        regiserParmar.setWidth(0);
        regiserParmar.setHeight(0);
        regiserParmar.setShow_paths("");
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getMobile_code() {
        return mobile_code;
    }

    public void setMobile_code(String mobile_code) {
        this.mobile_code = mobile_code;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getVersion_number() {
        return version_number;
    }

    public void setVersion_number(String version_number) {
        this.version_number = version_number;
    }

    public String getDevice_info() {
        return device_info;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    public String getHead_image_path() {
        return head_image_path;
    }

    public void setHead_image_path(String head_image_path) {
        this.head_image_path = head_image_path;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getShow_paths() {
        return show_paths;
    }

    public void setShow_paths(String show_paths) {
        this.show_paths = show_paths;
    }

    /**
     * The first call builds the instance; each later call returns that same object with whatever
     * fields earlier steps set.
     */
    public static RegiserParameter getInstance() {
        if (regiserParmar == null) {
            regiserParmar = new RegiserParameter();
        }
        return regiserParmar;
    }
}
