package configuration;

/**
 * 环境配置: 接口、文件、日志、CDN 与 OSS 的地址都来自一个系统属性 marryme.server
 * (默认本机 http://127.0.0.1:8089), 匿名令牌, app key, OSS bucket, 功能开关.
 */
public final class Config {

    /** 服务器根地址 (无结尾 /) */
    public static final String server = System.getProperty("marryme.server", "http://127.0.0.1:8089");

    public static String environment = "local";
    public static String appName = "marryme";
    public static String appKey = "marryme";

    public static String apiUri = server;
    public static String fileUri = server;
    public static String logUri = server;

    public static String apiAnonymousToken = "anonymous";
    public static String fileAnonymousToken = "anonymous";
    public static String logAnonymousToken = "anonymous";

    /** OSS 终端 (IP 地址: SDK 以路径方式访问 /bucket/key) */
    public static String ossEndpoint = server;
    public static String ossImageUploadBuckName = "marryme-image";
    public static String ossVideoUploadBuckName = "marryme-video";

    /** 图片/语音 CDN: 指向图片 bucket, cdnUri + "/key" 即对象地址 */
    public static String cdnUri = server + "/" + ossImageUploadBuckName;
    /** 视频及视频截图地址: 指向视频 bucket */
    public static String ossVideoScreenshotFileUri = server + "/" + ossVideoUploadBuckName;

    /** 请求签名 (服务器不校验) */
    public static boolean needSign = false;
    public static String rsaPrivate = "";

    /** 服务器时间差 (秒), 10004 时更新 */
    public static int timeStamp = 0;

    public static boolean enableWriteLog = false;
    /** 聊天图片/语音走 OSS (true) 或文件服务器 */
    public static boolean Oss = true;
    /** 实时消息 (SignalR) 与离线消息 */
    public static boolean hasMessage = true;
    /** 聊天菜单显示位置项 */
    public static boolean hasMessageLoacation = false;

    private Config() {
    }
}
