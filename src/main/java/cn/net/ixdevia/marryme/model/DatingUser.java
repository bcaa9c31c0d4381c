/*
 * Stores a user's dating profile in SharedPreferences, one key per field, and loads it there from
 * a server JSON object. saveUser or saveEditUser passes the JSON to saveDatingUser. That method
 * uses Gson to build a throwaway DatingUser whose private fields mirror the JSON keys, and
 * setUserData then pushes each field through its setter into preferences. Every getter and setter
 * takes a Context and goes to preferences, so every instance, including the one from getInstance,
 * reads and writes the same stored keys. The instance fields act only as Gson targets and, for
 * some getters, as the fallback value. Photos are kept as one JSON list under the photos key.
 */
package cn.net.ixdevia.marryme.model;

import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import library.GsonHelper;
import library.SharedPreferencesHelper;

import models.BaseUser;

import org.json.JSONObject;

/**
 * The class also serves as the Gson shape of the profile JSON. No field carries a name annotation,
 * so each private field name must equal its JSON key, and each accessor pair uses that same name
 * as a string literal for its preference key. Renaming a field changes what Gson reads but leaves
 * the stored key alone unless the literal is changed too.
 */
public class DatingUser extends BaseUser {
    /**
     * Created lazily by getInstance. Gson skips static fields by default, so this reference is
     * neither read from nor written to the profile JSON when a DatingUser is parsed or serialized.
     */
    private static DatingUser datingUser;

    /**
     * Gson can fill the six notification flags, but setUserData never copies them. A profile save
     * therefore leaves their preference keys as they were, and only their own setters change them.
     */
    private boolean system_notification;
    private boolean visit_notification;
    private boolean match_notification;
    private boolean like_notification;
    private boolean dating_notification;
    private boolean chat_notification;

    /**
     * Both values are copied from the parsed profile on every save. Their getters pass no
     * fallback, so an unset key gives whatever default the helper applies, not this field.
     */
    private int share_user_id;
    private String wechat_id;

    /**
     * The three completion flags are copied on each save. A value missing from the JSON is parsed
     * as false and overwrites any stored true.
     */
    private boolean basic_info_completed;
    private boolean match_info_completed;
    private boolean photo_info_completed;

    /**
     * The getter for verified falls back to this field, but the getter for pending_verify does
     * not. The key verified is separate from the photo_verified key that PhotosBean uses, so
     * profile and photo flags never collide.
     */
    private boolean verified;
    private boolean pending_verify;

    /**
     * The house pair mirrors the verified pair: house_verified's getter passes a fallback and
     * pending_house_verify's getter does not.
     */
    private boolean pending_house_verify;
    private boolean house_verified;

    /**
     * Both path values are stored as the exact string the server sent. Nothing here splits or
     * checks them.
     */
    private String driver_license_image_paths;
    private String house_image_paths;

    /**
     * The balance is a float, written with setFloat and read with getFloat, so it never passes
     * through the int accessors. The expiry date is kept as an unparsed string.
     */
    private int diamonds;
    private float balance;
    private String date_member_expired;
    private String zone;

    /**
     * This is the first field whose getter passes the field itself as the fallback. Every later
     * getter that has a third argument follows the same pattern.
     */
    private int user_status_id;

    private int gender;

    /**
     * The liked flag is stored under the plain key liked, which is shared by every instance.
     */
    private boolean liked;

    /**
     * The birthday is stored as text and never parsed, so any date format the server sends goes
     * into preferences unchanged.
     */
    private String birthday;
    private String signature;
    private String constellation;

    /**
     * Both are plain ints with no range check. A value missing from the JSON parses as 0 and is
     * stored as 0.
     */
    private int tall;
    private int weight;
    /**
     * The id and the untagged name have fallback getters. The six suffixed name variants have
     * getters without a fallback, and setUserData copies all seven names together with the id.
     */
    private int annual_income_id;
    private String annual_income_name;
    private String annual_income_name_au;
    private String annual_income_name_cn;
    private String annual_income_name_jp;
    private String annual_income_name_kr;
    private String annual_income_name_ma;
    private String annual_income_name_sg;

    /**
     * Each id and name pair is stored as two independent keys. Nothing here keeps an id and its
     * name consistent, so a caller that sets one should set the other.
     */
    private int cigarette_status_id;
    private String cigarette_status_name;
    private int drink_status_id;
    private String drink_status_name;
    private int child_status_id;
    private String child_status_name;
    private int house_own_id;
    private String house_own_name;
    private int marriage_status_id;
    private String marriage_status_name;
    private int qualification_id;
    private String qualification_name;
    private String position;
    /**
     * The tag ids and names are single strings. They are stored whole and never split here.
     */
    private String tag_ids;
    private String tag_names;
    private boolean vip;

    /**
     * Each match range is stored as two separate keys. The code never compares the from value with
     * the to value.
     */
    private int match_tall_from;
    private int match_tall_to;
    private int match_weight_from;
    private int match_weight_to;
    private int match_annual_income_id;
    private String match_annual_income_name;
    private String match_annual_income_name_au;
    private String match_annual_income_name_cn;
    private String match_annual_income_name_jp;
    private String match_annual_income_name_kr;
    private String match_annual_income_name_ma;
    private String match_annual_income_name_sg;
    private int match_age_from;
    private int match_age_to;
    /**
     * The match lists are single strings holding several ids or names. Their getters, unlike the
     * match range getters, pass no fallback.
     */
    private String match_child_status_ids;
    private String match_child_status_name;
    private String match_marriage_status_ids;
    private String match_marriage_status_name;
    private String match_house_own_ids;
    private String match_house_own_name;
    private int match_qualification_id;
    private String match_qualification_name;
    /**
     * The free_days value is copied on every save and read without a fallback.
     */
    private int free_days;

    /**
     * Here and in the location fields below, the id getters pass the field as fallback. Of the
     * name getters, only visa_name, speaking_language_name, country_name and religion_name do;
     * region_name and nationality_name do not.
     */
    private int visa_id;
    private String visa_name;

    private int region_id;
    private String region_name;
    private String speaking_language_ids;
    private String speaking_language_name;
    private int country_id;
    private String country_name;
    private int religion_id;
    private String religion_name;
    private int nationality_id;
    private String nationality_name;
    /**
     * The match country and visa lists are ids and names in plain strings, read without a
     * fallback.
     */
    private String match_country_name;
    private String match_country_ids;
    private String match_country_visa_name;
    private String match_country_visa_ids;

