package cn.net.ixdevia.marryme.configuration;

import configuration.Config;

/**
 * App constants. The backend stand-in reads the same values.
 */
public class MyConstant {

    /**
     * Share link prefix; the user id is appended to it (SettingActivity). It points at the app's
     * own server, like every other host (Config).
     */
    public static String facebook_share_url = Config.apiUri + "/share/user/";

    /**
     * Registration source, sent as "from" at login/registration.
     */
    public static class RegisterFrom {
        public static final String RegisterFromData = "android";
    }

    /**
     * Account-state codes the server returns when it refuses a request (e.g. sending a chat
     * message); also the dialog types of AccountExceptionDialog.
     * 屡教不改永久禁用 is 1905, the message type that announces a permanent ban; the others are
     * kept apart from the system message types (19xx below 1940).
     */
    public static class UserStateId {
        public static final int 会员过期 = 1941;
        public static final int 头像违规 = 1942;
        public static final int 封面违规 = 1943;
        public static final int 屡教不改永久禁用 = 1905;
        public static final int 关闭交友 = 1944;
        public static final int 黑名单 = 1945;
        public static final int 被平台封禁 = 1946;
        public static final int 待审核 = 1947;
    }

    /**
     * The official customer-service account.
     */
    public static class ServiceUser {
        public static final long serviceId = 10000;
    }

    /**
     * Defaults of the meet filter; they are also the ends of its sliders.
     */
    public static class FilterDefaultData {
        public static final int defaultAgeFrom = 18;
        public static final int defaultAgeTo = 40;
        public static final int defaultTallFrom = 150;
        public static final int defaultTallTo = 190;
        public static final int defaultWeightFrom = 40;
        public static final int defaultWeightTo = 100;
        /** annual income, in 万 */
        public static final int defaultIncomeFrom = 0;
        public static final int defaultIncomeTo = 100;
        /** km */
        public static final int defaultDistance = 100;
        /** zone codes of the three zone boxes (64 NZ, 61 AU, 86 CN) */
        public static final String defaultZoneIds = "64,61,86";
    }
}
