/*
 * A lazily created singleton that hands out one shared single-thread executor, so tasks posted
 * through diskIO run one at a time, in the order they were submitted.
 */
package library;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 线程池: 数据库读写用单线程执行
 */
public class AppExecutorsUtils {
    private static AppExecutorsUtils instance;
    /**
     * No shutdown is exposed, so the worker thread stays for the life of the process.
     */
    private final Executor diskIO = Executors.newSingleThreadExecutor();

    private AppExecutorsUtils() {
    }

    public static synchronized AppExecutorsUtils getInstance() {
        if (instance == null) {
            instance = new AppExecutorsUtils();
        }
        return instance;
    }

    public Executor diskIO() {
        return diskIO;
    }
}
