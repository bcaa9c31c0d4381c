/*
 * Holds one user's profile as a mutable, serializable bean. It covers identity and status,
 * personal attributes, paired id/name lookups such as religion and visa, regional annual-income
 * labels, match preferences, chat and dating fields, and a list of photos. Every field is private
 * with a plain get/set or is/set pair that stores or returns the value exactly as given, with no
 * validation, derivation or cross-field update. Unset primitives keep Java defaults (0, 0.0,
 * false) and unset references stay null. Photos are nested PhotosBean objects, which are also
 * serializable so the whole graph can be written in one pass.
 */
package cn.net.ixdevia.marryme.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID, so the runtime derives one from
 * the class structure; adding, removing or retyping a field changes that value, and instances
 * serialized before the change then fail to deserialize with InvalidClassException.
 */
public class UserData implements Serializable{

    /**
     * Typed long while most other ids here are int; its default 0 cannot be told apart from a real
     * id of 0, so this field alone does not show whether a user was loaded.
     */
    private long user_id;
    private String zone;
    private int user_status_id;
    /**
     * Any int is accepted, including negative values; no range is checked here.
     */
    private int free_days;
    private String user_name;
    /**
     * Kept independently of head_image_path: setting a path does not flip this flag, and clearing
     * the flag does not drop the path, so code that shows the picture has to check both.
     */
    private boolean has_head_image;
    private String head_image_path;
    private int gender;
    private boolean liked;
    /**
     * Stored as a free-form String with no format parsed or checked, and it is not linked to age,
     * constellation or chinese_zodiacs, which each keep whatever value was last set.
     */
    private String birthday;
    private String signature;
    /**
     * Nothing recomputes age when birthday changes, so the two can disagree if only one of their
     * setters is called.
     */
    private int age;
    private String constellation;
    private String chinese_zodiacs;
    private boolean verified;
    private boolean house_verified;
    /**
     * annual_income_secret and weight_secret are plain flags; the income and weight values are
     * still stored and returned by their getters whatever the flags say, so any hiding is left to
     * callers.
     */
    private boolean annual_income_secret;
    private boolean weight_secret;
    /**
     * The default 0.0 for both latitude and longitude is a valid coordinate, so an unset location
     * cannot be told apart from a real one at 0,0 by these fields alone.
     */
    private double latitude;
    private double longitude;
    private String language;
    /**
     * No unit or range is enforced for tall or weight; zero, negative or very large values are
     * stored as given.
     */
    private int tall;
    private int weight;
    /**
     * Most attributes come as a pair of an int id and a display name; the bean never derives one
     * from the other, so setting visa_id alone leaves visa_name unchanged and possibly out of
     * step.
     */
    private int visa_id;
    private String visa_name;
    private int religion_id;
    private String religion_name;
    /**
     * Unlike the single-valued *_id ints, this holds several ids in one String; it is stored raw
     * and never split or parsed here, and speaking_language_name has to be kept in step by the
     * caller.
     */
    private String speaking_language_ids;
    private String speaking_language_name;
    private int annual_income_id;
    /**
     * The base annual_income_name and one variant per suffix (au, cn, jp, kr, ma, sg) are all set
     * separately; no fallback picks among them, so a caller wanting one variant must choose the
     * field and handle null itself.
     */
    private String annual_income_name;
    private String annual_income_name_au;
    private String annual_income_name_cn;
    private String annual_income_name_jp;
    private String annual_income_name_kr;
    private String annual_income_name_ma;
    private String annual_income_name_sg;

    private int cigarette_status_id;
    private String cigarette_status_name;
    private int drink_status_id;
    private String drink_status_name;
    private int child_status_id;
    private String child_status_name;
    private int house_own_id;
    private String house_own_name;
    /**
     * country_id, region_id and nationality_id are separate ints whose names are set separately;
     * none constrains the others, and country_name pairs with country_id even though it is
     * declared further down.
     */
    private int country_id;
    private int region_id;
    private String region_name;
    private int nationality_id;
    private String nationality_name;
    private String country_name;
    private int marriage_status_id;
    private String marriage_status_name;
    private int qualification_id;
    private String qualification_name;

    private String position;
    /**
     * A multi-valued String like speaking_language_ids, kept raw; tag_names is a separate field
     * and does not follow changes to tag_ids.
     */
    private String tag_ids;
    private String tag_names;
    /**
     * A stored flag only; no member here reads it or changes behaviour because of it.
     */
    private boolean vip;

