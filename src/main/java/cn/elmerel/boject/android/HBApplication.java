/*
 * An Application subclass that, at process start, stores itself in two static fields and
 * configures the global ImageLoader singleton. It also exposes a lazily created private
 * preferences file and an auth key. getKey falls back to reading that key from the file whenever
 * the in-memory copy is empty. setKey changes only memory, while removeKey clears both memory and
 * the stored entry. The three public boolean flags are plain mutable fields shared by anything
 * holding the instance.
 */
package cn.elmerel.boject.android;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;

/**
 * 应用程序入口
 */
public class HBApplication extends Application {

    public boolean OVER_QUERY_LIMIT = false;

    public boolean isCancleCheckAlways_Finish_Activities = false;
    public boolean isMainFirstTimeShow = true;

    /**
     * Assigned in onCreate, so getInstance returns null if called before the Application has been
     * created.
     */
    private static HBApplication instance;
    /**
     * 微信API
     */
    private IWXAPI mWeixinAPI;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initImageLoader(this);
        // Stores the same Application object in a second static field.
        application_instance = (HBApplication)getApplicationContext();
    }

    public static HBApplication getInstance() {
        return instance;
    }

    /**
     * 系统全局对象
     */
    private SharedPreferences sharedPreferences;

    /**
     * @return SharedPreferences 返回类型
     * @Title: getSharedPreferences
     * @Description: 得到本系统私有的保存数据的SharedPreferences
     */
    public SharedPreferences getSharedPreferences() {
        // Created lazily on first use. This file, "cn.elmerel.boject", is separate from the "lanbj"
        // file the activities read their key from.
        if (sharedPreferences == null) {
            sharedPreferences = getSharedPreferences("cn.elmerel.boject",
                    Context.MODE_PRIVATE);
        }
        return this.sharedPreferences;
    }

    /* 用户鉴权码，用于请求授权API */
    private String key;

    /**
     * Updates only the in-memory copy; nothing is written to preferences, so a new process's
     * getKey sees only what the file already holds.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * commit writes synchronously, so the entry is gone from the file when this returns, and the
     * next getKey yields "".
     */
    public void removeKey() {
        key = null;
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove("key").commit();
    }

    /**
     * Returns the in-memory key when it is non-empty; otherwise reloads it from the
     * "cn.elmerel.boject" file, giving "" rather than null when nothing is stored.
     */
    public String getKey() {
        if (TextUtils.isEmpty(key)) {
            key = getSharedPreferences().getString("key", "");
        } else {
            if (key.length() <= 0) {
                key = getSharedPreferences().getString("key", "");
            }
        }
        return key;
    }

    private static HBApplication application_instance;

    private DisplayImageOptions _options;

    /**
     * 初始化ImageLoader
     */
    public static ImageLoader initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you
        // may tune some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.
        File cacheDir = StorageUtils.getOwnCacheDirectory(
                context, "imageloader/Cache");
        // Sets up a 2 MiB frequency-limited memory cache, an unlimited disc cache under the app's
        // own cache directory, three loader threads and 5 s / 30 s connect and read timeouts. LIFO
        // order loads the most recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).memoryCacheExtraOptions(480, 800)
                // default = device screen dimensions
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                // You can pass your own memory cache implementation/您可以通过自己的内存缓存实现
                .memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100)
                // 缓存的文件数量
                .discCache(new UnlimitedDiscCache(cacheDir))
                // 自定义缓存路径
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                // connectTimeout (5 s), readTimeout (30 s)超时时间
                .imageDownloader(
                        new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .writeDebugLogs().build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
        // Returns the singleton so callers can use the initialized loader directly.
        return ImageLoader.getInstance();
    }

    /**
     * Sizes a cache as one eighth of the per-app memory class, in MiB, falling back to 2 MiB on
     * very old SDKs.
     */
    private static int getMemoryCacheSize(Context context) {
        int memoryCacheSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            int memClass = ((ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE))
                    .getMemoryClass();
            // Integer division happens first: a memClass of 64 gives 8 × 1024 × 1024 = 8 MiB, and
            // 20 gives 2 MiB.
            memoryCacheSize = (memClass / 8) * 1024 * 1024;
        } else {
            memoryCacheSize = 2 * 1024 * 1024;
        }
        return memoryCacheSize;
    }

}
