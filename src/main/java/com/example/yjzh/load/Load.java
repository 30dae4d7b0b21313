/*
 * Launch activity. It initialises resources and the map SDK, clears session cookies, registers a
 * connectivity receiver and reads the network state. Without a network it shows a toast, hides the
 * loading layout and lets NetworkReceiver restart the flow later. With a network,
 * SocketConfigFetcher loads the push server address and then calls startBackgroundTasks. That
 * saves the push state and fetches the intro JSON, which ConfigHandler passes to
 * prepareIntroImages. From there the flow either fetches an ad (ADActivity or Login) or preloads
 * guide images (YinDaoActivity), and every failure path ends in startSplashDelay to Login.
 */
package com.example.yjzh.load;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mapapi.SDKInitializer;
import com.example.yjzh.bll.BaseActivity;
import com.example.yjzh.push.SocketProtocol;
import com.example.yjzh.selectphoto.util.ResourceUtil;
import com.example.yjzh.util.ImageUtils;
import com.taihe.school.im.R;

/**
 * 1.网络环境检测。 2.广告内容查询和展示。 3.百度地图服务初始化。
 */
public class Load extends BaseActivity {

	/**
	 * 加载动画的载体
	 */
	private ImageView splashImage;

	/**
	 * 初始化广告和启动页面
	 * 
	 * @param savedInstanceState
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 本地资源设置
		ResourceUtil.init(getApplicationContext());
		// 百度接口初始化
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.load);

		// 清除会话 Cookie
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();

		/**
		 * 创建网络变化接口监听，参与网络异常时候的监听。
		 */
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Unregistered in onDestroy.
		registerReceiver(networkReceiver, filter);

		// 获得必要的控件对象：视图容器和动画载体。
		loadingLayout = (RelativeLayout) findViewById(R.id.splash_loading_layout);
		splashImage = (ImageView) findViewById(R.id.splash_loading_item);

		// 初始化网络状态变量
		checkNetworkState();

		// 默认的推送服务器地址和端口
		SocketProtocol.serverIp = "203.0.113.10";
		SocketProtocol.serverPort = 8991;

		// 网络不正常，直接结束；网络正常，开启加载动画和后台服务。
		if (networkState == 0) {
			showToastOnActivity("当前网络不可用！");
			loadingLayout.setVisibility(View.GONE);
		} else {

			loadingLayout.setVisibility(View.VISIBLE);

			fetchSocketConfig();
			startSplashAnimation();
			initOptionalServices();
		}
	}

	/**
	 * 负责建立监听
	 */
	private NetworkReceiver networkReceiver = new NetworkReceiver(this);

	/**
	 * 处理引导图片数据的 Handler
	 */
	Handler configHandler = new ConfigHandler(this);

	/**
	 * 跳转到引导页面的 Handler
	 */
	Handler guideHandler = new GuideHandler(this);

	/**
	 * 为了维护推送的Socket 而创建的 设置对象方法。
	 */
	private void fetchSocketConfig() {
		new Thread(new SocketConfigFetcher(this)).start();
	}

	/**
	 * 预留的初始化步骤，当前无操作
	 */
	private void initOptionalServices() {}

	/**
	 * 加载动画所在的布局
	 */
	RelativeLayout loadingLayout;

	/**
	 * 启动推送服务，并在后台请求引导图片数据。
	 */
	final void startBackgroundTasks() {
		// Called from SocketConfigFetcher's worker thread and from NetworkReceiver, so the push
		// state is saved through runOnUiThread.
		try {
			this.runOnUiThread(new PushStarter(this));
			new Thread(new IntroPictureFetcher(this)).start();
		} catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	protected void onDestroy() {

		try {
			// 取消注册网络监听事件
			unregisterReceiver(networkReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	/***
	 * <pre>
	 * 引导图片信息的json。
	 * </pre>
	 */
	String introJson = "";

	/**
	 * 判断如果有网络情况下 是否所有的图片都已经被缓存！
	 * 
	 * @return
	 */
	private boolean introImagesCached() {
		// Returns true only when the list is non-empty and every path is non-empty with
		// needsDownload true. For example, needsDownload true, true, false returns false at index
		// 2.
		boolean isExisted = false;
		if (AdConfig.imagePaths == null || AdConfig.imagePaths.size() == 0) {
			return isExisted;
		}

		for (int i = 0; i < AdConfig.imagePaths.size(); i++) {
			if (TextUtils.isEmpty((CharSequence) AdConfig.imagePaths.get(i))
					|| ImageUtils.needsDownload((String) AdConfig.imagePaths
							.get(i)) == false) {
				return isExisted;
			}
		}
		isExisted = true;
		
		return isExisted;
	}

	/**
	 * <pre>
	 * 	处理图片显示的逻辑。首先读取json获取数据，映射为对象，
	 * 提取出所有图片的URL地址，并且将其进行保存。
	 * <pre/>
	 */
	final void prepareIntroImages() {
		// On a 2G network (state 1), or when introImagesCached returns false, the ad path runs.
		// Otherwise each path is preloaded with its index, and IntroImageWaiter waits on the three
		// status slots.
		if (networkState == 1 || !introImagesCached()) {
			fetchAdvert();
		}

		else {
			for (int i = 0; i < AdConfig.imagePaths.size(); i++) {
				ImageUtils.preloadImage((String) AdConfig.imagePaths.get(i), i);
			}
			try {
				new Thread(new IntroImageWaiter(this)).start();
			} catch (Exception e) {
				e.getMessage();
			}
		}
	}

	/**
	 * 为了解决进入页面过快，依赖专门的休眠程序提供缓冲时间。
	 */
	final void startSplashDelay() {
		// Called from worker threads; waits 1 s on a separate thread, then opens Login.
		new Thread(new SplashDelayTask(this)).start();
	}

	/**
	 * 在后台请求广告数据。
	 */
	private void fetchAdvert() {
		new Thread(new AdFetcher(this)).start();
	}

	/**
	 * 网络状态。
	 * <p/>
	 * 0:无网络；
	 * 
	 * 1:2G 移动网络（GPRS、EDGE、CDMA）；
	 * 
	 * 2:其他网络；
	 */
	int networkState = 0;

	/**
	 * 检查网络状态！
	 */
	public void checkNetworkState() {
		ConnectivityManager ConnMgr = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo currentNetwork = ConnMgr.getActiveNetworkInfo();
		if (currentNetwork != null) {
			networkState = 2;
			if (currentNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
				if (currentNetwork.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE
						|| currentNetwork.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS
						|| currentNetwork.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA) {
					networkState = 1;
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// KEYCODE_BACK: 返回键，按下时直接退出程序
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			this.finish();
			// System.exit ends the whole process, including any background threads still running.
			System.exit(0);
			  return true; 
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * 开启动画效果
	 */
	final void startSplashAnimation() {
		// Called from onCreate and again from NetworkReceiver each time the network returns.
		Animation loading = AnimationUtils.loadAnimation(this,
				R.anim.splash_loading);
		splashImage.setAnimation(loading);
	}
}
