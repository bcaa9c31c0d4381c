package cn.net.ixdevia.marryme.model;

/**
 * What PlayPostActivity shows: a user (UserData fields) with the cover and the video to play.
 * enableToPersonal lets the screen open the user's profile.
 */
public class CustomPlayVideo extends UserData {

    private String cover_path;
    private String video_path;
    private boolean enableToPersonal;

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public boolean isEnableToPersonal() {
        return enableToPersonal;
    }

    public void setEnableToPersonal(boolean enableToPersonal) {
        this.enableToPersonal = enableToPersonal;
    }
}