    /**
     * The privacy flags and the deletion marker are copied on each save. A missing value parses as
     * false or null and replaces what was stored.
     */
    private boolean weight_secret;
    private boolean annual_income_secret;
    private String date_deleted;
    private boolean address_book_blocked;

    /**
     * The head image and identity verification state is copied near the end of setUserData, just
     * before the photos.
     */
    private String pending_head_image_path;
    private boolean pending_head_image_verify;
    private boolean head_image_verified;
    private boolean pending_identity_verify;
    private boolean identity_verified;
    private boolean has_head_image;

    /**
     * Only Gson fills this list, on a parsed profile. setUserData hands it to setUserPhoto, and
     * getUserPhoto later rebuilds new PhotosBean objects from the stored string rather than
     * reading this field.
     */
    private List<PhotosBean> photos;

    /**
     * The notification getters pass no fallback, so before the first write they return whatever
     * default SharedPreferencesHelper applies.
     */
    public boolean isSystem_notification(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "system_notification");
    }

    /**
     * Like every setter here, this takes the value first and the Context second. It writes
     * straight to the key and never touches the field.
     */
    public void setSystem_notification(boolean system_notification, Context context) {
        SharedPreferencesHelper.setBoolean(context, "system_notification", system_notification);
    }

    public boolean isVisit_notification(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "visit_notification");
    }

    public void setVisit_notification(boolean visit_notification, Context context) {
        SharedPreferencesHelper.setBoolean(context, "visit_notification", visit_notification);
    }

    public boolean isMatch_notification(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "match_notification");
    }

    public void setMatch_notification(boolean match_notification, Context context) {
        SharedPreferencesHelper.setBoolean(context, "match_notification", match_notification);
    }

    public boolean isLike_notification(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "like_notification");
    }

    public void setLike_notification(boolean like_notification, Context context) {
        SharedPreferencesHelper.setBoolean(context, "like_notification", like_notification);
    }

    public boolean isDating_notification(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "dating_notification");
    }

    public void setDating_notification(boolean dating_notification, Context context) {
        SharedPreferencesHelper.setBoolean(context, "dating_notification", dating_notification);
    }

    public boolean isChat_notification(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "chat_notification");
    }

    public void setChat_notification(boolean chat_notification, Context context) {
        SharedPreferencesHelper.setBoolean(context, "chat_notification", chat_notification);
    }

    /**
     * The int getters that pass no fallback rely on the helper's own default for a key that was
     * never written.
     */
    public int getShare_user_id(Context context) {
        return SharedPreferencesHelper.getInt(context, "share_user_id");
    }

    public void setShare_user_id(int share_user_id, Context context) {
        SharedPreferencesHelper.setInt(context, "share_user_id", share_user_id);
    }

    public String getWechat_id(Context context) {
        return SharedPreferencesHelper.getString(context, "wechat_id");
    }

    public void setWechat_id(String wechat_id, Context context) {
        SharedPreferencesHelper.setString(context, "wechat_id", wechat_id);
    }

    public boolean isBasic_info_completed(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "basic_info_completed");
    }

    public void setBasic_info_completed(boolean basic_info_completed, Context context) {
        SharedPreferencesHelper.setBoolean(context, "basic_info_completed", basic_info_completed);
    }

    public boolean isMatch_info_completed(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "match_info_completed");
    }

    public void setMatch_info_completed(boolean match_info_completed, Context context) {
        SharedPreferencesHelper.setBoolean(context, "match_info_completed", match_info_completed);
    }

    public boolean isPhoto_info_completed(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "photo_info_completed");
    }

    public void setPhoto_info_completed(boolean photo_info_completed, Context context) {
        SharedPreferencesHelper.setBoolean(context, "photo_info_completed", photo_info_completed);
    }

    public boolean isPending_verify(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "pending_verify");
    }

    public void setPending_verify(boolean pending_verify, Context context) {
        SharedPreferencesHelper.setBoolean(context, "pending_verify", pending_verify);
    }

    public boolean isPending_house_verify(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "pending_house_verify");
    }

    public void setPending_house_verify(boolean pending_house_verify, Context context) {
        SharedPreferencesHelper.setBoolean(context, "pending_house_verify", pending_house_verify);
    }

    public String getDriver_license_image_paths(Context context) {
        return SharedPreferencesHelper.getString(context, "driver_license_image_paths");
    }

    public void setDriver_license_image_paths(String driver_license_image_paths, Context context) {
        SharedPreferencesHelper.setString(context, "driver_license_image_paths", driver_license_image_paths);
    }

    public String getHouse_image_paths(Context context) {
        return SharedPreferencesHelper.getString(context, "house_image_paths");
    }

    public void setHouse_image_paths(String house_image_paths, Context context) {
        SharedPreferencesHelper.setString(context, "house_image_paths", house_image_paths);
    }

    public int getDiamonds(Context context) {
        return SharedPreferencesHelper.getInt(context, "diamonds");
    }

    public void setDiamonds(int diamonds, Context context) {
        SharedPreferencesHelper.setInt(context, "diamonds", diamonds);
    }

    /**
     * A balance of 12.5 is stored as the float 12.5 and read back as a float. No rounding or
     * currency handling happens here.
     */
    public float getBalance(Context context) {
        return SharedPreferencesHelper.getFloat(context, "balance");
    }

    public void setBalance(float balance, Context context) {
        SharedPreferencesHelper.setFloat(context, "balance", balance);
    }

    public String getDate_member_expired(Context context) {
        return SharedPreferencesHelper.getString(context, "date_member_expired");
    }

    public void setDate_member_expired(String date_member_expired, Context context) {
        SharedPreferencesHelper.setString(context, "date_member_expired", date_member_expired);
    }

    public String getZone(Context context) {
        return SharedPreferencesHelper.getString(context, "zone");
    }

    public void setZone(String zone, Context context) {
        SharedPreferencesHelper.setString(context, "zone", zone);
    }

    /**
     * On the getInstance object this field is never assigned, so the fallback is 0. On a
     * Gson-parsed instance the fallback is the parsed value. For example, a parsed object with
     * user_status_id 3 returns 3 if the key has never been written.
     */
    public int getUser_status_id(Context context) {
        return SharedPreferencesHelper.getInt(context, "user_status_id", user_status_id);
    }

    /**
     * Only the preference changes here. The field keeps its old value, which matters only as this
     * getter's fallback.
     */
    public void setUser_status_id(int user_status_id, Context context) {
        SharedPreferencesHelper.setInt(context, "user_status_id", user_status_id);
    }

    /**
     * After setGender(2, ctx) on any instance, getGender(ctx) on every instance returns 2, because
     * they all read the same gender key.
     */
    public int getGender(Context context) {
        return SharedPreferencesHelper.getInt(context, "gender", gender);
    }

    public void setGender(int gender, Context context) {
        SharedPreferencesHelper.setInt(context, "gender", gender);
    }

    /**
     * The liked flag is read with the field as fallback, so an unwritten key gives false on the
     * getInstance object.
     */
    public boolean isLiked(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "liked", liked);
    }

    public void setLiked(boolean liked, Context context) {
        SharedPreferencesHelper.setBoolean(context, "liked", liked);
    }

    public String getBirthday(Context context) {
        return SharedPreferencesHelper.getString(context, "birthday", birthday);
    }

    public void setBirthday(String birthday, Context context) {
        SharedPreferencesHelper.setString(context, "birthday", birthday);
    }

    public String getSignature(Context context) {
        return SharedPreferencesHelper.getString(context, "signature", signature);
    }

    public void setSignature(String signature, Context context) {
        SharedPreferencesHelper.setString(context, "signature", signature);
    }

    public String getConstellation(Context context) {
        return SharedPreferencesHelper.getString(context, "constellation", constellation);
    }

    public void setConstellation(String constellation, Context context) {
        SharedPreferencesHelper.setString(context, "constellation", constellation);
    }

    /**
     * This reads the profile flag verified. PhotosBean.isVerified reads photo_verified, a
     * different key.
     */
    public boolean isVerified(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "verified", verified);
    }

    public void setVerified(boolean verified, Context context) {
        SharedPreferencesHelper.setBoolean(context, "verified", verified);
    }

    public boolean isHouse_verified(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "house_verified", house_verified);
    }

    public void setHouse_verified(boolean house_verified, Context context) {
        SharedPreferencesHelper.setBoolean(context, "house_verified", house_verified);
    }

    public int getTall(Context context) {
        return SharedPreferencesHelper.getInt(context, "tall", tall);
    }

    public void setTall(int tall, Context context) {
        SharedPreferencesHelper.setInt(context, "tall", tall);
    }

    public int getWeight(Context context) {
        return SharedPreferencesHelper.getInt(context, "weight", weight);
    }

    public void setWeight(int weight, Context context) {
        SharedPreferencesHelper.setInt(context, "weight", weight);
    }

    public int getAnnual_income_id(Context context) {
        return SharedPreferencesHelper.getInt(context, "annual_income_id", annual_income_id);
    }

    public void setAnnual_income_id(int annual_income_id, Context context) {
        SharedPreferencesHelper.setInt(context, "annual_income_id", annual_income_id);
    }

    public String getAnnual_income_name(Context context) {
        return SharedPreferencesHelper.getString(context, "annual_income_name", annual_income_name);
    }

    public void setAnnual_income_name(String annual_income_name, Context context) {
        SharedPreferencesHelper.setString(context, "annual_income_name", annual_income_name);
    }

    public int getCigarette_status_id(Context context) {
        return SharedPreferencesHelper.getInt(context, "cigarette_status_id", cigarette_status_id);
    }

    public void setCigarette_status_id(int cigarette_status_id, Context context) {
        SharedPreferencesHelper.setInt(context, "cigarette_status_id", cigarette_status_id);
    }

    public String getCigarette_status_name(Context context) {
        return SharedPreferencesHelper.getString(context, "cigarette_status_name", cigarette_status_name);
    }

    public void setCigarette_status_name(String cigarette_status_name, Context context) {
        SharedPreferencesHelper.setString(context, "cigarette_status_name", cigarette_status_name);
    }

    public int getDrink_status_id(Context context) {
        return SharedPreferencesHelper.getInt(context, "drink_status_id", drink_status_id);
    }

    public void setDrink_status_id(int drink_status_id, Context context) {
        SharedPreferencesHelper.setInt(context, "drink_status_id", drink_status_id);
    }

    public String getDrink_status_name(Context context) {
        return SharedPreferencesHelper.getString(context, "drink_status_name", drink_status_name);
    }

    public void setDrink_status_name(String drink_status_name, Context context) {
        SharedPreferencesHelper.setString(context, "drink_status_name", drink_status_name);
    }

    public int getChild_status_id(Context context) {
        return SharedPreferencesHelper.getInt(context, "child_status_id", child_status_id);
    }

    public void setChild_status_id(int child_status_id, Context context) {
        SharedPreferencesHelper.setInt(context, "child_status_id", child_status_id);
    }

    public String getChild_status_name(Context context) {
        return SharedPreferencesHelper.getString(context, "child_status_name", child_status_name);
    }

    public void setChild_status_name(String child_status_name, Context context) {
        SharedPreferencesHelper.setString(context, "child_status_name", child_status_name);
    }

    public int getHouse_own_id(Context context) {
        return SharedPreferencesHelper.getInt(context, "house_own_id", house_own_id);
    }

    public void setHouse_own_id(int house_own_id, Context context) {
        SharedPreferencesHelper.setInt(context, "house_own_id", house_own_id);
    }

    public String getHouse_own_name(Context context) {
        return SharedPreferencesHelper.getString(context, "house_own_name", house_own_name);
    }

    public void setHouse_own_name(String house_own_name, Context context) {
        SharedPreferencesHelper.setString(context, "house_own_name", house_own_name);
    }

    public int getMarriage_status_id(Context context) {
        return SharedPreferencesHelper.getInt(context, "marriage_status_id", marriage_status_id);
    }

    public void setMarriage_status_id(int marriage_status_id, Context context) {
        SharedPreferencesHelper.setInt(context, "marriage_status_id", marriage_status_id);
    }

    public String getMarriage_status_name(Context context) {
        return SharedPreferencesHelper.getString(context, "marriage_status_name", marriage_status_name);
    }

    public void setMarriage_status_name(String marriage_status_name, Context context) {
        SharedPreferencesHelper.setString(context, "marriage_status_name", marriage_status_name);
    }

    public int getQualification_id(Context context) {
        return SharedPreferencesHelper.getInt(context, "qualification_id", qualification_id);
    }

    public void setQualification_id(int qualification_id, Context context) {
        SharedPreferencesHelper.setInt(context, "qualification_id", qualification_id);
    }

    public String getQualification_name(Context context) {
        return SharedPreferencesHelper.getString(context, "qualification_name", qualification_name);
    }

    public void setQualification_name(String qualification_name, Context context) {
        SharedPreferencesHelper.setString(context, "qualification_name", qualification_name);
    }

    public String getPosition(Context context) {
        return SharedPreferencesHelper.getString(context, "position", position);
    }

    public void setPosition(String position, Context context) {
        SharedPreferencesHelper.setString(context, "position", position);
    }

    public String getTag_ids(Context context) {
        return SharedPreferencesHelper.getString(context, "tag_ids", tag_ids);
    }

    public void setTag_ids(String tag_ids, Context context) {
        SharedPreferencesHelper.setString(context, "tag_ids", tag_ids);
    }

    public String getTag_names(Context context) {
        return SharedPreferencesHelper.getString(context, "tag_names", tag_names);
    }

    public void setTag_names(String tag_names, Context context) {
        SharedPreferencesHelper.setString(context, "tag_names", tag_names);
    }

    /**
     * The vip flag falls back to the field, so on the getInstance object it reads false until a
     * save writes the key.
     */
    public boolean isVip(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "vip", vip);
    }

    public void setVip(boolean vip, Context context) {
        SharedPreferencesHelper.setBoolean(context, "vip", vip);
    }

    /**
     * Each bound of the range reads its own key. If only one has been written, the other comes
     * from its fallback.
     */
    public int getMatch_tall_from(Context context) {
        return SharedPreferencesHelper.getInt(context, "match_tall_from", match_tall_from);
    }

    public void setMatch_tall_from(int match_tall_from, Context context) {
        SharedPreferencesHelper.setInt(context, "match_tall_from", match_tall_from);
    }

    public int getMatch_tall_to(Context context) {
        return SharedPreferencesHelper.getInt(context, "match_tall_to", match_tall_to);
    }

    public void setMatch_tall_to(int match_tall_to, Context context) {
        SharedPreferencesHelper.setInt(context, "match_tall_to", match_tall_to);
    }

    public int getMatch_weight_from(Context context) {
        return SharedPreferencesHelper.getInt(context, "match_weight_from", match_weight_from);
    }

    public void setMatch_weight_from(int match_weight_from, Context context) {
        SharedPreferencesHelper.setInt(context, "match_weight_from", match_weight_from);
    }

    public int getMatch_weight_to(Context context) {
        return SharedPreferencesHelper.getInt(context, "match_weight_to", match_weight_to);
    }

    public void setMatch_weight_to(int match_weight_to, Context context) {
        SharedPreferencesHelper.setInt(context, "match_weight_to", match_weight_to);
    }

    public int getMatch_annual_income_id(Context context) {
        return SharedPreferencesHelper.getInt(context, "match_annual_income_id", match_annual_income_id);
    }

    public void setMatch_annual_income_id(int match_annual_income_id, Context context) {
        SharedPreferencesHelper.setInt(context, "match_annual_income_id", match_annual_income_id);
    }

    public String getMatch_annual_income_name(Context context) {
        return SharedPreferencesHelper.getString(context, "match_annual_income_name", match_annual_income_name);
    }

    public void setMatch_annual_income_name(String match_annual_income_name, Context context) {
        SharedPreferencesHelper.setString(context, "match_annual_income_name", match_annual_income_name);
    }

    public int getMatch_age_from(Context context) {
        return SharedPreferencesHelper.getInt(context, "match_age_from", match_age_from);
    }

    public void setMatch_age_from(int match_age_from, Context context) {
        SharedPreferencesHelper.setInt(context, "match_age_from", match_age_from);
    }

    public int getMatch_age_to(Context context) {
        return SharedPreferencesHelper.getInt(context, "match_age_to", match_age_to);
    }

    public void setMatch_age_to(int match_age_to, Context context) {
        SharedPreferencesHelper.setInt(context, "match_age_to", match_age_to);
    }

    /**
     * The match list getters from here down pass no fallback argument.
     */
    public String getMatch_child_status_ids(Context context) {
        return SharedPreferencesHelper.getString(context, "match_child_status_ids");
    }

    public void setMatch_child_status_ids(String match_child_status_ids, Context context) {
        SharedPreferencesHelper.setString(context, "match_child_status_ids", match_child_status_ids);
    }

    public String getMatch_child_status_name(Context context) {
        return SharedPreferencesHelper.getString(context, "match_child_status_name");
    }

    public void setMatch_child_status_name(String match_child_status_name, Context context) {
        SharedPreferencesHelper.setString(context, "match_child_status_name", match_child_status_name);
    }

    public String getMatch_marriage_status_ids(Context context) {
        return SharedPreferencesHelper.getString(context, "match_marriage_status_ids");
    }

    public void setMatch_marriage_status_ids(String match_marriage_status_ids, Context context) {
        SharedPreferencesHelper.setString(context, "match_marriage_status_ids", match_marriage_status_ids);
    }

    public String getMatch_marriage_status_name(Context context) {
        return SharedPreferencesHelper.getString(context, "match_marriage_status_name");
    }

    public void setMatch_marriage_status_name(String match_marriage_status_name, Context context) {
        SharedPreferencesHelper.setString(context, "match_marriage_status_name", match_marriage_status_name);
    }

    public String getMatch_house_own_ids(Context context) {
        return SharedPreferencesHelper.getString(context, "match_house_own_ids");
    }

    public void setMatch_house_own_ids(String match_house_own_ids, Context context) {
        SharedPreferencesHelper.setString(context, "match_house_own_ids", match_house_own_ids);
    }

    public String getMatch_house_own_name(Context context) {
        return SharedPreferencesHelper.getString(context, "match_house_own_name");
    }

    public void setMatch_house_own_name(String match_house_own_name, Context context) {
        SharedPreferencesHelper.setString(context, "match_house_own_name", match_house_own_name);
    }

    /**
     * Unlike the other match int getters above, this one passes no fallback, even though the field
     * exists.
     */
    public int getMatch_qualification_id(Context context) {
        return SharedPreferencesHelper.getInt(context, "match_qualification_id");
    }

    public void setMatch_qualification_id(int match_qualification_id, Context context) {
        SharedPreferencesHelper.setInt(context, "match_qualification_id", match_qualification_id);
    }

    public String getMatch_qualification_name(Context context) {
        return SharedPreferencesHelper.getString(context, "match_qualification_name");
    }

    public void setMatch_qualification_name(String match_qualification_name, Context context) {
        SharedPreferencesHelper.setString(context, "match_qualification_name", match_qualification_name);
    }

    public int getFree_days(Context context) {
        return SharedPreferencesHelper.getInt(context, "free_days");
    }

    public void setFree_days(int free_days, Context context) {
        SharedPreferencesHelper.setInt(context, "free_days", free_days);
    }

    /**
     * The pending head image path is copied on each save, and it is null when absent from the
     * JSON.
     */
    public String getPending_head_image_path(Context context) {
        return SharedPreferencesHelper.getString(context, "pending_head_image_path");
    }

    public void setPending_head_image_path(String pending_head_image_path, Context context) {
        SharedPreferencesHelper.setString(context, "pending_head_image_path", pending_head_image_path);
    }

    public boolean isPending_head_image_verify(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "pending_head_image_verify");
    }

    public void setPending_head_image_verify(boolean pending_head_image_verify, Context context) {
        SharedPreferencesHelper.setBoolean(context, "pending_head_image_verify", pending_head_image_verify);
    }

    public boolean isHead_image_verified(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "head_image_verified");
    }

    public void setHead_image_verified(boolean head_image_verified, Context context) {
        SharedPreferencesHelper.setBoolean(context, "head_image_verified", head_image_verified);
    }

    public boolean isPending_identity_verify(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "pending_identity_verify");
    }

    public void setPending_identity_verify(boolean pending_identity_verify, Context context) {
        SharedPreferencesHelper.setBoolean(context, "pending_identity_verify", pending_identity_verify);
    }

    public boolean isHas_head_image(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "has_head_image");
    }

    public void setHas_head_image(boolean has_head_image, Context context) {
        SharedPreferencesHelper.setBoolean(context, "has_head_image", has_head_image);
    }

    public boolean isIdentity_verified(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "identity_verified");
    }

    public void setIdentity_verified(boolean identity_verified, Context context) {
        SharedPreferencesHelper.setBoolean(context, "identity_verified", identity_verified);
    }

    /**
     * The visa id and name follow the fallback pattern, with the field passed as the third
     * argument.
     */
    public int getVisa_id(Context context) {
        return SharedPreferencesHelper.getInt(context, "visa_id", visa_id);
    }

    public void setVisa_id(int visa_id, Context context) {
        SharedPreferencesHelper.setInt(context, "visa_id", visa_id);
    }

    public String getVisa_name(Context context) {
        return SharedPreferencesHelper.getString(context, "visa_name", visa_name);
    }

    public void setVisa_name(String visa_name, Context context) {
        SharedPreferencesHelper.setString(context, "visa_name", visa_name);
    }

    public int getReligion_id(Context context) {
        return SharedPreferencesHelper.getInt(context, "religion_id", religion_id);
    }

    public void setReligion_id(int religion_id, Context context) {
        SharedPreferencesHelper.setInt(context, "religion_id", religion_id);
    }

    public String getReligion_name(Context context) {
        return SharedPreferencesHelper.getString(context, "religion_name", religion_name);
    }

    public void setReligion_name(String religion_name, Context context) {
        SharedPreferencesHelper.setString(context, "religion_name", religion_name);
    }

    public String getSpeaking_language_ids(Context context) {
        return SharedPreferencesHelper.getString(context, "speaking_language_ids", speaking_language_ids);
    }

    public void setSpeaking_language_ids(String speaking_language_ids, Context context) {
        SharedPreferencesHelper.setString(context, "speaking_language_ids", speaking_language_ids);
    }

    public String getSpeaking_language_name(Context context) {
        return SharedPreferencesHelper.getString(context, "speaking_language_name", speaking_language_name);
    }

    public void setSpeaking_language_name(String speaking_language_name, Context context) {
        SharedPreferencesHelper.setString(context, "speaking_language_name", speaking_language_name);
    }


    public int getCountry_id(Context context) {
        return SharedPreferencesHelper.getInt(context, "country_id", country_id);
    }

    public void setCountry_id(int country_id, Context context) {
        SharedPreferencesHelper.setInt(context, "country_id", country_id);
    }

    public String getCountry_name(Context context) {
        return SharedPreferencesHelper.getString(context, "country_name", country_name);
    }

    public void setCountry_name(String country_name, Context context) {
        SharedPreferencesHelper.setString(context, "country_name", country_name);
    }

    public int getRegion_id(Context context) {
        return SharedPreferencesHelper.getInt(context, "region_id", region_id);
    }

    public void setRegion_id(int region_id, Context context) {
        SharedPreferencesHelper.setInt(context, "region_id", region_id);
    }

    /**
     * The region_name getter passes no fallback, while the region_id getter above does.
     */
    public String getRegion_name(Context context) {
        return SharedPreferencesHelper.getString(context, "region_name");
    }

    public void setRegion_name(String region_name, Context context) {
        SharedPreferencesHelper.setString(context, "region_name", region_name);
    }

    public int getNationality_id(Context context) {
        return SharedPreferencesHelper.getInt(context, "nationality_id", nationality_id);
    }

    public void setNationality_id(int nationality_id, Context context) {
        SharedPreferencesHelper.setInt(context, "nationality_id", nationality_id);
    }

    public String getNationality_name(Context context) {
        return SharedPreferencesHelper.getString(context, "nationality_name");
    }

    public void setNationality_name(String nationality_name, Context context) {
        SharedPreferencesHelper.setString(context, "nationality_name", nationality_name);
    }

    /**
     * The match country id and name keys are written together by setUserData but read separately.
     */
    public String getMatch_country_ids(Context context) {
        return SharedPreferencesHelper.getString(context, "match_country_ids");
    }

    public void setMatch_country_ids(String match_country_ids, Context context) {
        SharedPreferencesHelper.setString(context, "match_country_ids", match_country_ids);
    }

    public String getMatch_country_name(Context context) {
        return SharedPreferencesHelper.getString(context, "match_country_name");
    }

    public void setMatch_country_name(String match_country_name, Context context) {
        SharedPreferencesHelper.setString(context, "match_country_name", match_country_name);
    }

    public String getMatch_country_visa_ids(Context context) {
        return SharedPreferencesHelper.getString(context, "match_country_visa_ids");
    }

    public void setMatch_country_visa_ids(String match_country_visa_ids, Context context) {
        SharedPreferencesHelper.setString(context, "match_country_visa_ids", match_country_visa_ids);
    }

    public String getMatch_country_visa_name(Context context) {
        return SharedPreferencesHelper.getString(context, "match_country_visa_name");
    }

    public void setMatch_country_visa_name(String match_country_visa_name, Context context) {
        SharedPreferencesHelper.setString(context, "match_country_visa_name", match_country_visa_name);
    }

    /**
     * The suffixed match income names have no fallback, unlike the untagged
     * match_annual_income_name.
     */
    public String getMatch_annual_income_name_au(Context context) {
        return SharedPreferencesHelper.getString(context, "match_annual_income_name_au");
    }

    public void setMatch_annual_income_name_au(String match_annual_income_name_au, Context context) {
        SharedPreferencesHelper.setString(context, "match_annual_income_name_au", match_annual_income_name_au);
    }

    public String getMatch_annual_income_name_cn(Context context) {
        return SharedPreferencesHelper.getString(context, "match_annual_income_name_cn");
    }

    public void setMatch_annual_income_name_cn(String match_annual_income_name_cn, Context context) {
        SharedPreferencesHelper.setString(context, "match_annual_income_name_cn", match_annual_income_name_cn);
    }

    /**
     * The six suffixed income names are written together by setUserData from one parsed object.
     */
    public String getAnnual_income_name_au(Context context) {
        return SharedPreferencesHelper.getString(context, "annual_income_name_au");
    }

    public void setAnnual_income_name_au(String annual_income_name_au, Context context) {
        SharedPreferencesHelper.setString(context, "annual_income_name_au", annual_income_name_au);
    }

    public String getAnnual_income_name_cn(Context context) {
        return SharedPreferencesHelper.getString(context, "annual_income_name_cn");
    }

    public void setAnnual_income_name_cn(String annual_income_name_cn, Context context) {
        SharedPreferencesHelper.setString(context, "annual_income_name_cn", annual_income_name_cn);
    }

    public String getAnnual_income_name_jp(Context context) {
        return SharedPreferencesHelper.getString(context, "annual_income_name_jp");
    }

    public void setAnnual_income_name_jp(String annual_income_name_jp, Context context) {
        SharedPreferencesHelper.setString(context, "annual_income_name_jp", annual_income_name_jp);
    }

    public String getAnnual_income_name_kr(Context context) {
        return SharedPreferencesHelper.getString(context, "annual_income_name_kr");
    }

    public void setAnnual_income_name_kr(String annual_income_name_kr, Context context) {
        SharedPreferencesHelper.setString(context, "annual_income_name_kr", annual_income_name_kr);
    }

    public String getAnnual_income_name_ma(Context context) {
        return SharedPreferencesHelper.getString(context, "annual_income_name_ma");
    }

    public void setAnnual_income_name_ma(String annual_income_name_ma, Context context) {
        SharedPreferencesHelper.setString(context, "annual_income_name_ma", annual_income_name_ma);
    }

    public String getAnnual_income_name_sg(Context context) {
        return SharedPreferencesHelper.getString(context, "annual_income_name_sg");
    }

    public void setAnnual_income_name_sg(String annual_income_name_sg, Context context) {
        SharedPreferencesHelper.setString(context, "annual_income_name_sg", annual_income_name_sg);
    }

    public String getMatch_annual_income_name_jp(Context context) {
        return SharedPreferencesHelper.getString(context, "match_annual_income_name_jp");
    }

    public void setMatch_annual_income_name_jp(String match_annual_income_name_jp, Context context) {
        SharedPreferencesHelper.setString(context, "match_annual_income_name_jp", match_annual_income_name_jp);
    }

    public String getMatch_annual_income_name_kr(Context context) {
        return SharedPreferencesHelper.getString(context, "match_annual_income_name_kr");
    }

    public void setMatch_annual_income_name_kr(String match_annual_income_name_kr, Context context) {
        SharedPreferencesHelper.setString(context, "match_annual_income_name_kr", match_annual_income_name_kr);
    }

    public String getMatch_annual_income_name_ma(Context context) {
        return SharedPreferencesHelper.getString(context, "match_annual_income_name_ma");
    }

    public void setMatch_annual_income_name_ma(String match_annual_income_name_ma, Context context) {
        SharedPreferencesHelper.setString(context, "match_annual_income_name_ma", match_annual_income_name_ma);
    }

    public String getMatch_annual_income_name_sg(Context context) {
        return SharedPreferencesHelper.getString(context, "match_annual_income_name_sg");
    }

    public void setMatch_annual_income_name_sg(String match_annual_income_name_sg, Context context) {
        SharedPreferencesHelper.setString(context, "match_annual_income_name_sg", match_annual_income_name_sg);
    }

    /**
     * The secret flags read without a fallback and are refreshed on every save.
     */
    public boolean isAnnual_income_secret(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "annual_income_secret");
    }

    public void setAnnual_income_secret(boolean annual_income_secret, Context context) {
        SharedPreferencesHelper.setBoolean(context, "annual_income_secret", annual_income_secret);
    }

    public boolean isWeight_secret(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "weight_secret");
    }

    public void setWeight_secret(boolean weight_secret, Context context) {
        SharedPreferencesHelper.setBoolean(context, "weight_secret", weight_secret);
    }

    /**
     * The deletion marker is kept as an unparsed string.
     */
    public String getDate_deleted(Context context) {
        return SharedPreferencesHelper.getString(context, "date_deleted");
    }

    public void setDate_deleted(String date_deleted, Context context) {
        SharedPreferencesHelper.setString(context, "date_deleted", date_deleted);
    }

    /**
     * The address book flag is copied on each save like the other flags.
     */
    public boolean isAddress_book_blocked(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "address_book_blocked");
    }

    public void setAddress_book_blocked(boolean address_book_blocked, Context context) {
        SharedPreferencesHelper.setBoolean(context, "address_book_blocked", address_book_blocked);
    }

    /**
     * BaseUser handles the JSON first, then the dating fields are written. Both steps receive the
     * same JSONObject. A failure inside saveDatingUser is caught there and never reaches the
     * caller.
     */
    @Override
    public void saveUser(Context context, JSONObject jsonObject) {
        super.saveUser(context, jsonObject);
        // This runs after super.saveUser, so any key written by both steps ends up with the value
        // written here.
        saveDatingUser(context, jsonObject);
    }

    /**
     * This skips BaseUser.saveUser, so keys that only super.saveUser writes keep their old values.
     * The dating fields are still fully overwritten.
     */
    public void saveEditUser(Context context, JSONObject jsonObject) {
        saveDatingUser(context, jsonObject);
    }

    /**
     * The method first tries the ext value as the profile and otherwise uses the whole object. It
     * then writes every parsed field. Any exception along the way is caught and printed, and the
     * keys written before it stay written.
     */
    private void saveDatingUser(Context context, JSONObject jsonObject) {
        try {
            // This is a Gson with default settings: JSON keys match field names exactly, unknown
            // keys are ignored, and static fields are skipped.
            Gson gson = new Gson();
            // When ext holds a nested object, optString returns its JSON text. For example,
            // {"ext":{"tall":170,"vip":true}} parses to an object with tall 170 and vip true, and
            // every other field at 0, false or null. Malformed ext text or a type mismatch throws
            // and skips to the catch.
            DatingUser currentUser = gson.fromJson(jsonObject.optString("ext"), DatingUser.class);
            // The top-level object is used only when parsing ext produced no object. A malformed
            // ext never reaches this branch.
            if (currentUser == null) {
                // On this path the three base keys are written here, from top-level values. When
                // ext parses, this method leaves them alone.
                setUser_name(jsonObject.optString("user_name"), context);
                setHead_image_path(jsonObject.optString("head_image_path"), context);
                setMobile(jsonObject.optString("mobile"), context);
                String json = jsonObject.toString();
                // The whole top-level object is parsed, so its keys must match the field names
                // directly.
                currentUser = GsonHelper.getInstance().json2Bean(json, DatingUser.class);
            }
            // If currentUser were still null here, the first field read in setUserData would
            // throw. The catch would then leave only the keys written so far.
            setUserData(context, currentUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every field except the six notification flags is copied into preferences. Absent JSON values
     * arrive as 0, false or null and replace what was stored. In the tall 170 example, weight is
     * stored as 0 and signature as null.
     */
    private void setUserData(Context context, DatingUser datingUser) {
        // Each setter is a separate preference write. None of them reads another key, so their
        // order matters only in that photos are written last.
        setShare_user_id(datingUser.share_user_id, context);
        setWechat_id(datingUser.wechat_id, context);
        setBasic_info_completed(datingUser.basic_info_completed, context);
        setMatch_info_completed(datingUser.match_info_completed, context);

        setPhoto_info_completed(datingUser.photo_info_completed, context);
        setVerified(datingUser.verified, context);
        setPending_verify(datingUser.pending_verify, context);
        setPending_house_verify(datingUser.pending_house_verify, context);
        setHouse_verified(datingUser.house_verified, context);
        setDriver_license_image_paths(datingUser.driver_license_image_paths, context);
        setHouse_image_paths(datingUser.house_image_paths, context);

        // The diamond count and balance are copied as parsed, with no arithmetic applied to them
        // here.
        setDiamonds(datingUser.diamonds, context);
        setBalance(datingUser.balance, context);
        setDate_member_expired(datingUser.date_member_expired, context);
        setZone(datingUser.zone, context);
        // These setters are called on this object but write only preferences. The fields of this
        // object, such as the singleton's, stay unchanged.
        setUser_status_id(datingUser.user_status_id, context);
        setGender(datingUser.gender, context);
        setLiked(datingUser.liked, context);
        setBirthday(datingUser.birthday, context);
        setSignature(datingUser.signature, context);
        setConstellation(datingUser.constellation, context);
        setTall(datingUser.tall, context);
        setWeight(datingUser.weight, context);
        setAnnual_income_id(datingUser.annual_income_id, context);
        setAnnual_income_name(datingUser.annual_income_name, context);

        // The six suffixed names are copied right after the untagged one, which keeps the whole
        // income group together.
        setAnnual_income_name_au(datingUser.annual_income_name_au, context);
        setAnnual_income_name_cn(datingUser.annual_income_name_cn, context);
        setAnnual_income_name_jp(datingUser.annual_income_name_jp, context);
        setAnnual_income_name_kr(datingUser.annual_income_name_kr, context);
        setAnnual_income_name_ma(datingUser.annual_income_name_ma, context);
        setAnnual_income_name_sg(datingUser.annual_income_name_sg, context);

        setCigarette_status_id(datingUser.cigarette_status_id, context);
        setCigarette_status_name(datingUser.cigarette_status_name, context);
        setDrink_status_id(datingUser.drink_status_id, context);
        setDrink_status_name(datingUser.drink_status_name, context);
        setChild_status_id(datingUser.child_status_id, context);
        setChild_status_name(datingUser.child_status_name, context);
        setHouse_own_id(datingUser.house_own_id, context);
        setHouse_own_name(datingUser.house_own_name, context);
        setMarriage_status_id(datingUser.marriage_status_id, context);
        setMarriage_status_name(datingUser.marriage_status_name, context);
        setQualification_id(datingUser.qualification_id, context);
        setQualification_name(datingUser.qualification_name, context);
        setPosition(datingUser.position, context);
        setTag_ids(datingUser.tag_ids, context);
        setTag_names(datingUser.tag_names, context);
        setVip(datingUser.vip, context);
        setMatch_tall_from(datingUser.match_tall_from, context);
        setMatch_tall_to(datingUser.match_tall_to, context);
        setMatch_weight_from(datingUser.match_weight_from, context);
        setMatch_weight_to(datingUser.match_weight_to, context);
        setMatch_annual_income_id(datingUser.match_annual_income_id, context);
        setMatch_annual_income_name(datingUser.match_annual_income_name, context);

        // The match income variants mirror the profile income variants above.
        setMatch_annual_income_name_au(datingUser.match_annual_income_name_au, context);
        setMatch_annual_income_name_cn(datingUser.match_annual_income_name_cn, context);
        setMatch_annual_income_name_jp(datingUser.match_annual_income_name_jp, context);
        setMatch_annual_income_name_kr(datingUser.match_annual_income_name_kr, context);
        setMatch_annual_income_name_ma(datingUser.match_annual_income_name_ma, context);
        setMatch_annual_income_name_sg(datingUser.match_annual_income_name_sg, context);

        setMatch_age_from(datingUser.match_age_from, context);
        setMatch_age_to(datingUser.match_age_to, context);
        setMatch_child_status_ids(datingUser.match_child_status_ids, context);
        setMatch_child_status_name(datingUser.match_child_status_name, context);
        setMatch_marriage_status_ids(datingUser.match_marriage_status_ids, context);
        setMatch_marriage_status_name(datingUser.match_marriage_status_name, context);
        setMatch_house_own_ids(datingUser.match_house_own_ids, context);
        setMatch_house_own_name(datingUser.match_house_own_name, context);
        setMatch_qualification_id(datingUser.match_qualification_id, context);
        setMatch_qualification_name(datingUser.match_qualification_name, context);
        // The free_days value goes through its no-fallback key.
        setFree_days(datingUser.free_days, context);
        setVisa_id(datingUser.visa_id, context);
        setVisa_name(datingUser.visa_name, context);
        setRegion_id(datingUser.region_id, context);
        setRegion_name(datingUser.region_name, context);
        setSpeaking_language_ids(datingUser.speaking_language_ids, context);
        setSpeaking_language_name(datingUser.speaking_language_name, context);

        setCountry_id(datingUser.country_id, context);
        setCountry_name(datingUser.country_name, context);
        setReligion_id(datingUser.religion_id, context);
        setReligion_name(datingUser.religion_name, context);
        setNationality_id(datingUser.nationality_id, context);
        setNationality_name(datingUser.nationality_name, context);
        setMatch_country_ids(datingUser.match_country_ids, context);
        setMatch_country_name(datingUser.match_country_name, context);
        setMatch_country_visa_ids(datingUser.match_country_visa_ids, context);
        setMatch_country_visa_name(datingUser.match_country_visa_name, context);


        // The privacy flags and the deletion marker are overwritten on every save.
        setWeight_secret(datingUser.weight_secret, context);
        setAnnual_income_secret(datingUser.annual_income_secret, context);
        setDate_deleted(datingUser.date_deleted, context);
        setAddress_book_blocked(datingUser.address_book_blocked, context);

        // Both verification stages of identity and head image are copied, so a stale pending flag
        // is cleared whenever the server sends false or omits it.
        setPending_identity_verify(datingUser.pending_identity_verify, context);
        setIdentity_verified(datingUser.identity_verified, context);
        setPending_head_image_path(datingUser.pending_head_image_path, context);
        setPending_head_image_verify(datingUser.pending_head_image_verify, context);
        setHead_image_verified(datingUser.head_image_verified, context);
        setHas_head_image(datingUser.has_head_image, context);

        // The photos go last. If the parsed profile had no photos key, a null list is passed, and
        // Gson serializes null as the text null.
        setUserPhoto(context, datingUser.photos);
    }

    /**
     * Each PhotosBean is serialized by its field names: photo_id, duration, width, height,
     * photo_path, pending_verify and verified. Every call replaces the whole stored list.
     */
    public void setUserPhoto(Context context, List<PhotosBean> photos) {
        SharedPreferencesHelper.setString(context, "photos", new Gson().toJson(photos));
    }

    /**
     * Each call builds fresh PhotosBean objects from the stored text. Changing them alters nothing
     * stored until the list is passed back to setUserPhoto.
     */
    public List<PhotosBean> getUserPhoto(Context context) {
        String photos = SharedPreferencesHelper.getString(context, "photos");
        return GsonHelper.getInstance().getGsonList(photos, PhotosBean.class);
    }

    /**
     * The first call creates the instance and later calls return it. Nothing in this class assigns
     * its fields, so its getter fallbacks are 0, false or null.
     */
    public static DatingUser getInstance() {
        if (datingUser == null) datingUser = new DatingUser();
        return datingUser;
    }


    /**
     * This is the Gson shape of one photo entry. It is Serializable, so whole objects can be
     * passed wherever Java serialization is used.
     */
    public static class PhotosBean implements Serializable {

        /**
         * Gson fills these fields from the list JSON, and the photo_id, duration, width, height
         * and photo_path getters return them directly.
         */
        private int photo_id;
        private int duration;
        private int width;

        private int height;
        private String photo_path;

        /**
         * Gson fills these two fields, but their getters read shared preference keys first and use
         * the fields only as fallbacks.
         */
        private boolean pending_verify;
        private boolean verified;


        /**
         * Each photo keeps its own values in its fields, and the getters return those fields. The
         * setters also write the shared global keys, which these getters do not read.
         */
        public int getPhoto_id(Context context) {
            return photo_id;
        }

        /**
         * The shared key holds whatever was written last. After setPhoto_id(5) on one photo and
         * setPhoto_id(9) on another, the key is 9 while the two fields stay 5 and 9.
         */
        public void setPhoto_id(int photo_id, Context context) {
            this.photo_id = photo_id;
            SharedPreferencesHelper.setInt(context, "photo_id", photo_id);
        }

        /**
         * Same as photo_id. The field holds this photo's value.
         */
        public int getDuration(Context context) {
            return duration;
        }

        /**
         * The duration setter updates the field and the shared duration key together.
         */
        public void setDuration(int duration, Context context) {
            this.duration = duration;
            SharedPreferencesHelper.setInt(context, "duration", duration);
        }

        public int getWidth(Context context) {
            return width;
        }

        /**
         * Width and height have separate setters, so setting one leaves the other unchanged in
         * both the field and its key.
         */
        public void setWidth(int width, Context context) {
            this.width = width;
            SharedPreferencesHelper.setInt(context, "width", width);
        }

        public int getHeight(Context context) {
            return height;
        }

        public void setHeight(int height, Context context) {
            this.height = height;
            SharedPreferencesHelper.setInt(context, "height", height);
        }

        public String getPhoto_path(Context context) {
            return photo_path;
        }

        /**
         * The path is assigned to the field, which is what getPhoto_path and setUserPhoto read.
         * The shared key is also written.
         */
        public void setPhoto_path(String photo_path, Context context) {
            this.photo_path = photo_path;
            SharedPreferencesHelper.setString(context, "photo_path", photo_path);
        }

        /**
         * All photos read the one key photo_pending_verify, with the field used only while that
         * key is unset. Once any photo writes true, every photo reports true, even those whose
         * field is false.
         */
        public boolean isPending_verify(Context context) {
            return SharedPreferencesHelper.getBoolean(context, "photo_pending_verify", pending_verify);
        }

        /**
         * Only the shared key is written here, not the field. A later setUserPhoto still
         * serializes the field's old value for this photo.
         */
        public void setPending_verify(boolean pending_verify, Context context) {
            SharedPreferencesHelper.setBoolean(context, "photo_pending_verify", pending_verify);
        }

        /**
         * This reads photo_verified, which is shared by every photo and is separate from the
         * profile's verified key. The field is the fallback while the key is unset.
         */
        public boolean isVerified(Context context) {
            return SharedPreferencesHelper.getBoolean(context, "photo_verified", verified);
        }

        /**
         * As with pending_verify, the field stays unchanged here, so the stored photo list keeps
         * the value it was parsed with.
         */
        public void setVerified(boolean verified, Context context) {
            SharedPreferencesHelper.setBoolean(context, "photo_verified", verified);
        }

    }
}
