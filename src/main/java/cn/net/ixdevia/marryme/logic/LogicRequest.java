/*
 * Maps each server endpoint to one static call on HttpHelper, so screens pass their BaseActivity,
 * a few arguments and a callback instead of building request paths themselves. Each method picks
 * the HTTP verb (get, post, or patch for the device token) and a token kind from Constant.Token,
 * then builds the path by string concatenation. Account checks, mobile codes, banners, versions,
 * login and register use Anonymous; every other call uses Login. Typed reads pass a model class
 * for a GenericCallback or ListCallback, while the rest hand their result to a
 * BaseResponseCallback or JsonCallback. Most list calls fix the page size in the path, while
 * apiGetMyDatingList takes it as an argument.
 */
package cn.net.ixdevia.marryme.logic;

import activity.BaseActivity;

import api.BaseResponseCallback;
import api.GenericCallback;
import api.HttpHelper;
import api.JsonCallback;
import api.ListCallback;

import cn.net.ixdevia.marryme.model.AddressBookMobile;
import cn.net.ixdevia.marryme.model.BannerList;
import cn.net.ixdevia.marryme.model.BlockList;
import cn.net.ixdevia.marryme.model.DatingDetail;
import cn.net.ixdevia.marryme.model.DatingList;
import cn.net.ixdevia.marryme.model.DatingModle;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.HomePageList;
import cn.net.ixdevia.marryme.model.LikeVisitModel;
import cn.net.ixdevia.marryme.model.MemberProduct;
import cn.net.ixdevia.marryme.model.MessageList;
import cn.net.ixdevia.marryme.model.MyDatingList;
import cn.net.ixdevia.marryme.model.NearList;
import cn.net.ixdevia.marryme.model.UserData;

import constant.Constant;

import java.util.Map;

/**
 * Every member is static and the class keeps no fields, so no setup or call order is needed; each
 * method is void, so the outcome reaches the caller only through the callback.
 */
public class LogicRequest {

    /**
     * Unlike the other posts, the endpoint path comes from the caller and is sent as given with
     * the map, under the Login token.
     */
    public static void apiUserActionLogin(BaseActivity baseActivity, Map<String, Object> map, String path, BaseResponseCallback callback) {
        HttpHelper.post(baseActivity, Constant.Token.Login, path, map, callback);

    }

    /**
     * The nick name is appended to the query as given, so alex gives
     * /account/check_user_name?username=alex.
     */
    public static void apiCheckNickName(BaseActivity baseActivity, String nickName, BaseResponseCallback callback) {
        HttpHelper.get(baseActivity, Constant.Token.Anonymous, "/account/check_user_name?username=" + nickName, callback);

    }

    /**
     * Forwards the in-app purchase data in map to /trade/google_inapp_paid; the reply reaches a
     * JsonCallback.
     */
    public static void apiGooglePay(BaseActivity baseActivity, Map<String, Object> map, JsonCallback callback) {
        HttpHelper.post(baseActivity, Constant.Token.Login,"/trade/google_inapp_paid" , map, callback);
    }

    /**
     * Page size is fixed at 10 and gender is read from the DatingUser singleton at call time, not
     * passed in. Note the swap in order: end_age becomes age_to and start_age becomes age_from.
     * Example: pageIndex 2, ages 25 to 35, distance 50 gives
     * ...page_size=10&page_index=2&zone=<zone>&distance=50&age_to=35&age_from=25&gender=<stored
     * gender>.
     */
    public static void apiGetHomeList(BaseActivity baseActivity, int pageIndex, int start_age, int end_age, int distance, String zone,GenericCallback<HomePageList> callback) {
        HttpHelper.get(baseActivity, Constant.Token.Login,"/user/home_page_list?page_size="+10+"&page_index="+pageIndex+"&zone="+zone+"&distance="+distance+"&age_to="+end_age+"&age_from="+start_age+"&gender="+ DatingUser.getInstance().getGender(baseActivity),HomePageList.class,callback );
    }


