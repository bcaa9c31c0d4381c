/*
 * Reports that the user reopened the app by sending a device id and the app's version name to the
 * user-become-active API. It then fetches unreceived messages only when Config.hasMessage is set.
 */
package presenter;

import activity.BaseActivity;

import businessLogic.BaseUserLogic;

import configuration.Config;

import java.util.HashMap;
import java.util.Map;

import library.MessageHelper;
import library.StringHelper;

public class BecomeActivePresenter {
    public static void becomeActive(BaseActivity baseActivity){
        // 用户重新打开应用
        Map parameterMap = new HashMap();
        parameterMap.put("device_id", 2);
        parameterMap.put("version_number", StringHelper.getVersionName(baseActivity));
        BaseUserLogic.api_user_become_active(baseActivity, parameterMap);

        if (Config.hasMessage)
            MessageHelper.getUnreceivedMessageList(baseActivity);
    }
}
