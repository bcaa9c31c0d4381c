/*
 * Keeps the signed-in user's session and profile settings in shared preferences, one key per
 * value, reached through a single lazily created instance. Each getter and setter takes a Context
 * and goes straight to SharedPreferencesHelper, so callers read whatever was last written, not the
 * declared fields. saveUser fills most keys from a login response in a fixed order. The
 * last-message id is kept per user in one JSON map keyed by the stored user_id, so setUser_id has
 * to run before that id is read or written. The current-user record is stored separately as Gson
 * JSON under its own key.
 */
package models;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import library.SharedPreferencesHelper;

import org.json.JSONObject;

public class BaseUser {

    /**
     * Created on the first getInstance call and then kept in this static field for the life of the
     * process.
     */
    private static BaseUser baseUser;

    private  boolean vibrate;
    private boolean voice_alert;
    private boolean firstLaunch;

    private String device_token;
    private String access_token;
    private long user_id;
    private long chat_target_user_id;
    private int user_type_id;
    private int location_city_id;

    private long last_message_id;
    private String mobile;
    private String email;
    private String user_name;
    private String head_image_path;
    private String location;
    private double latitude;
    private double longitude;

    private String date_logon;
    private String date_created;
    private boolean bind_wechat;
    private boolean bind_qq;
    private boolean bind_weibo;


    /**
     * Reads the JSON map stored under last_message_id and picks the entry for the current user.
     * Example: stored {"42":"1007"} with user_id 42 gives 1007, while user_id 7, or no stored map
     * at all, gives 0.
     */
    public long getLast_message_id(Context context) {
        // stored as a JSON map of user id -> last message id
        String map=SharedPreferencesHelper.getString(context,"last_message_id");
        Type typeOfHashMap = new TypeToken<Map<String, String>>() { }.getType();
        Gson gson=new Gson();
        // Gson returns null for a null input, and the null check below then leaves the result at
        // 0.
        Map<String,String> newMap = gson.fromJson(map, typeOfHashMap);
        long id=0l;
        if(newMap!=null){
            // Keys are the user id written as a decimal string, the same form setLast_message_id
            // writes.
            String lastID=newMap.get(getUser_id(context)+"");
            if(!TextUtils.isEmpty(lastID)){
                // A stored value that is not a number makes parseLong throw NumberFormatException,
                // which reaches the caller.
                id=Long.parseLong(lastID);
            }
        }

        return id;
    }

    /**
     * Reads the whole map, changes it and writes it back, so entries for other users survive.
     * Example: stored {"42":"1007"} with user_id 7 and value 15 becomes {"42":"1007","7":"15"}.
     * Calling again for user 7 overwrites only the "7" entry.
     */
    public void setLast_message_id(Context context,long last_message_id) {
        String userMap=SharedPreferencesHelper.getString(context,"last_message_id");

        Map<String,String> map;
        // An empty or missing string starts a fresh map instead of being parsed.
        if(TextUtils.isEmpty(userMap)){
            map=new HashMap<>();
        }else{
            Type typeOfHashMap = new TypeToken<Map<String, String>>() { }.getType();
            Gson gson = new Gson();
            map = gson.fromJson(userMap, typeOfHashMap);
        }

        // Values are stored as strings to match the Map<String,String> type that the getter parses
        // back.
        map.put(getUser_id(context)+"",""+last_message_id);

        Gson gson2=new Gson();
        SharedPreferencesHelper.setString(context, "last_message_id", gson2.toJson(map));
    }

    public String getAccess_token(Context context) {
        return SharedPreferencesHelper.getString(context,"access_token");
    }

    public void setAccess_token(String access_token,Context context) {
        SharedPreferencesHelper.setString(context, "access_token", access_token);
    }

    public long getUser_id(Context context) {
        return SharedPreferencesHelper.getLong(context, "user_id");
    }

    public void setUser_id(long user_id,Context context) {
        SharedPreferencesHelper.setLong(context, "user_id", user_id);
    }

    public long getChat_target_user_id(Context context) {
        return SharedPreferencesHelper.getLong(context,"chat_target_user_id");
    }