    /**
     * No body is sent (null map); the id is the last path segment, so id 42 posts to
     * /user/like/42.
     */
    public static void apiPostLike(BaseActivity baseActivity, long id, BaseResponseCallback callback) {
        HttpHelper.post(baseActivity,Constant.Token.Login,"/user/like/"+id,null,callback);
    }

    public static void apiGetMobileCode(BaseActivity baseActivity, Map<String, Object> map, BaseResponseCallback callback) {
        HttpHelper.post(baseActivity, Constant.Token.Anonymous, "/account/get_mobile_code", map, callback);
    }

    /**
     * type becomes the path segment after /user/, so the caller chooses which list is read;
     * LikeVisitModel is passed as the model class.
     */
    public static void apiLikeVisitList(BaseActivity baseActivity, String type, int pageIndex,GenericCallback callback) {
        HttpHelper.get(baseActivity, Constant.Token.Login,"/user/"+type+"?page_size="+10+"&page_index="+pageIndex,LikeVisitModel.class,callback);
    }

    public static void apiPostJoin(BaseActivity baseActivity, long id, BaseResponseCallback callback) {
        HttpHelper.post(baseActivity,Constant.Token.Login,"/user/join/"+id,null,callback);
    }

    /**
     * code is used as the whole path with nothing added, so it must already be a complete endpoint
     * path.
     */
    public static void apiChangeMessageStatus(BaseActivity baseActivity, String code, BaseResponseCallback callback) {
        HttpHelper.post(baseActivity, Constant.Token.Login,code,null,callback);
    }

    /**
     * The id is appended straight after path with no separator, so path must end with its own
     * slash: path /x/ and id 7 give /x/7.
     */
    public static void apiDeleteVisitLike(BaseActivity baseActivity, String path, long id, BaseResponseCallback callback) {
        HttpHelper.post(baseActivity, Constant.Token.Login,path+id,null,callback);
    }


    /**
     * The page size is the string "10", which yields the same text in the path as the int 10 used
     * elsewhere.
     */
    public static void apiMyDatingList(BaseActivity baseActivity, int pageIndex, GenericCallback<MyDatingList> callback) {
        HttpHelper.get(baseActivity,Constant.Token.Login,"/dating/my_list?page_size="+"10"+"&page_index="+pageIndex,MyDatingList.class,callback);
    }
    /**
     * Zone comes from the DatingUser singleton at call time; String.class matches the
     * ListCallback<String>, so each element is a plain string.
     */
    public static void apiDatingTopList(BaseActivity baseActivity, ListCallback<String> callback) {
        HttpHelper.get(baseActivity,Constant.Token.Login,"/dating/top_list?zone="+ DatingUser.getInstance().getZone(baseActivity),String.class,callback);
    }




    /**
     * The caller builds the whole path, query included.
     */
    public static void apiGetNearList(BaseActivity baseActivity, String path, GenericCallback<NearList> callback) {
        HttpHelper.get(baseActivity,Constant.Token.Login,path,NearList.class,callback);
    }

    public static void apiGetDatingList(BaseActivity baseActivity, String path, GenericCallback<DatingList> callback) {
        HttpHelper.get(baseActivity,Constant.Token.Login,path,DatingList.class,callback);
    }
    /**
     * This method opens the query with ?, so path must carry none of its own; pageSize 10,
     * pageIndex 1, userId 5 give path?page_size=10&page_index=1&user_id=5.
     */
    public static void apiGetMyDatingList(BaseActivity baseActivity, String path,int pageSize,long userId,int pageIndex, GenericCallback<DatingList> callback) {
        HttpHelper.get(baseActivity,Constant.Token.Login,path+"?page_size="+pageSize+"&page_index="+pageIndex+"&user_id="+userId,DatingList.class,callback);
    }


    public static void apiUpdateHeadImage(BaseActivity baseActivity, Map<String, Object> map, JsonCallback callback) {
        HttpHelper.post(baseActivity, Constant.Token.Login, "/user/update_head_image", map, callback);
    }

