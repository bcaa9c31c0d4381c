/*
 * Shared page setup plus a process-wide OSS client. configActivity locks the orientation.
 * getOssInstance builds the client once, using the first caller's application context and the
 * Config.ossEndpoint of that moment, and returns the same instance afterwards.
 */
package library;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;

import configuration.Config;

import models.BaseUser;

/**
 * 页面统一配置与阿里OSS客户端
 */
public final class ConfigHelper {
    private static OSS oss;

    private ConfigHelper() {
    }

    /**
     * 每个页面创建时调用: 竖屏显示
     */
    public static void configActivity(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * OSS客户端(首次调用时创建): 终端取 Config.ossEndpoint, 请求以 app key 为标识、当前用户 access_token(未登录时为匿名令牌)为密钥签名
     */
    public static synchronized OSS getOssInstance(final Context context) {
        if (oss == null) {
            // The application context is kept instead of the caller's context, so the cached
            // client does not hold on to an activity.
            final Context appContext = context.getApplicationContext();
            OSSCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
                @Override
                public String signContent(String content) {
                    // before sign-up ends (head photo of RegisterGuide3) there is no user token yet
                    String token = BaseUser.getInstance().getAccess_token(appContext);
                    // The token is read on every signature instead of being captured when the
                    // client is built. Requests made after login are therefore signed with the
                    // user's token without rebuilding the client. TextUtils.isEmpty treats both
                    // null and "" as no token.
                    return OSSUtils.sign(Config.appKey, TextUtils.isEmpty(token) ? Config.apiAnonymousToken : token, content);
                }
            };
            ClientConfiguration conf = new ClientConfiguration();
            oss = new OSSClient(appContext, Config.ossEndpoint, credentialProvider, conf);
        }
        return oss;
    }
}
