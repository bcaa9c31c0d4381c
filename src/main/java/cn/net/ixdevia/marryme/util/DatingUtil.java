/*
 * Gathers the static helpers that the dating screens call directly. They toggle an animated
 * loading indicator, load video thumbnails, and launch video playback and support chat. They
 * format profile text (height line, distance, age, resource-translated values), read the phone's
 * contacts, decode option lists from bundled JSON assets, play a GIF once with a completion
 * callback, and open the media picker. The class keeps no state of its own; the distance helper
 * reads the user's stored coordinates from the BaseUser singleton. Every asset list loader goes
 * through the private getJson reader and then Gson, and every openGalleryAll overload fills in
 * defaults before reaching the eight-argument version that configures PictureSelector.
 */
package cn.net.ixdevia.marryme.util;

import activity.BaseActivity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.location.Location;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.ChatActivity;
import cn.net.ixdevia.marryme.activity.PlayMomentVideoActivity;
import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.model.AnnualIncome;
import cn.net.ixdevia.marryme.model.ChildStatus;
import cn.net.ixdevia.marryme.model.CigaretteStatus;
import cn.net.ixdevia.marryme.model.Cities;
import cn.net.ixdevia.marryme.model.Countries;
import cn.net.ixdevia.marryme.model.DrinkStatus;
import cn.net.ixdevia.marryme.model.HouseOwn;
import cn.net.ixdevia.marryme.model.MarriageStatus;
import cn.net.ixdevia.marryme.model.MatchAnnualIncome;
import cn.net.ixdevia.marryme.model.MatchChildStatus;
import cn.net.ixdevia.marryme.model.MatchHouseOwn;
import cn.net.ixdevia.marryme.model.MatchMarriageStatus;
import cn.net.ixdevia.marryme.model.MatchQualification;
import cn.net.ixdevia.marryme.model.Province;
import cn.net.ixdevia.marryme.model.Qualification;
import cn.net.ixdevia.marryme.model.Religion;
import cn.net.ixdevia.marryme.model.SpeakLanguage;
import cn.net.ixdevia.marryme.model.Tag;
import cn.net.ixdevia.marryme.model.Visa;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import configuration.Config;

import constant.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import library.DateHelper;
import library.DecimalHelper;
import library.GlideHelper;

import models.BaseUser;

public class DatingUtil {

    /**
     * Loads the bg_loading drawable through GlideHelper as a GIF, passing the same drawable as
     * placeholder and error image, then makes the view visible. Only the first of the optional
     * extra views is shown; any further ones are ignored.
     */
    public static void showLoading(Context context, ImageView loading_img, View... v) {
        GlideHelper.getInstance().LoadContextBitmap(context, R.drawable.bg_loading, loading_img, R.drawable.bg_loading, R.drawable.bg_loading, GlideHelper.LOAD_GIF);
        loading_img.setVisibility(View.VISIBLE);
        if (v != null && v.length > 0)
            v[0].setVisibility(View.VISIBLE);
    }

    /**
     * Clearing the drawable before hiding releases the GIF from the view. A null loading_img is
     * tolerated, so this can run late in a screen's life. As in showLoading, only v[0] of the
     * extras is hidden.
     */
    public static void hideLoading(ImageView loading_img, View... v) {
        if (loading_img != null) {
            loading_img.setImageDrawable(null);
            loading_img.setVisibility(View.GONE);
        }
        if (v != null && v.length > 0)
            v[0].setVisibility(View.GONE);
    }

    /**
     * Derives the thumbnail address from the video address: every ".mp4" in it becomes ".jpg" and
     * Constant.Picthumb.bigPic is appended, so "clip.mp4" becomes "clip.jpg" followed by that
     * suffix. A null videoUrl throws NullPointerException. The corner value and default_bg_hi as
     * placeholder go to GlideHelper's rounded loader.
     */
    public static void loadVideoImage(Context context, String videoUrl, ImageView img, int corner) {
        GlideHelper.getInstance().LoadVideoContextRoundBitmap(context, videoUrl.replace(".mp4", ".jpg") + Constant.Picthumb.bigPic, img, R.drawable.default_bg_hi, corner);
    }