    public void setChat_target_user_id(long chat_target_user_id,Context context) {
        SharedPreferencesHelper.setLong(context, "chat_target_user_id", chat_target_user_id);
    }

    public int getUser_type_id(Context context) {
        return SharedPreferencesHelper.getInt(context,"user_type_id");
    }

    public void setUser_type_id(int user_type_id,Context context) {
        SharedPreferencesHelper.setInt(context, "user_type_id", user_type_id);
    }

    public boolean isVibrate(Context context) {
        return SharedPreferencesHelper.getBoolean(context,"vibrate");
    }

    public void setVibrate(boolean vibrate,Context context) {
        SharedPreferencesHelper.setBoolean(context, "vibrate", vibrate);
    }

    public boolean isVoice_alert(Context context) {
        return SharedPreferencesHelper.getBoolean(context,"voice_alert");
    }

    public void setVoice_alert(boolean voice_alert,Context context) {
        SharedPreferencesHelper.setBoolean(context, "voice_alert", voice_alert);
    }

    /**
     * Defaults to true: only the exact stored string "false" yields false, so null, "true" or any
     * other text counts as a first launch.
     */
    public boolean isFirstLaunch(Context context) {
        String firstlaunch = SharedPreferencesHelper.getString(context,"firstLaunch");
        if (firstlaunch == null ){
            return true;
        } else {
            if ( firstlaunch.equals("false")){
                return false;
            }else {
                return true;
            }
        }
    }

    /**
     * Writes the literal text "true" or "false", which is the form isFirstLaunch compares against.
     */
    public void setFirstLaunch(boolean firstLaunch,Context context) {
        if(firstLaunch) {
            SharedPreferencesHelper.setString(context, "firstLaunch", "true");
        }else{
            SharedPreferencesHelper.setString(context, "firstLaunch", "false");
        }
    }

    public String getDevice_token(Context context) {
        return SharedPreferencesHelper.getString(context,"device_token");
    }

    public void setDevice_token(String device_token,Context context) {
        SharedPreferencesHelper.setString(context, "device_token", device_token);
    }

    public String getMobile(Context context) {
        return SharedPreferencesHelper.getString(context,"mobile");
    }

    public void setMobile(String mobile,Context context) {
        SharedPreferencesHelper.setString(context, "mobile", mobile);
    }

    public String getEmail(Context context) {
        return SharedPreferencesHelper.getString(context,"email");
    }

    public void setEmail(String email,Context context) {
        SharedPreferencesHelper.setString(context, "email", email);
    }

    public String getUser_name(Context context) {
        return SharedPreferencesHelper.getString(context,"user_name");
    }

    public void setUser_name(String user_name,Context context) {
        SharedPreferencesHelper.setString(context, "user_name", user_name);
    }

    public String getHead_image_path(Context context) {
        return SharedPreferencesHelper.getString(context,"head_image_path");
    }

    public void setHead_image_path(String head_image_path,Context context) {
        SharedPreferencesHelper.setString(context, "head_image_path", head_image_path);
    }

    public String getLocation(Context context) {
        return SharedPreferencesHelper.getString(context,"location");
    }

    public void setLocation(String location,Context context) {
        SharedPreferencesHelper.setString(context,"location",location);
    }

    /**
     * Coordinates are stored and returned as strings, so callers have to parse them before doing
     * any arithmetic.
     */
    public String getLatitude(Context context) {
        return SharedPreferencesHelper.getString(context,"latitude");
    }

    public void setLatitude(String latitude,Context context) {
       SharedPreferencesHelper.setString(context,"latitude",latitude);
    }

    public String getLongitude(Context context) {
        return SharedPreferencesHelper.getString(context,"longitude");
    }

    public void setLongitude(String  longitude,Context context) {
        SharedPreferencesHelper.setString(context,"longitude",longitude);
    }

    public String getDate_logon(Context context) {
        return SharedPreferencesHelper.getString(context,"date_logon");
    }

    public void setDate_logon(String date_logon,Context context) {
        SharedPreferencesHelper.setString(context,"date_logon",date_logon);
    }

