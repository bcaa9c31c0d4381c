/*
 * Reads a whole file into memory and writes bytes to a path, creating parent directories first.
 * Both methods print and swallow IOExceptions but report failure differently: getBytes returns
 * null, while createFileWithByte still returns the path after removing the file.
 */
package library;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写
 */
public final class FileHelper {

    private FileHelper() {
    }

    /**
     * 读取文件全部字节, 读取失败返回null
     */
    public static byte[] getBytes(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The file is read in 8 KB chunks into a growing buffer, and toByteArray copies the
            // result once more.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把字节写入指定路径的文件(覆盖), 返回该路径, 写入失败时删除该文件
     */
    public static String createFileWithByte(byte[] data, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            // The result of mkdirs is not checked. If the directories cannot be created, opening
            // the stream fails and control goes to the catch block.
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            // Deleting after a failure leaves no partial file. The path is returned either way, so
            // only the file's existence shows whether the write succeeded.
            file.delete();
        }
        return path;
    }
}
