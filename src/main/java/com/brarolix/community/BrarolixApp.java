/*
 * Runs app-wide setup and holds state shared by every screen. At startup it restores saved
 * shopping-cart lists from the "saveshopcar" preferences and reads the login token. It then fills
 * Constants with device and app info, fetches tip texts and links, and sets up the image loader
 * and the chat SDK. Neighbour records are first downloaded in full into a per-user DbUtils
 * database, and later kept current by running server-sent SQL statements. A timestamp stored in
 * the "lasttimestamp" store marks where each incremental update starts. Open activities are
 * tracked so that restart and logout can finish them all.
 */
package com.brarolix.community;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.LouliHXSDKHelper;
import com.easemob.chatuidemo.domain.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.brarolix.constant.Constants;
import com.brarolix.constant.RWSharedPreferencesConstants;
import com.brarolix.constant.UserCostants;
import com.brarolix.main.HomeActivity;
import com.brarolix.model.FeedTypeModel;
import com.brarolix.model.LinJuModel;
import com.brarolix.model.ReportTypeModel;
import com.brarolix.model.XiaoMaiBuListBean;
import com.brarolix.net.NetWorkData;
import com.brarolix.community.util.DebugLog;
import com.brarolix.util.PublicMethod;
import com.brarolix.util.RWSharedPreferences;
import com.brarolix.util.ZLibUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrarolixApp extends Application {
	public Context context;
    public static String currentUserNick = "demo_user";
    /**
     * Replaced by a fresh helper in initHX. The account and contact methods below all delegate to
     * whichever helper is current.
     */
    public static LouliHXSDKHelper hxSDKHelper = new LouliHXSDKHelper();
    public static boolean isfinish = false;
    public int total;
	/**
	 * Set in onCreate, so getInstance returns null until the Application has been created.
	 */
	public static BrarolixApp instance;
	/**
	 * Filled by addActivity and emptied only by removeActivity. finishAllActivity finishes the
	 * activities but leaves the list as it is.
	 */
	private List<Activity> activityList;
	private List<Activity> authActivityList;
	/**
	 * Private "saveshopcar" preferences (mode 0). Each cart key maps to a Base64 string of a
	 * serialized product list, and the "keys" entry holds the serialized list of those keys.
	 */
	private SharedPreferences sp;
	/**
	 * The "lasttimestamp" store holds the neighbour-sync timestamp and the TOTAL_COUNT_LINJU flag.
	 */
	private RWSharedPreferences rwsp;
	public int sendMessageTypes = 0;
	public final String PREF_USERNAME = "demo_user";
	public HashMap<String, ArrayList<XiaoMaiBuListBean.XProduct>> xmblists = new HashMap<String, ArrayList<XiaoMaiBuListBean.XProduct>>();
	/**
	 * onCreate maps each restored key to null here. savexmblists writes this map before the
	 * caller's map, so a key present in both ends with the caller's value.
	 */
	public HashMap<String, ArrayList<XiaoMaiBuListBean.XProduct>> afterxmblists = new HashMap<String, ArrayList<XiaoMaiBuListBean.XProduct>>();
	/**
	 * Every key ever written by saveArray, each added once; savekey persists the list under
	 * "keys".
	 */
	public ArrayList<String> keys = new ArrayList<String>();
	public DbUtils db = null;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		instance = this;
		// The database name takes the userId current at startup; for example, userId 0 gives
		// "linjudb0".
		db = DbUtils.create(this, "linjudb"+UserCostants.userId);
		activityList = new ArrayList<Activity>();
		authActivityList = new ArrayList<Activity>();
		sp = context.getSharedPreferences("saveshopcar", 0);
		rwsp = new RWSharedPreferences(context, "lasttimestamp");

		
		/*获取本地所购买的小卖部的购物车数据*/
		if(xmblists.size()==0){
			if (sp != null) {
				String keysarray = sp.getString("keys", null);
				if (keysarray != null) {
					// Decodes the key list written by savekey. Each key is then looked up as its
					// own preference entry.
					ArrayList<String> resultkeys = (ArrayList<String>) String2List(keysarray);
					for (int i = 0; i < resultkeys.size(); i++) {
						String str = sp.getString(resultkeys.get(i), null);
						if (str != null) {
							ArrayList<XiaoMaiBuListBean.XProduct> mProducts = (ArrayList<XiaoMaiBuListBean.XProduct>) String2Listshop(str);
							// Lists that are missing, fail to decode or are empty are skipped, so
							// xmblists holds only non-empty carts.
							if(mProducts!=null&&mProducts.size()>0){
								xmblists.put(resultkeys.get(i), mProducts);
								afterxmblists.put(resultkeys.get(i), null);
							}
						}
					}
				}
			}
		}
		
		// This local store shadows the rwsp field: the token comes from the AUTO_LOGIN store,
		// while the field stays on "lasttimestamp".
		RWSharedPreferences rwsp = new RWSharedPreferences(this,
				RWSharedPreferencesConstants.AUTO_LOGIN);
		Constants.USER_TOKEN = rwsp
				.getStringValue(RWSharedPreferencesConstants.USER_TOKEN);
		getMachineInfo();
		initTipAndLink();
		// 初始化图片加载库
		initImageLoader();
		// 初始化环信SDK
		initHX();

		// Only when isDebug is false do uncaught exceptions go to restartHandler, which restarts
		// the app in place of the default crash handling.
		if (!Constants.isDebug) {
			Thread.setDefaultUncaughtExceptionHandler(restartHandler);
		}
	}

	public void initHX() {

		Constants.isTip = true;
		// A new helper is built on each call, and the chat SDK is logged out before onInit so
		// setup starts without a previous session.
		hxSDKHelper = new LouliHXSDKHelper();
		// 先logout 环信，再初始化
		EMChatManager.getInstance().logout();
		hxSDKHelper.onInit(context);
		
	}
	/*
	 * 获取文案和链接信息并缓存在本地
	 */
	private int repeatCount = 0;

	AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Kept as a field, so a response that fails to parse leaves the previous value in place for
	 * the checks below.
	 */
	private String dataStr = "";

	public void initTipAndLink() {
		JSONObject jsonObject = new JSONObject();
		try {
			// Division binds before concatenation, so this yields whole seconds; for example,
			// 1234567 ms becomes "1234" and then 1234.
			int timeStamp = Integer.parseInt(""
					+ System.currentTimeMillis()
					/ 1000);
			jsonObject.put("lasttime", timeStamp);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// The request map built from the JSON is URL-encoded and appended as the query string.
		client.get(this, "http://api.community.example//api/increase/copyinfo?"
				+ URLEncoder.encode(NetWorkData.requestMap(jsonObject)),
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
						if (Constants.isDebug) {
							DebugLog.e("responseSuccessStr", response);
						}

						JSONObject json;
						try {
							json = new JSONObject(response);

							int code = Integer.parseInt(json.getString("c"));

							// "z" equal to "0" means "d" is plain text; any other value means "d"
							// is compressed and must go through gzDecode.
							if (json.getString("z").equals("0")) {
								dataStr = json.getString("d");
							} else {
								try {
									String temp = json.getString("d");
									dataStr = ZLibUtils.gzDecode(temp);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

						// An empty payload or the literal "false" leaves the cache untouched.
						if (!dataStr.equals("") && !dataStr.equals("false")) {
							RWSharedPreferences rwsp = new RWSharedPreferences(
									context,
									RWSharedPreferencesConstants.INFO_CACHE);

							rwsp.putStringValue(
									RWSharedPreferencesConstants.COPY_INFO, dataStr+ "");

							// The stored value is read back; if non-empty it is parsed into
							// Constants, otherwise the request is retried while repeatCount is
							// below 5.
							if (!rwsp
									.getStringValue(
											RWSharedPreferencesConstants.COPY_INFO)
									.equals(""))
								getCopyInfoCache();
							else if (repeatCount < 5) {

								initTipAndLink();
								repeatCount++;
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String response,
							Throwable throwable) {
						// On a network failure, a copy cached by an earlier run is used if one
						// exists, which keeps texts and links available offline.
						RWSharedPreferences rwsp = new RWSharedPreferences(
								context,
								RWSharedPreferencesConstants.INFO_CACHE);

						if (!rwsp
								.getStringValue(
										RWSharedPreferencesConstants.COPY_INFO)
								.equals(""))
							getCopyInfoCache();
						else if (repeatCount < 5) {

							initTipAndLink();
							repeatCount++;
						}

					}
				});
	}

	private void getCopyInfoCache() {
		RWSharedPreferences rwsv = new RWSharedPreferences(context,
				RWSharedPreferencesConstants.INFO_CACHE);
		String dataStr = rwsv
				.getStringValue(RWSharedPreferencesConstants.COPY_INFO);
		// Each getString throws if its key is missing, which stops parsing at that point. Fields
		// assigned before that keep their new values.
		if (!dataStr.equals("")) {
			JSONObject jb;
			try {
				jb = new JSONObject(dataStr);
				Constants.addplacetext = jb.getString("addplacetext");
				Constants.registertext = jb.getString("registertext");
				Constants.addplaceimg = jb.getString("addplaceimg");
				Constants.useragreementlink = jb
						.getString("useragreementlink");
				Constants.vipagreementlink = jb.getString("vipagreementlink");
				Constants.userprivacylink = jb.getString("userprivacylink");
				Constants.aboutuslink = jb.getString("aboutuslink");
				Constants.giftcodelink = jb.getString("giftcodelink");

				JSONArray jssArray = new JSONArray(jb.getString("feedtype"));
				// Cleared before filling so that repeated loads do not duplicate entries.
				Constants.feedtype.clear();
				for (int i = 0; i < jssArray.length(); i++) {
					Constants.feedtype.add(new Gson().fromJson(jssArray
							.get(i).toString(), FeedTypeModel.class));
				}

				JSONArray jssArray_reprot = new JSONArray(
						jb.getString("reporttype"));
				Constants.reporttype.clear();
				for (int i1 = 0; i1 < jssArray_reprot.length(); i1++) {
					Constants.reporttype.add(new Gson().fromJson(
							jssArray_reprot.get(i1).toString(),
							ReportTypeModel.class));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void restartApp() {

		Intent intent = new Intent(instance, HomeActivity.class);

		// NEW_TASK is needed because the activity is started from the Application context and not
		// from an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		instance.startActivity(intent);

		// Order matters: the home screen is requested first, then the tracked activities are
		// finished, and finally the process is killed.
		finishAllActivity();

		finishProgram();

	}

	// 用于接收未捕获的异常并重启应用
	private Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler() {
		public void uncaughtException(Thread thread, Throwable ex) {
			restartApp();
		}
	};
	
	
	/*
	 * 获取邻居人员以及相关消息的信息
	 */
	public void getContactLists(){
		JSONObject requestJsonObject = new JSONObject();
		try{
			// userid and communityid are sent only when non-zero.
			if(UserCostants.userId!=0){
				requestJsonObject.put("userid", UserCostants.userId);
			}
			if(UserCostants.communityId!=0){
				requestJsonObject.put("communityid", UserCostants.communityId);
			}
			long dateone = System.currentTimeMillis() / 1000;
			// The time is recorded before the request goes out and becomes the "lasttime" for
			// getChangContactLists.
			rwsp.putStringValue(RWSharedPreferencesConstants.LAST_TIMESTAMP_LINJU,""+dateone);
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		client.get(context, "http://api.community.example//api/message/getneighborlist?"+URLEncoder.encode(NetWorkData.requestMap(requestJsonObject)),
				new TextHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, String response) {
					if (Constants.isDebug) {
						DebugLog.e("responseSuccessStr", response);
					}
					final String jsonresponse = response;
					// Parsing and database writes run on a new thread so the callback thread is
					// not blocked by the saves.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							try{
								JSONObject rootobject = new JSONObject(jsonresponse);
								int code = Integer.parseInt(rootobject
										.getString("c"));
								String msgType = rootobject.getString("mt");
								String msgContent = rootobject.getString("mc");
								String dataStr = "";
								if (rootobject.getString("z").equals("0")) {
									dataStr = rootobject.getString("d");

								} else {// 数据进行了压缩

									String temp = rootobject.getString("d");
									try {
										dataStr = ZLibUtils.gzDecode(temp);
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								if (!dataStr.equals("")) {
									JSONObject mainObject = new JSONObject(dataStr);
									total = mainObject.getInt("total");
									String listStr = mainObject.getString("list");
									Gson gson = new Gson();
									ArrayList<LinJuModel> postsLists = gson.fromJson(listStr, new TypeToken<List<LinJuModel>>() {
									}.getType());
									// The flag is set to "0" before saving and to "1" only after
									// the last row is saved. It stays "0" for an empty list or
									// when a save throws.
									rwsp.putStringValue(
											RWSharedPreferencesConstants.TOTAL_COUNT_LINJU,
											"0");
									
									for(int i = 0;i <postsLists.size();i++){
										// Each row is tagged with the current communityId before
										// it is stored.
										postsLists.get(i).setCommunityid(UserCostants.communityId);
										getInstance().db.save(postsLists.get(i));	
										if(Constants.isDebug){
											System.out.println("后台保存数据中。。。。"+i);
										}
										if(i ==postsLists.size()-1&&postsLists.size()>0){
											rwsp.putStringValue(
													RWSharedPreferencesConstants.TOTAL_COUNT_LINJU,
													"1");
										}
										
									}
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					}).start();
					
					
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String response,
						Throwable throwable) {
					
				}
			});
	}
	/*
	 * 实时更新
	 */
	public void getChangContactLists(int userId,int commId){
		JSONObject requestJsonObject = new JSONObject();
		// Captured before the request is sent, so changes made while it is in flight fall inside
		// the next window.
		final long requestTime = System.currentTimeMillis() / 1000;
		try{
			// The check uses the static UserCostants ids, but the values sent come from the
			// arguments.
			if(UserCostants.userId!=0){
				requestJsonObject.put("userid", userId);
			}
			if(UserCostants.communityId!=0){
				requestJsonObject.put("communityid", commId);
			}
			
			String lastjuli = rwsp.getStringValue(RWSharedPreferencesConstants.LAST_TIMESTAMP_LINJU);
			// With no stored timestamp, "lasttime" is left out of the request.
			if(lastjuli!=null&&lastjuli.length()>0){
				requestJsonObject.put("lasttime", lastjuli);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		client.get(context, "http://api.community.example//api/increase/neighbour?"+URLEncoder.encode(NetWorkData.requestMap(requestJsonObject)), new TextHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				if (Constants.isDebug) {
					DebugLog.e("responseSuccessStr", response);
				}
				ArrayList<LinJuModel> postsLists = new ArrayList<LinJuModel>();
						JSONObject rootobject;
						try {
							rootobject = new JSONObject(response);
							int code = Integer.parseInt(rootobject
									.getString("c"));
							String msgType = rootobject.getString("mt");
							String msgContent = rootobject.getString("mc");
							
							String dataStr = "";
							
							if (rootobject.getString("z").equals("0")) {
								dataStr = rootobject.getString("d");

							} else {// 数据进行了压缩

								String temp = rootobject.getString("d");
								try {
									dataStr = ZLibUtils.gzDecode(temp);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							
							try{
								// 每一项都是一条要在本地数据库执行的语句
								JSONArray jsonArray = new JSONArray(dataStr);
								if(jsonArray!=null&&jsonArray.length()>0){
									for(int i = 0;i<jsonArray.length();i++){
										String jsonObject = jsonArray.getString(i);
										
										getInstance().db.execNonQuery(jsonArray.getString(i));
										
									}
								}
								// Advanced only after every statement has run. If anything throws,
								// the old timestamp stays, and the next call asks for the same
								// range again.
								rwsp.putStringValue(RWSharedPreferencesConstants.LAST_TIMESTAMP_LINJU,""+requestTime);
							}catch(Exception e){
								e.printStackTrace();
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String response,
					Throwable throwable) {
				
			}} );
	}
	
    /**
     * 获取当前登陆用户名
     */
    public String getUserName() {
        // The five account methods here only forward to hxSDKHelper.
        return hxSDKHelper.getHXId();
    }

    /**
     * 获取密码
     */
    public String getPassword() {
        return hxSDKHelper.getPassword();
    }

    /**
     * 设置用户名
     *
     * @param username
     */
    public void setUserName(String username) {
        hxSDKHelper.setHXId(username);
    }

    /**
     * 设置密码
     *
     * @param pwd
     */
    public void setPassword(String pwd) {
        hxSDKHelper.setPassword(pwd);
    }

    /**
     * 退出登录
     */
    public void logout(EMCallBack emCallBack) {
        hxSDKHelper.logout(emCallBack);
    }

    public static BrarolixApp getInstance() {

		return instance;
	}


	
	
	public Map<String, User> getContactList() {
	
			return hxSDKHelper.getContactList();
	}
	
	public void setContactList(Map<String, User> contactList) {
			hxSDKHelper.setContactList(contactList);
	}
	
	
	
	
	private void initImageLoader() { 
		// snap_img is shown while loading, for empty URIs and on failure. RGB_565 uses 2 bytes per
		// pixel instead of 4 for ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.considerExifParams(true).showStubImage(R.drawable.snap_img)
				.showImageForEmptyUri(R.drawable.snap_img)
				.showImageOnFail(R.drawable.snap_img)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.displayer(new SimpleBitmapDisplayer()).build();

		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), PublicMethod.getCachePath());
		// Four loader threads; LIFO means the most recently requested image loads first. The
		// limits are 100 * 1024 * 1024 = 104857600 bytes and 300 files.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).denyCacheImageMultipleSizesInMemory()
				.threadPoolSize(4).diskCache(
						new UnlimitedDiskCache(cacheDir))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCacheSize(100 * 1024 * 1024).diskCacheFileCount(300)
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
	}

	public void savexmblists(HashMap<String, ArrayList<XiaoMaiBuListBean.XProduct>> shops){
			// afterxmblists is saved first so that entries in shops overwrite any shared keys. The
			// key list is saved only when it has entries.
			saveArray(afterxmblists);
			saveArray(shops);
			if(keys.size()>0){
				savekey();
			}
	}
	/**
	 * 设置购买单列表数据
	 * @param mxlists
	 */
	public void setXmblists(HashMap<String, ArrayList<XiaoMaiBuListBean.XProduct>> mxlists){
			 // Stores the caller's map itself, so later changes by the caller show up here.
			 xmblists = mxlists;
	}
	private void savekey(){
		 Save2Share("keys", keys);
	}
	@SuppressWarnings("static-access")
	private void saveArray(HashMap<String, ArrayList<XiaoMaiBuListBean.XProduct>> shops) {
		if(shops!=null&&shops.size()>0){
		Iterator<Map.Entry<String, ArrayList<XiaoMaiBuListBean.XProduct>>> iter = shops.entrySet().iterator(); 
		while (iter.hasNext()) 
		{ 
		Map.Entry<String, ArrayList<XiaoMaiBuListBean.XProduct>> entry = iter.next(); 
		String key = entry.getKey(); 
		if(!keys.contains(key)){
			keys.add(key);
		}
		ArrayList<XiaoMaiBuListBean.XProduct> val = entry.getValue();
		Save2Share(key,val); 
		} 
		}
	}
	@SuppressWarnings("static-access")
	private void Save2Share(String key,Object val){
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream objectOutputStream;
		try {
			objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(val);
			String result = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
			objectOutputStream.close();
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, result);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public HashMap<String, ArrayList<XiaoMaiBuListBean.XProduct>> getXmblists(){
	return xmblists;
	}
	/**
	 * The reverse of Save2Share for a list of strings; it returns null if decoding or
	 * deserialization fails.
	 */
	public static List<String> String2List(String ListString) {
		List<String> WeatherList = null;
		byte[] mobileBytes = Base64.decode(ListString.getBytes(), Base64.DEFAULT);
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(mobileBytes);
			ObjectInputStream objectInputStream;
			try {
				objectInputStream = new ObjectInputStream(byteArrayInputStream);
				WeatherList = (List<String>) objectInputStream.readObject();
				objectInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		return WeatherList;
	}
	/**
	 * Same as String2List, but for a product list; it returns null on any failure.
	 */
	public static List<XiaoMaiBuListBean.XProduct> String2Listshop(String ListString){
		List<XiaoMaiBuListBean.XProduct> WeatherList = null;
		byte[] mobileBytes = Base64.decode(ListString.getBytes(), Base64.DEFAULT);
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(mobileBytes);
			ObjectInputStream objectInputStream;
			try {
				objectInputStream = new ObjectInputStream(byteArrayInputStream);
				WeatherList = (List<XiaoMaiBuListBean.XProduct>) objectInputStream.readObject();
				objectInputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		return WeatherList;
	}
	public void getMachineInfo() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Null MAC, IMEI and IMSI values become empty strings, so later readers never see null.
		Constants.MAC = info.getMacAddress() == null ? "" : info
				.getMacAddress();
		Constants.IMEI = telephonyManager.getDeviceId() == null ? ""
				: telephonyManager.getDeviceId();
		Constants.IMSI = telephonyManager.getSubscriberId() == null ? ""
				: telephonyManager.getSubscriberId();
		Constants.MACHINE_ID = Build.MODEL;
		String moblie = telephonyManager.getLine1Number();
		// The line number is kept only if it is non-null and not the literal "null"; otherwise
		// PHONE_SIM keeps its earlier value.
		if (moblie != null && !moblie.equals("null")) {
			Constants.PHONE_SIM = moblie;

		}
		// 获取当前APP的版本号
		PackageManager packageManager = getPackageManager();
		// getPackageName是该应用的包名
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			// On NameNotFoundException, APP_VERSION keeps its previous value.
			Constants.APP_VERSION = packInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		Constants.PHONE_RELEASE = Build.VERSION.RELEASE;

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	// 每个Activity添加进去，关闭应用的时候，添加finish掉

	// 从管理中移除activity
	public void removeActivity(Activity _activity) {
		// remove drops only the first match. addActivity does not check for duplicates, so an
		// activity added twice stays listed once after one remove.
		if (activityList.contains(_activity)) {
			 activityList.remove(_activity);
		}
	}

	// 每个页面添加Activity
	public void addActivity(Activity activity) {
		this.activityList.add(activity);
	}

	// 关闭应用所有的Activity
	public void finishAllActivity() {
		// Null entries are skipped. The list is not cleared, so finished activities stay in it
		// until removed.
		for (Activity activity : activityList) {
			if (null != activity) {
				activity.finish();
			}
		}
	}
	
	
	// 从管理中移除activity
		public void removeAuthActivity(Activity _activity) {
			if (authActivityList.contains(_activity)) {
				 authActivityList.remove(_activity);
			}
		}

		// 每个页面添加Activity
		public void addAuthActivity(Activity activity) {
			// Kept apart from activityList, so finishAllAuthActivity closes only these screens.
			this.authActivityList.add(activity);
		}

		
		// 关闭所有的认证Activity
		public void finishAllAuthActivity() {
			for (Activity activity : authActivityList) {
				if (null != activity) {
					activity.finish();
				}
			}
		}
	

	/* 退出程序 */
	public void finishProgram() {
		// Kills this process right away; no code after this call runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/*
	 * 用户注销操作的时候
	 */
	
	public void userLogout(Context context){
		
		// The in-memory cart, keys and "saveshopcar" preferences are cleared first. Then the
		// backing XML files are deleted from the app's shared_prefs directory.
		if(BrarolixApp.getInstance().getXmblists()!=null&&BrarolixApp.getInstance().getXmblists().size()>0){
			BrarolixApp.getInstance().getXmblists().clear();
		}
		keys.clear();
		sp.edit().clear().commit();
		
		File file1 = new File(
				"/data/data/" + getPackageName().toString() + "/shared_prefs",
				"saveshopcar.xml");
		if(file1.exists()){
			file1.delete();
		}
		
		File file2 = new File(
				"/data/data/" + getPackageName().toString() + "/shared_prefs",
				"a.xml");
		if(file2.exists()){
			file2.delete();
		}
		
		/*
		 * 删除数据库表以及数据库
		 */
		try {
			// The neighbour table is dropped before the whole database.
			BrarolixApp.getInstance().db.dropTable(LinJuModel.class);
			BrarolixApp.getInstance().db.dropDb();
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		
		RWSharedPreferences rwsp = new RWSharedPreferences(context,
				RWSharedPreferencesConstants.AUTO_LOGIN);
		// Turning off auto-login means the next start does not sign in again.
		rwsp.putBooleanValue(
				RWSharedPreferencesConstants.IS_AUTO_LOGIN, false);
		
		// 当用户注销登录的时候进行记录更新
		Constants.isLogin = false;
		EMChatManager.getInstance().logout();//自动登录传入false，此时同时需要把环信登录关闭掉
		
		BrarolixApp.getInstance().finishAllActivity();
		
		// userId is reset to 0 before relaunching, so later requests drop userid and a database
		// opened at the next startup is named with 0.
		UserCostants.userId = 0;
		Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() ); 
		// CLEAR_TOP with the launcher intent brings the entry activity back on top of a cleared
		// stack.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		
	}
}