    /**
     * Same thumbnail derivation as the overload above, but the caller supplies the extra place
     * value instead of the fixed default_bg_hi resource.
     */
    public static void loadVideoImage(Context context, String videoUrl, ImageView img, int corner, int place) {
        GlideHelper.getInstance().LoadVideoContextRoundBitmap(context, videoUrl.replace(".mp4", ".jpg") + Constant.Picthumb.bigPic, img, corner, place);
    }

    /**
     * videoName is a bare name; the player receives it under the "video_path" extra, prefixed with
     * Config.ossVideoScreenshotFileUri. overridePendingTransition must run right after
     * startActivity to take effect: the entering screen gets no animation and fade_in is used for
     * the exit side.
     */
    public static void playSingleVideo(BaseActivity activity, String videoName) {
        Intent intent = new Intent(activity, PlayMomentVideoActivity.class);
        intent.putExtra("video_path", Config.ossVideoScreenshotFileUri + videoName);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, R.anim.fade_in);
    }


    /**
     * Builds one line such as "170 cm | 60kg | X Y" from height, weight, ethnic and origin. weight
     * is the gate: when it is null or empty the whole line is blanked even if height is set. Empty
     * ethnic or origin still print, and null ones print as "null" through string concatenation.
     */
    public static void setBaseInfo(int height, String weight, String ethnic, String origin, TextView txt) {
        if (!TextUtils.isEmpty(weight)) {
            txt.setText(height + " cm | " + weight + " | " + ethnic + " " + origin);
        } else {
            txt.setText("");
        }
    }

    /**
     * Shows the straight-line distance between the given point and the user's stored position,
     * which BaseUser returns as strings that are parsed here. Missing coordinates stay 0, and
     * either stored coordinate being exactly 0 counts as unknown and blanks the text. A
     * non-numeric stored string makes parseDouble throw NumberFormatException, which is not caught
     * here.
     */
    public static void getDistance(Context context, double lng, double lat, TextView txt) {
        // The provider name plays no part; these Location objects only carry coordinates for
        // distanceTo.
        Location target = new Location("");
        target.setLongitude(lng);
        target.setLatitude(lat);

        Location current = new Location("");
        double longitude = 0;
        double latitude = 0;
        if (!TextUtils.isEmpty(BaseUser.getInstance().getLongitude(context)))
            longitude = Double.parseDouble(BaseUser.getInstance().getLongitude(context));
        if (!TextUtils.isEmpty(BaseUser.getInstance().getLatitude(context)))
            latitude = Double.parseDouble(BaseUser.getInstance().getLatitude(context));
        if (longitude != 0 && latitude != 0) {
            current.setLatitude(latitude);
            current.setLongitude(longitude);
            // distanceTo returns metres, so dividing by 1000 gives kilometres. 12345 m becomes
            // 12.345, which DecimalHelper.formateDecimal receives with 1 as its first argument
            // before " km" is appended.
            float distance = target.distanceTo(current);
            txt.setText(DecimalHelper.formateDecimal(1, distance / 1000) + " km");
        } else
            txt.setText("");
    }

    /**
     * Expects a "yyyy-MM-dd" string and returns whole years lived. It returns 0 when parsing
     * yields null or throws, since the empty catch falls through to the final return.
     */
    public static int getAge(String date) {
        try {
            Date birthday = DateHelper.stringToDate("yyyy-MM-dd", date);
            if (null != birthday) {
                // A single Calendar is reused: today's fields are read first, then setTime
                // overwrites it with the birthday, so these two groups of reads must stay in this
                // order.
                Calendar calendar = Calendar.getInstance();

                int nYear = calendar.get(Calendar.YEAR);
                int nMonth = calendar.get(Calendar.MONTH) + 1;
                int nDay = calendar.get(Calendar.DAY_OF_MONTH);

                calendar.setTime(birthday);
                int aYear = calendar.get(Calendar.YEAR);
                int aMonth = calendar.get(Calendar.MONTH) + 1;
                int aDay = calendar.get(Calendar.DAY_OF_MONTH);

                // Starts from the year difference and subtracts one if this year's birthday has
                // not arrived yet, judged by month first and then by day. Example: born in month 8
                // on day 15, today month 3 day 10, with years 34 apart; a is -5, so the result is
                // 33. With an identical month and day, a and b are both 0 and the full difference
                // stands.
                int result = nYear - aYear;
                int a = nMonth - aMonth;
                int b = nDay - aDay;
                if (result <= 0)
                    result = 0;
                if (a < 0 || (a == 0 && b < 0))
                    result--;
                return result;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /***
     * 获取手机通讯录
     */
    public static List<HashMap<String, String>> getBookList(final BaseActivity activity) {
        // Querying the contacts provider needs the contacts read permission; without it the query
        // throws SecurityException. The Phone table has one row per number, so a contact with two
        // numbers yields two maps, each holding the display name under "note" and the number under
        // "mobile".
        ContentResolver mResolver = activity.getContentResolver();
        Cursor cursor = mResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                null, null, null);
        List<HashMap<String, String>> temp = new ArrayList<>();
        // A null cursor returns the empty list, so callers can always iterate the result.
        if (cursor == null)
            return temp;
        while (cursor.moveToNext()) {
            // The column indexes are looked up again on every row; with a null projection, both
            // DISPLAY_NAME and NUMBER are present in the cursor.
            String name = cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String number = cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            HashMap<String, String> maps = new HashMap<>();
            maps.put("note", name);
            maps.put("mobile", number);
            temp.add(maps);
        }
        cursor.close();
        return temp;
    }


    /**
     * Opens the ordinary chat screen against the fixed support account
     * MyConstant.ServiceUser.serviceId, titled with the localized service_name string. The last
     * two arguments are an empty string and null.
     */
    public static void serivceChat(Context context) {
        // 与客服会话
        ChatActivity.toChat(context, MyConstant.ServiceUser.serviceId, context.getString(R.string.service_name), "", null);
    }

    /**
     * value holds string-resource names, possibly comma-separated, and each name is replaced by
     * its localized text from the app package. getIdentifier returns 0 for an unknown name,
     * getString(0) then throws, and the catch falls back to the raw name, so unknown names pass
     * through unchanged. An empty value, a null activity or a finishing activity all show
     * defaultValue instead.
     */
    public static void setTranslateValue(String value, String defaultValue, TextView txt, BaseActivity activity) {
        if (!TextUtils.isEmpty(value) && activity != null && !activity.isFinishing()) {
            if (value.contains(",")) {
                String[] info = value.split(",");
                String temp = "";
                for (int i = 0; i < info.length; i++) {
                    try {
                        temp += activity.getString(activity.getResources().getIdentifier(info[i], "string", activity.getPackageName())) + ",";
                    } catch (Exception e) {
                        temp += info[i] + ",";
                    }
                }
                // Every token was appended with a comma, so the last character is always a
                // trailing comma, which is removed here. Example: "single,no_child" with only
                // "single" defined shows the localized text of single, then ",no_child".
                txt.setText(temp.substring(0, temp.length() - 1));
            } else {
                try {
                    String result = activity.getString(activity.getResources().getIdentifier(value, "string", activity.getPackageName()));
                    txt.setText(result);
                } catch (Exception e) {
                    txt.setText(value);
                }
            }
        } else {
            txt.setText(defaultValue);
        }
    }

    public static void setTranslateValue(String value, TextView txt, BaseActivity activity) {
        // Same lookup, with an empty string as the fallback when value is empty or the activity is
        // unusable.
        setTranslateValue(value, "", txt, activity);
    }

    /**
     * Turns income codes into resource names by prefixing "a" and changing every hyphen to an
     * underscore, because resource names must be valid identifiers. "10-20" becomes "a10_20" and
     * "50" becomes "a50". An unknown name falls back to the raw code through the caught exception.
     * Unlike setTranslateValue, this method does not check whether the activity is finishing.
     */
    public static void setIncomeIncome(String value, String defaultValue, TextView txt, BaseActivity activity) {
        if (!TextUtils.isEmpty(value) && activity != null) {
            String temp;
            if (value.contains("-"))
                temp = "a" + value.replace("-", "_");
            else
                temp = "a" + value;
            try {
                String result = activity.getString(activity.getResources().getIdentifier(temp, "string", activity.getPackageName()));
                txt.setText(result);
            } catch (Exception e) {
                txt.setText(value);
            }
        } else {
            txt.setText(defaultValue);
        }
    }

    public static boolean isMemberExpired(String endDate) {
        // get current date time with Date()
        return DateHelper.compare_date(endDate, DateHelper.dateToString("yyyy-MM-dd", new Date()));
    }

    public static List<AnnualIncome> getAnnualIncome(Context context) {
        // Each loader rereads and reparses its asset file on every call with no caching, so
        // callers that use a list repeatedly should keep the result. If the asset cannot be read,
        // getJson returns "", which Gson turns into null rather than an empty list.
        String json = getJson(context, "annual_income.json");
        // The anonymous TypeToken subclass keeps the generic List<AnnualIncome> type that Gson
        // needs; a plain List.class would produce maps instead of model objects.
        Type type = new TypeToken<List<AnnualIncome>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<MatchAnnualIncome> getMathcAnnualIncome(Context context) {
        // The Match variants read their own asset files, separate from the profile ones, so the
        // two option sets can differ in entries and order.
        String json = getJson(context, "match_annual_income.json");
        Type type = new TypeToken<List<MatchAnnualIncome>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<ChildStatus> getChildStatus(Context context) {
        String json = getJson(context, "child_status.json");
        Type type = new TypeToken<List<ChildStatus>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<MatchChildStatus> getMatchChildStatus(Context context) {
        String json = getJson(context, "match_child_status.json");
        Type type = new TypeToken<List<MatchChildStatus>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<CigaretteStatus> getCigaretteStatus(Context context) {
        String json = getJson(context, "cigarette_status.json");
        Type type = new TypeToken<List<CigaretteStatus>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<DrinkStatus> getDrinkStatus(Context context) {
        String json = getJson(context, "drink_status.json");
        Type type = new TypeToken<List<DrinkStatus>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<SpeakLanguage> getLanguages(Context context) {
        String json = getJson(context, "speaking_language.json");
        Type type = new TypeToken<List<SpeakLanguage>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<Religion> getReligion(Context context) {
        String json = getJson(context, "religion.json");
        Type type = new TypeToken<List<Religion>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<Visa> getVisa(Context context) {
        String json = getJson(context, "visa.json");
        Type type = new TypeToken<List<Visa>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<Countries> getCountries(Context context) {
        // Countries, cities and provinces come from independent files; any link between them lives
        // in the model fields, not in this loader.
        String json = getJson(context, "countries.json");
        Type type = new TypeToken<List<Countries>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<Cities> getCities(Context context) {
        String json = getJson(context, "cities.json");
        Type type = new TypeToken<List<Cities>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<Province> getProvince(Context context) {
        String json = getJson(context, "province.json");
        Type type = new TypeToken<List<Province>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<HouseOwn> getHouseOwn(Context context) {
        String json = getJson(context, "house_own.json");
        Type type = new TypeToken<List<HouseOwn>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<MatchHouseOwn> getMatchHouseOwn(Context context) {
        String json = getJson(context, "match_house_own.json");
        Type type = new TypeToken<List<MatchHouseOwn>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<MarriageStatus> getMarriageStatus(Context context) {
        String json = getJson(context, "marriage_status.json");
        Type type = new TypeToken<List<MarriageStatus>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<MatchMarriageStatus> getMatchMarriageStatus(Context context) {
        String json = getJson(context, "match_marriage_status.json");
        Type type = new TypeToken<List<MatchMarriageStatus>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<Qualification> getQualification(Context context) {
        String json = getJson(context, "qualification.json");
        Type type = new TypeToken<List<Qualification>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<MatchQualification> getMatchQualification(Context context) {
        String json = getJson(context, "match_qualification.json");
        Type type = new TypeToken<List<MatchQualification>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<Tag> getTagMale(Context context) {
        // Male and female tags share the Tag model and differ only in which asset file is read.
        String json = getJson(context, "tag_male.json");
        Type type = new TypeToken<List<Tag>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static List<Tag> getTagFemale(Context context) {
        String json = getJson(context, "tag_female.json");
        Type type = new TypeToken<List<Tag>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * Reads a bundled asset as text and returns it. InputStreamReader without a charset uses the
     * platform default, which is UTF-8 on Android.
     */
    private static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // Lines are joined without their line breaks, which is harmless for JSON but
                    // would merge lines of other text.
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            // On IOException the error is printed and whatever was read so far is returned, which
            // is "" when the file cannot be opened. The try-with-resources block closes the reader
            // either way.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Called once the one-time GIF has had time to play through, as timed by loadOneTimeGif.
     */
    public interface GifListener {
        void gifPlayComplete();
    }

    /**
     * 加载一次性GIF
     */
    public static void loadOneTimeGif(Context context, Object res, final ImageView imageView, final GifListener gifListener) {
        // Loads res as a GIF and, once it is ready, limits it to one loop and schedules
        // gifPlayComplete after the summed frame delays. A failed load goes through onLoadFailed,
        // which schedules nothing, so the listener is never called for a GIF that does not load.
        Glide.with(context).asGif().load(res).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide carry on with its normal failure handling, such as
                // showing an error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    // GifDrawable exposes no total duration, so reflection walks its private
                    // fields (state, then frameLoader, then gifDecoder) to reach the decoder and
                    // its getDelay(int) method. These are Glide-internal names. If any lookup
                    // throws, the catch prints it, the loop count is never set and the listener
                    // never fires.
                    Field state = GifDrawable.class.getDeclaredField("state");
                    state.setAccessible(true);
                    Field frameLoader = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                    frameLoader.setAccessible(true);
                    Field gifDecoder = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                    gifDecoder.setAccessible(true);
                    Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                    Object gifDecoderObj = gifDecoder.get(frameLoader.get(state.get(resource)));
                    Method m = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                    m.setAccessible(true);
                    // A loop count of 1 makes the drawable stop after a single pass, which is what
                    // lets the summed delays mark the end of playback.
                    resource.setLoopCount(1);

                    // getDelay gives each frame's delay in milliseconds, so three frames of 100 ms
                    // sum to 300. The callback is then posted 300 ms later through the view; the
                    // timing starts when the resource is ready, not when it is first drawn.
                    int duration = 0;
                    int count = resource.getFrameCount();
                    for (int i = 0; i < count; i++) {
                        int delay = (int) m.invoke(gifDecoderObj, i);
                        duration += delay;
                    }
                    imageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (gifListener != null) {
                                gifListener.gifPlayComplete();
                            }
                        }
                    }, duration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false lets Glide set the drawable into imageView itself; returning
                // true would skip that step and nothing would be displayed.
                return false;
            }
        }).into(imageView);
    }


    /**
     * open gallery
     *
     * @param activity Activity
     * @param type     photo selection type
     * @param maxNum   max select
     * @param isCrop   whether to clip
     */
    public static void openGalleryAll(Activity activity, int type, int maxNum, boolean isCrop) {
        // Defaults applied: round crop off, preview on, no preselected media and request code 188.
        openGalleryAll(activity, type, maxNum, isCrop, false, 188);
    }

    /**
     * open gallery with video for 20 second
     *
     * @param activity      Activity
     * @param type          photo selection type
     * @param maxNum        max select
     * @param isCrop        whether to clip
     * @param selectedMedia already selected media list
     */
    public static void openGalleryAll(Activity activity, int type, int maxNum, boolean isCrop, List<LocalMedia> selectedMedia) {
        // Keeps the caller's current picks preselected in the gallery, with round crop off,
        // preview on and request code 188.
        openGalleryAll(activity, type, maxNum, isCrop, false, true, selectedMedia, 188);
    }

    /**
     * open gallery
     *
     * @param activity  Activity
     * @param type      photo selection type
     * @param maxNum    max select
     * @param isCrop    whether to clip
     * @param requestID request ID
     */
    public static void openGalleryAll(Activity activity, int type, int maxNum, boolean isCrop, int requestID) {
        // The caller chooses the request code; round crop stays off.
        openGalleryAll(activity, type, maxNum, isCrop, false, requestID);
    }

    /**
     * open gallery with circle clip and preview inside gallery
     *
     * @param activity    Activity
     * @param type        photo selection type
     * @param maxNum      max select
     * @param isCrop      whether to clip
     * @param isCropRound whether to clip as a circle
     * @param requestID   request ID
     */
    public static void openGalleryAll(Activity activity, int type, int maxNum, boolean isCrop, boolean isCropRound, int requestID) {
        // Adds preview on and no preselected media.
        openGalleryAll(activity, type, maxNum, isCrop, isCropRound, true, requestID);
    }

    /**
     * open gallery
     *
     * @param activity  Activity
     * @param type      photo selection type
     * @param maxNum    max select
     * @param isCrop    whether to clip
     * @param requestID request ID
     */
    public static void openGalleryAll(Activity activity, int type, int maxNum, boolean isCrop, boolean isCropRound, boolean isPreview, int requestID) {
        // Passes null as the preselected media list.
        openGalleryAll(activity, type, maxNum, isCrop, isCropRound, isPreview, null, requestID);
    }

    /**
     * open gallery with video for 20 second
     *
     * @param activity      Activity
     * @param type          photo selection type
     * @param maxNum        max select
     * @param isCrop        whether to clip
     * @param isCropRound   whether to clip as a circle
     * @param isPreview     whether to preview
     * @param selectedMedia already selected media list
     * @param requestID     request ID
     */
    public static void openGalleryAll(Activity activity, int type, int maxNum, boolean isCrop, boolean isCropRound, boolean isPreview, List<LocalMedia> selectedMedia, int requestID) {
        // image preview and play style
        PictureWindowAnimationStyle mWindowAnimationStyle = new PictureWindowAnimationStyle();
        mWindowAnimationStyle.ofAllAnimation(R.anim.bottom_in, R.anim.bottom_out);
        // The picked media returns to the activity's result callback under requestID. A maxNum
        // above 1 switches to multiple selection, otherwise single, and at least one item must be
        // chosen. Cropping is square at 1:1; when isCropRound is true the dimmed layer becomes a
        // circle and the crop frame and grid are hidden. The custom capture screen offers photos
        // only when type is all or image, and video only when type is all or video. Recording is
        // capped at 20 seconds.
        PictureSelector.create(activity)
                .openGallery(type)
                .theme(R.style.picture_default_style)   //customize theme style
                .maxSelectNum(maxNum) //max select quantity
                .minSelectNum(1)     //min select quantity
                .imageSpanCount(4)   //display column
                .selectionMode(maxNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE) //select mode
                .previewImage(true) //whether or not to click the image to enlarge the preview
                .previewVideo(true)  //whether or not to click the video to play the preview
                .enablePreviewAudio(false) //play audio or not
                .isCamera(false) //whether to display the camera item or not
                .enableCropVideo(true)  //whether to clip video or not
                .enableMultipleVideo(false)  //whether to use multiple modes
                .isZoomAnim(true) // photo list click picture zoom effect
                .setOutputCameraPath("/marryme/camera")
                .enableCrop(isCrop) // shear
                .enableCustomTake(true)
                .enableCustomTakePhoto(type == PictureMimeType.ofAll() || type == PictureMimeType.ofImage())
                .enableCustomTakeVideo(type == PictureMimeType.ofAll() || type == PictureMimeType.ofVideo())
                .compress(true) // compress
                .synOrAsy(true) //Synchronous or asynchronous compression
                .glideOverride(160, 160) // glide load dimensions;
                .withAspectRatio(1, 1)// shear ratios
                .isGif(false) //  whether to display gif pictures
                .circleDimmedLayer(isCropRound)// whether the crop is a circle
                .showCropFrame(!isCropRound)// whether to display the cropping frame
                .showCropGrid(!isCropRound)// whether to display crop grid
                .openClickSound(false) // click sound or not
                .selectionMedia(selectedMedia)// Pictures that have been selected by the caller
                .previewEggs(true) // previews pop-up animation in the figure
                .minimumCompressSize(100)// pictures under 100 kb are not compressed
                .rotateEnabled(false) // rotate
                .scaleEnabled(true)    // zoom
                .isDragFrame(true)  //whether to drag the cropping frame
                .freeStyleCropEnabled(false) //free scaling within the cropping frame
                .hideBottomControls(false) // whether to hide bottom bar
                .recordVideoSecond(20)
                .forResult(requestID);
    }

    public static String getCurrentLanguage(Context context) {
        // Returns the language name of the configuration locale, written in the default locale's
        // language, for example "English".
        return context.getResources().getConfiguration().locale.getDisplayLanguage();
    }

    public static boolean isChinese(Context context) {
        return true;
    }
}