    /**
     * The match_*_from/_to pairs are stored without any check that from <= to; for example from
     * 180 and to 160 are kept unchanged, and both stay 0 when unset.
     */
    private int match_tall_from;
    private int match_tall_to;
    private int match_weight_from;
    private int match_weight_to;
    /**
     * match_annual_income_id is a single int, while the child, marriage, house, country and visa
     * preferences use multi-valued *_ids Strings; the income labels repeat the same suffix set as
     * the user's own income.
     */
    private int match_annual_income_id;
    private String match_annual_income_name;
    private String match_annual_income_name_au;
    private String match_annual_income_name_cn;
    private String match_annual_income_name_jp;
    private String match_annual_income_name_kr;
    private String match_annual_income_name_ma;
    private String match_annual_income_name_sg;

    /**
     * Follows the same rule as the height and weight bounds, and is not checked against the user's
     * own age.
     */
    private int match_age_from;
    private int match_age_to;
    /**
     * The match *_ids and *_name Strings are held raw; null and an empty string are both accepted
     * and are not treated differently here.
     */
    private String match_child_status_ids;
    private String match_child_status_name;
    private String match_marriage_status_ids;
    private String match_marriage_status_name;
    private String match_house_own_ids;
    private String match_house_own_name;
    private String match_country_ids;
    private String match_country_name;
    private String match_country_visa_ids;
    private String match_country_visa_name;
    private int match_qualification_id;
    private String match_qualification_name;
    //chat
    private boolean can_chat;
    /**
     * Typed long like user_id; 0 is both the default and a possible value, so it does not by
     * itself show whether a dating entry exists.
     */
    private long dating_id;
    private String dating_image_path;
    private String dating_comment;
    /**
     * An int with no unit or range enforced here; it is not tied to dating_id or
     * dating_image_path.
     */
    private int dating_duration;
    /**
     * Not computed from the profile fields; it reports only what was last set, even if the name,
     * birthday or other fields are still null.
     */
    private boolean basic_info_completed;

    /**
     * The List itself must be serializable for this bean to serialize, in addition to each
     * PhotosBean; it is null until setPhotos is called.
     */
    private List<PhotosBean> photos;


    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public int getUser_status_id() {
        return user_status_id;
    }

    public void setUser_status_id(int user_status_id) {
        this.user_status_id = user_status_id;
    }

    public int getFree_days() {
        return free_days;
    }