    /**
     * Reads one dating as a DatingModle; apiDatingDetail further down reads a paged DatingDetail
     * instead.
     */
    public static void apiGetDatingDetail(BaseActivity baseActivity, long id, GenericCallback callback) {
        HttpHelper.get(baseActivity, Constant.Token.Login, "/dating/detail/" + id, DatingModle.class, callback);
    }

    public static void apiGetBannerList(BaseActivity baseActivity, ListCallback<BannerList> callback) {
        // position_id and client_id are fixed in the path; this is the only call passing a model
        // class under the Anonymous token.
        HttpHelper.get(baseActivity, Constant.Token.Anonymous, "/banner/cache_list?position_id=4001&client_id=0", BannerList.class, callback);
    }

    /**
     * The four address-book posts differ only in endpoint: close sends no body, the other three
     * forward the caller's map.
     */
    public static void apiSaveBookList(BaseActivity baseActivity, Map<String,Object>map, BaseResponseCallback callback) {
        HttpHelper.post(baseActivity, Constant.Token.Login, "/user/save_address_book_list", map, callback);
    }
    public static void apiCloseBookList(BaseActivity baseActivity, BaseResponseCallback callback) {
        HttpHelper.post(baseActivity, Constant.Token.Login, "/user/close_address_book_list",null, callback);
    }
    public static void apiAddBookList(BaseActivity baseActivity,Map<String,Object>map, BaseResponseCallback callback) {
        HttpHelper.post(baseActivity, Constant.Token.Login, "/user/add_address_book_list",map, callback);
    }
    public static void apiDeleteBookList(BaseActivity baseActivity, Map<String,Object>map, BaseResponseCallback callback) {
        HttpHelper.post(baseActivity, Constant.Token.Login, "/user/delete_address_book_list",map, callback);
    }

    public static void apiGetAddressBookList(BaseActivity baseActivity, int page_index, GenericCallback callback) {
        // Address-book pages hold 20 entries, not the 10 used by the other fixed-size lists.
        HttpHelper.get(baseActivity, Constant.Token.Login,"/user/get_address_book_list?page_size="+20+"&page_index="+page_index,AddressBookMobile.class, callback);
    }
    public static void apiUserDetail(BaseActivity context, long user_id, GenericCallback<UserData> callback) {
        HttpHelper.get(context,Constant.Token.Login,"/user/detail/"+user_id,UserData.class,callback);
    }

    /**
     * This overload takes no id, reads /user/detail and returns raw JSON, while the one above
     * appends user_id and yields a UserData.
     */
    public static void apiUserDetail(BaseActivity activityRegedit, JsonCallback callback) {
        HttpHelper.get(activityRegedit,Constant.Token.Login,"/user/detail",callback);
    }

    public static void apiUpdateDetail(BaseActivity activityRegedit, Map<String, Object> map, JsonCallback callback) {
        HttpHelper.post(activityRegedit,Constant.Token.Login,"/user/update_detail",map,callback);
    }

    /**
     * The response class is chosen by the caller and passed to HttpHelper.post; no other post here
     * takes one.
     */
    public static void apiAddComment(BaseActivity baseActivity, Map<String,Object> map, Class clazz, GenericCallback callback)  {
        HttpHelper.post(baseActivity,Constant.Token.Login,"/dating/add_comment",map,clazz,callback);
    }

    /**
     * The comment id is an int here, while most other ids in this class are long.
     */
    public static void apiRemoveComment(BaseActivity baseActivity, int id, BaseResponseCallback callback) {
        HttpHelper.post(baseActivity,Constant.Token.Login,"/dating/remove_comment/"+id,null,callback);
    }

    /**
     * Same rule as apiDeleteVisitLike: the id follows path directly, so path must end with a
     * slash.
     */
    public static void apiRemoveOrLikeCommentLike(BaseActivity baseActivity, String path, int id, JsonCallback callback) {
        HttpHelper.post(baseActivity,Constant.Token.Login,path+id,null,callback);
    }

