/*
 * Carries one banner record: ids, title and content, image, video and link paths, a date range
 * kept as text and two extra string fields, with plain accessors and no logic.
 */
package cn.net.ixdevia.marryme.model;

import java.io.Serializable;

/**
 * Implements Serializable, and every field is a primitive or String, so the whole object goes
 * through Java serialization with no extra work. apiGetBannerList delivers these through a
 * ListCallback<BannerList>, one object per banner.
 */
public class BannerList implements Serializable {

    private int banner_id;
    private int banner_type_id;
    private String banner_type_name;
    private String title;
    private String image_path;
    private String video_path;
    /**
     * image_path and oss_image_path are separate fields; setting one leaves the other untouched.
     */
    private String oss_image_path;
    private String link_path;
    private String content;
    /**
     * date_from and date_to stay strings; nothing here parses or compares them, so any check on
     * the range must happen where they are read.
     */
    private String date_from;
    private String date_to;
    /**
     * Like banner_id and banner_type_id, redirect_id is a plain int that reads 0 until set; no
     * range is enforced.
     */
    private int redirect_id;
    private String wxa_app_id;
    private String ext;

    public int getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(int banner_id) {
        this.banner_id = banner_id;
    }

    public int getBanner_type_id() {
        return banner_type_id;
    }

    public void setBanner_type_id(int banner_type_id) {
        this.banner_type_id = banner_type_id;
    }

    public String getBanner_type_name() {
        return banner_type_name;
    }

    public void setBanner_type_name(String banner_type_name) {
        this.banner_type_name = banner_type_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getOss_image_path() {
        return oss_image_path;
    }

    public void setOss_image_path(String oss_image_path) {
        this.oss_image_path = oss_image_path;
    }

    public String getLink_path() {
        return link_path;
    }

    public void setLink_path(String link_path) {
        this.link_path = link_path;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate_from() {
        return date_from;
    }

    public void setDate_from(String date_from) {
        this.date_from = date_from;
    }

    public String getDate_to() {
        return date_to;
    }

    public void setDate_to(String date_to) {
        this.date_to = date_to;
    }

    public int getRedirect_id() {
        return redirect_id;
    }

    public void setRedirect_id(int redirect_id) {
        this.redirect_id = redirect_id;
    }

    public String getWxa_app_id() {
        return wxa_app_id;
    }

    public void setWxa_app_id(String wxa_app_id) {
        this.wxa_app_id = wxa_app_id;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