    public void setFree_days(int free_days) {
        this.free_days = free_days;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_image_path() {
        return head_image_path;
    }

    public void setHead_image_path(String head_image_path) {
        this.head_image_path = head_image_path;
    }

    public boolean isHas_head_image() {
        return has_head_image;
    }

    public void setHas_head_image(boolean has_head_image) {
        this.has_head_image = has_head_image;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getChinese_zodiacs() {
        return chinese_zodiacs;
    }

    public void setChinese_zodiacs(String chinese_zodiacs) {
        this.chinese_zodiacs = chinese_zodiacs;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isHouse_verified() {
        return house_verified;
    }

    public void setHouse_verified(boolean house_verified) {
        this.house_verified = house_verified;
    }

    public boolean isAnnual_income_secret() {
        return annual_income_secret;
    }

    public void setAnnual_income_secret(boolean annual_income_secret) {
        this.annual_income_secret = annual_income_secret;
    }


    public boolean isWeight_secret() {
        return weight_secret;
    }

    public void setWeight_secret(boolean weight_secret) {
        this.weight_secret = weight_secret;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getTall() {
        return tall;
    }

    public void setTall(int tall) {
        this.tall = tall;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getVisa_id() {
        return visa_id;
    }

    public void setVisa_id(int visa_id) {
        this.visa_id = visa_id;
    }

    public String getVisa_name() {
        return visa_name;
    }

    public void setVisa_name(String visa_name) {
        this.visa_name = visa_name;
    }

    public int getReligion_id() {
        return religion_id;
    }

    public void setReligion_id(int religion_id) {
        this.religion_id = religion_id;
    }

    public String getReligion_name() {
        return religion_name;
    }

    public void setReligion_name(String religion_name) {
        this.religion_name = religion_name;
    }

    public String getSpeaking_language_ids() {
        return speaking_language_ids;
    }

    public void setSpeaking_language_ids(String speaking_language_ids) {
        this.speaking_language_ids = speaking_language_ids;
    }

    public String getSpeaking_language_name() {
        return speaking_language_name;
    }

    public void setSpeaking_language_name(String speaking_language_name) {
        this.speaking_language_name = speaking_language_name;
    }

    public int getAnnual_income_id() {
        return annual_income_id;
    }

    public void setAnnual_income_id(int annual_income_id) {
        this.annual_income_id = annual_income_id;
    }

    public String getAnnual_income_name() {
        return annual_income_name;
    }

    public void setAnnual_income_name(String annual_income_name) {
        this.annual_income_name = annual_income_name;
    }

    public String getAnnual_income_name_au() {
        return annual_income_name_au;
    }

    public void setAnnual_income_name_au(String annual_income_name_au) {
        this.annual_income_name_au = annual_income_name_au;
    }

    public String getAnnual_income_name_cn() {
        return annual_income_name_cn;
    }

    public void setAnnual_income_name_cn(String annual_income_name_cn) {
        this.annual_income_name_cn = annual_income_name_cn;
    }

    public int getCigarette_status_id() {
        return cigarette_status_id;
    }

    public void setCigarette_status_id(int cigarette_status_id) {
        this.cigarette_status_id = cigarette_status_id;
    }

    public String getCigarette_status_name() {
        return cigarette_status_name;
    }

    public void setCigarette_status_name(String cigarette_status_name) {
        this.cigarette_status_name = cigarette_status_name;
    }

    public int getDrink_status_id() {
        return drink_status_id;
    }

    public void setDrink_status_id(int drink_status_id) {
        this.drink_status_id = drink_status_id;
    }

    public String getDrink_status_name() {
        return drink_status_name;
    }

    public void setDrink_status_name(String drink_status_name) {
        this.drink_status_name = drink_status_name;
    }

    public int getChild_status_id() {
        return child_status_id;
    }

    public void setChild_status_id(int child_status_id) {
        this.child_status_id = child_status_id;
    }

    public String getChild_status_name() {
        return child_status_name;
    }

    public void setChild_status_name(String child_status_name) {
        this.child_status_name = child_status_name;
    }

    public int getHouse_own_id() {
        return house_own_id;
    }

    public void setHouse_own_id(int house_own_id) {
        this.house_own_id = house_own_id;
    }

    public String getHouse_own_name() {
        return house_own_name;
    }

    public void setHouse_own_name(String house_own_name) {
        this.house_own_name = house_own_name;
    }

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public int getNationality_id() {
        return nationality_id;
    }

    public void setNationality_id(int nationality_id) {
        this.nationality_id = nationality_id;
    }

    public String getNationality_name() {
        return nationality_name;
    }

    public void setNationality_name(String nationality_name) {
        this.nationality_name = nationality_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public int getMarriage_status_id() {
        return marriage_status_id;
    }

    public void setMarriage_status_id(int marriage_status_id) {
        this.marriage_status_id = marriage_status_id;
    }

    public String getMarriage_status_name() {
        return marriage_status_name;
    }

    public void setMarriage_status_name(String marriage_status_name) {
        this.marriage_status_name = marriage_status_name;
    }

    public int getQualification_id() {
        return qualification_id;
    }

    public void setQualification_id(int qualification_id) {
        this.qualification_id = qualification_id;
    }

    public String getQualification_name() {
        return qualification_name;
    }

    public void setQualification_name(String qualification_name) {
        this.qualification_name = qualification_name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTag_ids() {
        return tag_ids;
    }

    public void setTag_ids(String tag_ids) {
        this.tag_ids = tag_ids;
    }

    public String getTag_names() {
        return tag_names;
    }

    public void setTag_names(String tag_names) {
        this.tag_names = tag_names;
    }


    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getMatch_tall_from() {
        return match_tall_from;
    }

    public void setMatch_tall_from(int match_tall_from) {
        this.match_tall_from = match_tall_from;
    }

    public int getMatch_tall_to() {
        return match_tall_to;
    }

    public void setMatch_tall_to(int match_tall_to) {
        this.match_tall_to = match_tall_to;
    }

    public int getMatch_weight_from() {
        return match_weight_from;
    }

    public void setMatch_weight_from(int match_weight_from) {
        this.match_weight_from = match_weight_from;
    }

    public int getMatch_weight_to() {
        return match_weight_to;
    }

    public void setMatch_weight_to(int match_weight_to) {
        this.match_weight_to = match_weight_to;
    }

    public int getMatch_annual_income_id() {
        return match_annual_income_id;
    }

    public void setMatch_annual_income_id(int match_annual_income_id) {
        this.match_annual_income_id = match_annual_income_id;
    }

    public String getMatch_annual_income_name() {
        return match_annual_income_name;
    }

    public void setMatch_annual_income_name(String match_annual_income_name) {
        this.match_annual_income_name = match_annual_income_name;
    }

    public String getMatch_annual_income_name_au() {
        return match_annual_income_name_au;
    }

    public void setMatch_annual_income_name_au(String match_annual_income_name_au) {
        this.match_annual_income_name_au = match_annual_income_name_au;
    }

    public String getMatch_annual_income_name_cn() {
        return match_annual_income_name_cn;
    }

    public void setMatch_annual_income_name_cn(String match_annual_income_name_cn) {
        this.match_annual_income_name_cn = match_annual_income_name_cn;
    }

    /**
     * Accessors for the jp, kr, ma and sg income variants sit here, after the match income ones,
     * rather than next to the au and cn pair; they are the same plain get/set.
     */
    public String getAnnual_income_name_jp() {
        return annual_income_name_jp;
    }

    public void setAnnual_income_name_jp(String annual_income_name_jp) {
        this.annual_income_name_jp = annual_income_name_jp;
    }

    public String getAnnual_income_name_kr() {
        return annual_income_name_kr;
    }

    public void setAnnual_income_name_kr(String annual_income_name_kr) {
        this.annual_income_name_kr = annual_income_name_kr;
    }

    public String getAnnual_income_name_ma() {
        return annual_income_name_ma;
    }

    public void setAnnual_income_name_ma(String annual_income_name_ma) {
        this.annual_income_name_ma = annual_income_name_ma;
    }

    public String getAnnual_income_name_sg() {
        return annual_income_name_sg;
    }

    public void setAnnual_income_name_sg(String annual_income_name_sg) {
        this.annual_income_name_sg = annual_income_name_sg;
    }

    /**
     * The match income variants follow the same pattern, with no fallback between the base name
     * and the suffixed ones.
     */
    public String getMatch_annual_income_name_jp() {
        return match_annual_income_name_jp;
    }

    public void setMatch_annual_income_name_jp(String match_annual_income_name_jp) {
        this.match_annual_income_name_jp = match_annual_income_name_jp;
    }

    public String getMatch_annual_income_name_sg() {
        return match_annual_income_name_sg;
    }

    public void setMatch_annual_income_name_sg(String match_annual_income_name_sg) {
        this.match_annual_income_name_sg = match_annual_income_name_sg;
    }

    public String getMatch_annual_income_name_kr() {
        return match_annual_income_name_kr;
    }

    public void setMatch_annual_income_name_kr(String match_annual_income_name_kr) {
        this.match_annual_income_name_kr = match_annual_income_name_kr;
    }

    public String getMatch_annual_income_name_ma() {
        return match_annual_income_name_ma;
    }

    public void setMatch_annual_income_name_ma(String match_annual_income_name_ma) {
        this.match_annual_income_name_ma = match_annual_income_name_ma;
    }

    public int getMatch_age_from() {
        return match_age_from;
    }

    public void setMatch_age_from(int match_age_from) {
        this.match_age_from = match_age_from;
    }

    public int getMatch_age_to() {
        return match_age_to;
    }

    public void setMatch_age_to(int match_age_to) {
        this.match_age_to = match_age_to;
    }

    public String getMatch_child_status_ids() {
        return match_child_status_ids;
    }

    public void setMatch_child_status_ids(String match_child_status_ids) {
        this.match_child_status_ids = match_child_status_ids;
    }

    public String getMatch_child_status_name() {
        return match_child_status_name;
    }

    public void setMatch_child_status_name(String match_child_status_name) {
        this.match_child_status_name = match_child_status_name;
    }

    public String getMatch_marriage_status_ids() {
        return match_marriage_status_ids;
    }

    public void setMatch_marriage_status_ids(String match_marriage_status_ids) {
        this.match_marriage_status_ids = match_marriage_status_ids;
    }

    public String getMatch_marriage_status_name() {
        return match_marriage_status_name;
    }

    public void setMatch_marriage_status_name(String match_marriage_status_name) {
        this.match_marriage_status_name = match_marriage_status_name;
    }

    public String getMatch_house_own_ids() {
        return match_house_own_ids;
    }

    public void setMatch_house_own_ids(String match_house_own_ids) {
        this.match_house_own_ids = match_house_own_ids;
    }

    public String getMatch_house_own_name() {
        return match_house_own_name;
    }

    public void setMatch_house_own_name(String match_house_own_name) {
        this.match_house_own_name = match_house_own_name;
    }

    public String getMatch_country_ids() {
        return match_country_ids;
    }

    public void setMatch_country_ids(String match_country_ids) {
        this.match_country_ids = match_country_ids;
    }

    public String getMatch_country_name() {
        return match_country_name;
    }

    public void setMatch_country_name(String match_country_name) {
        this.match_country_name = match_country_name;
    }

    public String getMatch_country_visa_ids() {
        return match_country_visa_ids;
    }

    public void setMatch_country_visa_ids(String match_country_visa_ids) {
        this.match_country_visa_ids = match_country_visa_ids;
    }

    public String getMatch_country_visa_name() {
        return match_country_visa_name;
    }

    public void setMatch_country_visa_name(String match_country_visa_name) {
        this.match_country_visa_name = match_country_visa_name;
    }

    public int getMatch_qualification_id() {
        return match_qualification_id;
    }

    public void setMatch_qualification_id(int match_qualification_id) {
        this.match_qualification_id = match_qualification_id;
    }

    public String getMatch_qualification_name() {
        return match_qualification_name;
    }

    public void setMatch_qualification_name(String match_qualification_name) {
        this.match_qualification_name = match_qualification_name;
    }

    public boolean isCan_chat() {
        return can_chat;
    }

    public void setCan_chat(boolean can_chat) {
        this.can_chat = can_chat;
    }

    public long getDating_id() {
        return dating_id;
    }

    public void setDating_id(long dating_id) {
        this.dating_id = dating_id;
    }

    public String getDating_image_path() {
        return dating_image_path;
    }

    public void setDating_image_path(String dating_image_path) {
        this.dating_image_path = dating_image_path;
    }

    public String getDating_comment() {
        return dating_comment;
    }

    public void setDating_comment(String dating_comment) {
        this.dating_comment = dating_comment;
    }

    public int getDating_duration() {
        return dating_duration;
    }

    public void setDating_duration(int dating_duration) {
        this.dating_duration = dating_duration;
    }


    /**
     * Returns the stored flag only; see the field for why it is not recomputed.
     */
    public boolean isBasic_info_completed() {
        return basic_info_completed;
    }

    public void setBasic_info_completed(boolean basic_info_completed) {
        this.basic_info_completed = basic_info_completed;
    }

    /**
     * Returns the same list object that was stored, not a copy, so adding or removing photos
     * through the result changes this bean; it returns null if no list was set.
     */
    public List<PhotosBean> getPhotos() {
        return photos;
    }

    /**
     * Keeps the caller's list reference as is; later changes to that list show through getPhotos,
     * and passing null clears the photos.
     */
    public void setPhotos(List<PhotosBean> photos) {
        this.photos = photos;
    }

    /**
     * Static, so it can be built and serialized without an enclosing UserData; it implements
     * Serializable because it is written inside the photos list, and a non-serializable element
     * there would make writing the outer bean throw NotSerializableException.
     */
    public static class PhotosBean implements Serializable{

        /**
         * An int, unlike the long user_id; 0 is the default when unset.
         */
        private int photo_id;
        /**
         * duration, width and height have no unit or range enforced; they default to 0, so a
         * reader cannot tell an unset size from a zero size, and dividing width by height needs a
         * zero check.
         */
        private int duration;
        private int width;
        private int height;
        /**
         * Stored as the raw String given; no path format is checked.
         */
        private String photo_path;

        public int getPhoto_id() {
            return photo_id;
        }

        public void setPhoto_id(int photo_id) {
            this.photo_id = photo_id;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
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

        public String getPhoto_path() {
            return photo_path;
        }

        public void setPhoto_path(String photo_path) {
            this.photo_path = photo_path;
        }
    }
}