    public String getDate_created(Context context) {
        return SharedPreferencesHelper.getString(context,"date_created");
    }

    public void setDate_created(String date_created,Context context) {
        SharedPreferencesHelper.setString(context, "date_created", date_created);
    }

    public boolean isBind_wechat(Context context) {
        return SharedPreferencesHelper.getBoolean(context,"bind_wechat");
    }

    public void setBind_wechat(boolean bind_wechat,Context context) {
        SharedPreferencesHelper.setBoolean(context,"bind_wechat",bind_wechat);
    }


    public boolean isBind_qq(Context context) {
        return SharedPreferencesHelper.getBoolean(context, "bind_qq");
    }

    public void setBind_qq(boolean bind_qq,Context context) {
        SharedPreferencesHelper.setBoolean(context,"bind_qq",bind_qq);
    }


    public boolean isBind_weibo(Context context) {
        return SharedPreferencesHelper.getBoolean(context,"bind_weibo");
    }

    public void setBind_weibo(boolean bind_weibo,Context context) {
        SharedPreferencesHelper.setBoolean(context,"bind_weibo",bind_weibo);
    }


    public int getLocation_city_id(Context context) {
        return SharedPreferencesHelper.getInt(context,"location_city_id");
    }

    public void setLocation_city_id(int location_city_id,Context context) {
        SharedPreferencesHelper.setInt(context,"location_city_id",location_city_id);
    }



    /**
     * Copies a login response into preferences in order. access_token and user_id use getString
     * and getLong, which throw JSONException when the key is missing or can't be converted. The
     * catch then skips everything after that point, so a missing user_id leaves only the new token
     * written. Bind flags become false when absent, and the ext fields use opt methods that give
     * "" or 0 for missing keys.
     */
    public void saveUser(Context context, JSONObject jsObj) {

        try {
            setAccess_token(jsObj.getString("access_token"), context);
            setUser_id(jsObj.getLong("user_id"), context);

            setBind_qq(jsObj.optBoolean("bind_qq"), context);
            setBind_wechat(jsObj.optBoolean("bind_wechat"), context);
            setBind_weibo(jsObj.optBoolean("bind_weibo"), context);

            // If ext is absent, optJSONObject returns null and the next line throws
            // NullPointerException. The catch takes it after the token, user id and bind flags
            // have already been saved.
            JSONObject ext = jsObj.optJSONObject("ext");

            setMobile(ext.optString("mobile"), context);
            setEmail(ext.optString("email"), context);
            setUser_name(ext.optString("user_name"), context);
            setHead_image_path(ext.optString("head_image_path"), context);
            setUser_type_id(ext.optInt("user_type_id"), context);
            setLocation_city_id(ext.optInt("location_city_id"), context);


        } catch (Exception e) {
            // Errors are only printed, so callers get no signal that some keys were not written.
            e.printStackTrace();
        }



    }

    /**
     * Creates the shared instance on first use. Because the accessors read preferences, any
     * instance returns the same values.
     */
    public static BaseUser getInstance(){
        if(baseUser==null){
            baseUser=new BaseUser();
        }
        return  baseUser;
    }

    /**
     * Returns an empty CurrentUser with null fields when the stored string is null, and otherwise
     * the record parsed by Gson.
     */
    public CurrentUser getCurrent_user(Context context) {
        CurrentUser currentUser=new CurrentUser();
        String currentJson = SharedPreferencesHelper.getString(context,"current_user");
        Gson gson=new Gson();
        if(currentJson!=null) {
            currentUser = gson.fromJson(currentJson, CurrentUser.class);
        }
        return currentUser;
    }

    /**
     * Serializes the whole record to JSON under current_user and replaces any earlier value.
     * Gson's default settings leave null fields out of the output.
     */
    public void setCurrent_user(CurrentUser current_user,Context context) {
        Gson gson=new Gson();
        SharedPreferencesHelper.setString(context,"current_user",gson.toJson(current_user));
    }
    /**
     * Integer rather than int lets a value that is missing from the JSON stay null instead of
     * becoming 0.
     */
    public class CurrentUser{
        public Integer user_id;
        public Integer last_message_id;
    }
}
