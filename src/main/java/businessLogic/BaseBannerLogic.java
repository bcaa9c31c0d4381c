/*
 * Fetches a banner list with the login token, building the query from three ids and handing the
 * parsed list to the caller.
 */
package businessLogic;

import activity.BaseActivity;

import api.HttpHelper;
import api.ListCallback;

import constant.Constant;

import java.util.List;

public class BaseBannerLogic {

    public static void api_banner_list(BaseActivity activity, Class adsClass, int deviceTypeId, int positionId,
                                       int cityId, final ListCallback listCallback) {
        // The three ints are concatenated into the query, so 1, 2 and 3 give
        // /banner/list?device_type_id=1&position_id=2&city_id=3, parsed as adsClass; ListCallback
        // has no failure method.
        HttpHelper.get(activity, Constant.Token.Login, "/banner/list?" +
                        "device_type_id=" + deviceTypeId + "&position_id=" + positionId + "&city_id=" + cityId,
                adsClass, new ListCallback() {
                    @Override
                    public void onSuccess(List list) {
                        listCallback.onSuccess(list);
                    }
                });
    }

}
