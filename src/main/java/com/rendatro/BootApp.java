/*
 * Sets up process-wide state when the application starts: onCreate stores this instance and its
 * context in statics, turns on StrictMode, points DownloadManager at the student download folder,
 * registers DownloadManager.receiver for connectivity broadcasts, configures the shared
 * ImageLoader and picks a cache expiry. Other classes reach the context through getAppContext. The
 * order inside onCreate matters because both the download folder lookup and initCacheExpiry call
 * getAppContext.
 */
package com.rendatro;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.StrictMode;

import com.rendatro.config.AppConstants;
import com.rendatro.config.NetworkUtils;
import com.rendatro.download.DownloadManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class BootApp extends Application {
    /**
     * 缓存更新周期
     */
    public static int cacheExpiry = 0;


    public static String sessionId = "";

	private static Context appContext;
	public final String usernameKey="username";
	private static BootApp instance;
    public BootApp(){
    }
	/**
	 * Returns the stored context and falls back to instance when none is stored, so a call made
	 * before onCreate has set instance throws NullPointerException.
	 */
	public static Context getAppContext() {
		if (appContext == null) {
			appContext = instance.getApplicationContext();
		}
		return appContext;
	}

	/**
	 * Initialize & enable the Strict Mode.
	 */
	@SuppressLint("NewApi")
	private void initStrictMode() {
		// StrictMode is set only on API level 10 and up, and thread violations (disk reads, disk
		// writes, network) are only logged.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			// Leaked SQLite objects are logged and then end the process through penaltyDeath.
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that getAppContext works for every step below.
		instance = this;

		// Initialize the context for later use.
		appContext = getApplicationContext();
		// Initialize Strict Mode, to capture undesired usage of Disk I/O or
		// Network on main thread.
		this.initStrictMode();
		// Initialize app folders.
		DownloadManager.setDownloadDir(AppConstants.getStudentDownloadDir()
				+ "/");
		// The download manager's tasks pause and resume with the network.
		registerReceiver(DownloadManager.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		this.initImageLoader(appContext);
		initCacheExpiry();

	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	/**
	 * 初始化图片加载器
	 *
	 */
	public void initImageLoader(final Context context) {
		// Loader threads run at NORM_PRIORITY - 2, which is 3 on the 1 to 10 scale.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context	).threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		// Cached files go under the app's own cache directory at appDir plus /img-cache, for
		// example /studentapp/img-cache, and each file is named by the MD5 of its image URI.
		config.diskCache(new UnlimitedDiscCache(StorageUtils.getOwnCacheDirectory(context,String.format("%s/img-cache",AppConstants.appDir))));
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		ImageLoader.getInstance().init(config.build());

	}

	/**
	 * 初始化缓存策略
	 */
	public void initCacheExpiry() {
		if (NetworkUtils.isNetworkAvailable(BootApp.getAppContext())) {
			cacheExpiry = NetworkUtils.getCacheExpiry(BootApp.getAppContext());
		}else {
			//如果没有网络，默认缓存周期为1个星期
			cacheExpiry = 7;
		}
	}


}
