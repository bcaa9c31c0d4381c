/*
 * Keeps decoded bitmaps in one process-wide LRU cache keyed by string, sized in kilobytes so that
 * sizeOf and the limit share a unit; get and put ignore null keys, and put also ignores null
 * bitmaps.
 */
package library;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存图片缓存(最多占用八分之一可用内存), 键为图片的相对路径
 */
public class ImageCache {
    private static ImageCache instance;
    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        // The limit is one eighth of the heap limit in KB. For example, a 256 MB limit gives
        // 262144 / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    /**
     * 解码失败(null)的图片不缓存
     */
    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
