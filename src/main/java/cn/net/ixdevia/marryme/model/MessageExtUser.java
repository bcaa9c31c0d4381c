/*
 * Carries profile details for two users side by side. The unprefixed fields describe one user, the
 * receiver_-prefixed fields mirror them for the other, and two flags, official and can_chat,
 * follow. Each field has a plain getter and setter that store and return the value unchanged, so
 * the two sides are filled independently and nothing keeps them consistent. Booleans default to
 * false, numbers to 0 and strings to null until set, and unlike the message list classes this one
 * does not implement Serializable.
 */
package cn.net.ixdevia.marryme.model;

public class MessageExtUser {

    /**
     * age and tall are plain ints with no unit or range checks, and 0 is both the default and a
     * storable value.
     */
    private int age;
    private int tall;
    private boolean vip;
    private String qualification_name;
    private String head_image_path;
    private String user_name;
    private String country_name;
    private String visa_name;
    /**
     * gender is an int code whose values are not defined here; 0 is the unset default.
     */
    private int gender;
    /**
     * Only the unprefixed side has an id field; there is no receiver_user_id, so this object alone
     * does not identify the receiver.
     */
    private int user_id;
    /**
     * The receiver_ fields repeat age through gender with the same types and order as the block
     * above, so a field added to one side needs its counterpart on the other to keep the two
     * blocks parallel.
     */
    private int receiver_age;
    private int receiver_tall;
    private boolean receiver_vip;
    private String receiver_qualification_name;
    private String receiver_head_image_path;
    private String receiver_user_name;
    private String receiver_country_name;
    private String receiver_visa_name;
    private int receiver_gender;
    /**
     * official and can_chat are single flags for the whole object rather than one per user, and
     * both read false until set explicitly.
     */
    private boolean official;
    private boolean can_chat;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getTall() {
        return tall;
    }

    public void setTall(int tall) {
        this.tall = tall;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getQualification_name() {
        return qualification_name;
    }

    public void setQualification_name(String qualification_name) {
        this.qualification_name = qualification_name;
    }

    public String getHead_image_path() {
        return head_image_path;
    }

    public void setHead_image_path(String head_image_path) {
        this.head_image_path = head_image_path;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getVisa_name() {
        return visa_name;
    }

    public void setVisa_name(String visa_name) {
        this.visa_name = visa_name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getReceiver_age() {
        return receiver_age;
    }

    public void setReceiver_age(int receiver_age) {
        this.receiver_age = receiver_age;
    }

    public int getReceiver_tall() {
        return receiver_tall;
    }

    public void setReceiver_tall(int receiver_tall) {
        this.receiver_tall = receiver_tall;
    }

    public boolean isReceiver_vip() {
        return receiver_vip;
    }

    public void setReceiver_vip(boolean receiver_vip) {
        this.receiver_vip = receiver_vip;
    }

    public String getReceiver_qualification_name() {
        return receiver_qualification_name;
    }

    public void setReceiver_qualification_name(String receiver_qualification_name) {
        this.receiver_qualification_name = receiver_qualification_name;
    }

    public String getReceiver_head_image_path() {
        return receiver_head_image_path;
    }

    public void setReceiver_head_image_path(String receiver_head_image_path) {
        this.receiver_head_image_path = receiver_head_image_path;
    }

    public String getReceiver_user_name() {
        return receiver_user_name;
    }

    public void setReceiver_user_name(String receiver_user_name) {
        this.receiver_user_name = receiver_user_name;
    }

    public String getReceiver_country_name() {
        return receiver_country_name;
    }

    public void setReceiver_country_name(String receiver_country_name) {
        this.receiver_country_name = receiver_country_name;
    }

    public String getReceiver_visa_name() {
        return receiver_visa_name;
    }

    public void setReceiver_visa_name(String receiver_visa_name) {
        this.receiver_visa_name = receiver_visa_name;
    }

    public int getReceiver_gender() {
        return receiver_gender;
    }

    public void setReceiver_gender(int receiver_gender) {
        this.receiver_gender = receiver_gender;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    /**
     * Only reports the stored flag; no chat rule is worked out here.
     */
    public boolean isCan_chat() {
        return can_chat;
    }

    public void setCan_chat(boolean can_chat) {
        this.can_chat = can_chat;
    }
}
