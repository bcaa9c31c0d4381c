package configuration;

import java.io.File;

/**
 * 本地文件位置
 */
public class FileConfig {
    //语音文件目录 (应用的临时目录)
    public static final String DIR_AUDIO = System.getProperty("java.io.tmpdir") + File.separator;
}