    public static void apiUpdateMatchDetail(BaseActivity baseActivity, Map<String, Object> map, JsonCallback callback) {
        HttpHelper.post(baseActivity,Constant.Token.Login,"/user/update_match_detail",map,callback);
    }

    public static void apiUpdatePhoto(BaseActivity context, Map<String, Object> map, JsonCallback callback) {
        HttpHelper.post(context,Constant.Token.Login,"/user/update_photo",map,callback);
    }

    public static void apiEntityVersions(BaseActivity activitySplash, JsonCallback callback) {
        // app_id and device_id are fixed in the query, so every call sends the same values.
        HttpHelper.get(activitySplash,Constant.Token.Anonymous,"/entity/versions?app_id=1&device_id=2",callback);
    }

    public static void apiAccountLogin(BaseActivity activityLogin, Map<String,Object>map, JsonCallback callback) {
        HttpHelper.post(activityLogin, Constant.Token.Anonymous,"/account/login",map,callback);
    }

    /**
     * path here is only the language segment placed after /user/change_language/, not a full path.
     */
    public static void apiChangLanguage(BaseActivity activitySetting, String path, BaseResponseCallback callback) {
        HttpHelper.post(activitySetting, Constant.Token.Login,"/user/change_language/"+path,null,callback);
    }

    public static void apiAccountRegister(BaseActivity activityRegedit, Map<String, Object> map, JsonCallback callback) {
        HttpHelper.post(activityRegedit, Constant.Token.Anonymous,"/account/register",map,callback);
    }

    public static void apiDatingBlock(BaseActivity baseActivity, Map<String, Object> map, BaseResponseCallback callback) {
        HttpHelper.post(baseActivity, Constant.Token.Login, "/dating/block", map, callback);
    }

    /**
     * path plus id, with no separator added, forms the whole endpoint.
     */
    public static void apiZanLogic(BaseActivity baseActivity, String path, long id, JsonCallback callback) {
        HttpHelper.post(baseActivity, Constant.Token.Login, path + id, null, callback);
    }

    /**
     * Both the element class and the raw ListCallback come from the caller, so the item type is
     * decided there.
     */
    public static void apiGetGiftList(BaseActivity baseActivity, Class clazz, ListCallback callback) {
        HttpHelper.get(baseActivity, Constant.Token.Login,"/gift/list", clazz, callback);
    }

    public static void apiDatingDetail(BaseActivity baseActivity, long id, int pageIndex, GenericCallback callback) {
        // The id goes in the path before the query; page size is fixed at 10.
        HttpHelper.get(baseActivity, Constant.Token.Login,"/dating/dating_detail/"+id+"?page_size="+"10"+"&page_index="+pageIndex,DatingDetail.class, callback);
    }

    public static void apiGetMessageList(BaseActivity baseActivity, int pageIndex,GenericCallback callback) {
        HttpHelper.get(baseActivity, Constant.Token.Login,"/dating/message_list?page_size="+"10"+"&page_index="+pageIndex,MessageList.class, callback);
    }

    public static void apiGetProductId(BaseActivity baseActivity, GenericCallback callback) {
        HttpHelper.get(baseActivity, Constant.Token.Login,"/trade/android_product_id",MemberProduct.class, callback);
    }

    public static void apiUpdateDeviceToken(BaseActivity baseActivity, Map map, BaseResponseCallback callback) {
        // The only PATCH in this class; it takes a raw Map with no type arguments.
        HttpHelper.patch(baseActivity, Constant.Token.Login,"/message/update_device_token",map, callback);
    }
    public static void apiBlockList(BaseActivity baseActivity, int pageIndex,GenericCallback callback) {
        // Paged like the other lists, at 10 entries per page.
        HttpHelper.get(baseActivity, Constant.Token.Login,"/user/i_block_list?page_size="+"10"+"&page_index="+pageIndex,BlockList.class, callback);
    }
}
