/*
 * Shared string and int constants for the app: the preference file name and keys, a local menu
 * table and its database, the web-service endpoint with its namespace and operation names, page
 * paths, and a WebView timeout. Each SOAPACTION value is the namespace joined directly to the
 * matching method name, so the update action is the namespace string followed by GetVersion with
 * no separator added. Adding an operation therefore means adding both a method name and its
 * action. OUT_TIME is in milliseconds, so 15000 is 15 seconds.
 */
package com.sydavio.dailyassistant.pub;

/**
 * Every field is public static final and set from a constant expression, so the compiler copies
 * each value into the classes that read it. An edit here only reaches classes that are rebuilt.
 */
public class Constants {
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public static final String TAG = "TTZL";

	/** sharedpreference 名称 */
	public static final String SP_NAME_CONFIG = "confing";
	/** 保存是否勾选记住密码的自定义键值 */
	public static final String SP_KEY_CHECKBOX = "cbstatus";
	/** 保存用户名的自定义键值 */
	public static final String SP_KEY_USER = "user";
	/** 保存是否是游客登录成功的状态 */
	public static final String SP_KEY_USER_STATUS = "userStatus";
	/** 保存公司名称的自定义键值 */
	public static final String SP_KEY_COMPANY_NAME = "company";
	/** 保存密码 */
	public static final String SP_KEY_PASSWORD = "password";
	/** 保存用户等级 */
	public static final String SP_KEY_USER_TYPE = "usertype";
	/** 保存打卡状态的自定义键值 */
	public static final String SP_KEY_WIFI_STATUS = "wifistatus";
	/** 保存电话权限标示 */
	public static final String SP_KEY_PERMISSION = "Permission";

	// 通讯手机号码
	public static final String SP_KEY_PHONE = "phone";
	// 通讯集成地址
	public static final String SP_KEY_TTTX_URL_WEBSERVICE = "tttxUrlWebService";
	/**
	 * The WIFI and MOBILE keys sit beside the web-service key, giving three separately stored
	 * integration addresses. Preference keys match by exact string, so changing one of these
	 * values leaves anything saved under the old string unread.
	 */
	public static final String SP_KEY_TTTX_URL_WIFI = "tttxUrlWifi";
	/**
	 * This key must differ from every other key in the same preference file, or the two settings
	 * would overwrite each other.
	 */
	public static final String SP_KEY_TTTX_URL_MOBILE = "tttxUrlMobile";
	// 保存是否第一次启动的键值
	public static final String SP_KEY_ISLOGIN = "isLogin";
	// 保存是否开启检查升级的键值
	public static final String KEY_CHECK_DATE_01 = "checkdate01";
	// 保存每天开启检查升级的键值
	public static final String KEY_CHECK_DATE_03 = "checkdate03";
	// 保存是否开启成员信息的键值
	public static final String KEY_GETPHONEINFO_DATE = "getPhoneInfo";
	// 保存开启获取成员信息次数的键值
	public static final String KEY_GETPHONEINFO_COUNT = "getPhoneInfoCount";
	// 保存当天日期键值
	public static final String KEY_TODAY_DATE = "today";
	// 保存是否启用ERP的键值
	public static final String SP_KEY_ISTTGL = "isERP";
	// 保存是否启用通讯录的键值
	public static final String SP_KEY_ISTTTX = "isCommunication";
	// 保存公共集成地址的键值
	public static final String SP_KEY_URL_PUBLIC = "urlPublic";
	// 保存私人部署集成地址的键值
	public static final String SP_KEY_URL_PRIVATE = "urlPrivate";
	// 保存获取个人积分的键值
	public static final String SP_KEY_GRJF = "grjf";

	/**
	 * Name of the local menu table; the TABLE_FILE constants that follow are its column names,
	 * each prefixed with menu.
	 */
	public static final String TABLE_NAME = "menu";
	/**
	 * Column names are plain strings, so a misspelling is only caught when a query runs, not by
	 * the compiler.
	 */
	public static final String TABLE_FILE_ID = "menuID";
	public static final String TABLE_FILE_NAME = "menuName";
	public static final String TABLE_FILE_URL = "menuURL";
	public static final String TABLE_FILE_LEVEL = "menuLevel";
	public static final String TABLE_FILE_STATUS = "menuStatus";
	public static final String TABLE_FILE_PROPERTIES = "menuProperties";
	/**
	 * Column recording whether a menu entry is shown, kept separate from its status column.
	 */
	public static final String TABLE_FILE_SHOW = "menuShow";
	/**
	 * File name of the local database that holds the menu table.
	 */
	public static final String DATABASE_NAME = "mymenu.db";
	public static final int DATABASE_VERSION = 1;

	/**
	 * webservice*
	 */

	// WEBSERVICE_URL
	// 公用
	public static final String WEBSERVICE_URL = "http://203.0.113.50/mobileWebservice/webservice.asmx";

	// WEBSERVICE_NAMESPACE
	public static final String WEBSERVICE_NAMESPACE = "http://tempuri.org/";
	// WEBSERVICE_NAME
	public static final String WEBSERVICE_NAME = "/mobileWebservice/webservice.asmx";

	/** 更新接口 */
	// 更新
	public static final String WEBSERVICE_METHOD_NAME_UPDATA = "GetVersion";
	// 优惠信息和用户信息
	public static final String WEBSERVICE_METHOD_NAME_USER = "GetDataSet";
	// 菜单
	public static final String WEBSERVICE_METHOD_NAME_MENU = "GetMenuData";
	// 获取集成地址
	public static final String WEBSERVICE_METHOD_NAME_TTURL = "GetUrl";

	// 收藏
	public static final String WEBSERVICE_METHOD_NAME_USERCOLLECTION = "UserCollection";
	// 获取收藏
	public static final String WEBSERVICE_METHOD_NAME_GETUSERCOLLECTION = "GetUserCollection";
	// 取消收藏
	public static final String WEBSERVICE_METHOD_NAME_DELETECOLLECTION = "deleteUserCollection";
	// 获取设备信息列表
	public static final String WEBSERVICE_METHOD_NAME_GETDEVICESSTATUS = "GetDevicesStatus";
	// 获取设备详情
	public static final String WEBSERVICE_METHOD_NAME_GETDEVICESDETAILS = "GetDevicesDetails";
	// 获取逐条数据
	public static final String WEBSERVICE_METHOD_NAME_SP_GETTSHOURS = "SP_GeTTSHours";
	// 增加积分
	public static final String WEBSERVICE_METHOD_NAME_USERPOINTADD = "UserPointAdd";
	// 增加好友主表
	public static final String WEBSERVICE_METHOD_NAME_AddFriendMain = "AddFriendMain";
	// 增加好友详表
	public static final String WEBSERVICE_METHOD_NAME_AddFriendDtls = "AddFriendDtls";
	// 点赞改变
	public static final String WEBSERVICE_METHOD_NAME_ZanChange = "ZanChange";
	// 获取友邻主表
	public static final String WEBSERVICE_METHOD_NAME_GetFriendDataMain = "GetFriendDataMain";
	// 获取友邻详表
	public static final String WEBSERVICE_METHOD_NAME_GetFriendDataDtls = "GetFriendDataDtls";
	// 用户升级
	public static final String WEBSERVICE_METHOD_NAME_UserShengji = "UserShengji";
	// 用户注册接口
	public static final String WEBSERVICE_METHOD_NAME_USERREGISTRATION = "USERRegistration";
	// 获取手机验证码
	public static final String WEBSERVICE_METHOD_NAME_GetSendMessage = "GetSendMessage";

	// WebService_SOAPACTION
	// 更新
	public static final String WEBSERVICE_SOAPACTION_UPDATA = WEBSERVICE_NAMESPACE
			+ WEBSERVICE_METHOD_NAME_UPDATA;
	// 优惠信息和用户信息
	public static final String WEBSERVICE_SOAPACTION_USER = WEBSERVICE_NAMESPACE
			+ WEBSERVICE_METHOD_NAME_USER;
	// 菜单
	public static final String WEBSERVICE_SOAPACTION_MENU = WEBSERVICE_NAMESPACE
			+ WEBSERVICE_METHOD_NAME_MENU;
	// 集成
	public static final String WEBSERVICE_SOAPACTION_TTURL = WEBSERVICE_NAMESPACE
			+ WEBSERVICE_METHOD_NAME_TTURL;
	// 收藏
	public static final String WEBSERVICE_SOAPACTION_UserCollection = WEBSERVICE_NAMESPACE
			+ WEBSERVICE_METHOD_NAME_USERCOLLECTION;
	// 获取收藏
	public static final String WEBSERVICE_SOAPACTION_GetUserCollection = WEBSERVICE_NAMESPACE
			+ WEBSERVICE_METHOD_NAME_GETUSERCOLLECTION;
	// 删除收藏
	public static final String WEBSERVICE_SOAPACTION_DelUserCollection = WEBSERVICE_NAMESPACE
			+ WEBSERVICE_METHOD_NAME_DELETECOLLECTION;
	// 获取设备信息列表
	public static final String WEBSERVICE_SOAPACTION_GETDEVICESSTATUS = WEBSERVICE_NAMESPACE
			+ WEBSERVICE_METHOD_NAME_GETDEVICESSTATUS;
	// 获取设备详情
	public static final String WEBSERVICE_SOAPACTION_GETDEVICESDETAIL = WEBSERVICE_NAMESPACE
			+ WEBSERVICE_METHOD_NAME_GETDEVICESDETAILS;
	// 获取逐条数据
	public static final String WEBSERVICE_SOAPACTION_SP_GETTSHOURS = WEBSERVICE_NAMESPACE
			+ WEBSERVICE_METHOD_NAME_SP_GETTSHOURS;
	// 增加积分
	public static final String WEBSERVICE_SOAPACTION_UserPointAdd = WEBSERVICE_NAMESPACE
			+ WEBSERVICE_METHOD_NAME_USERPOINTADD;
	// 增加好友主表
	public static final String WEBSERVICE_SOAPACTION_AddFriendMain = WEBSERVICE_NAMESPACE
			+ WEBSERVICE_METHOD_NAME_AddFriendMain;
	// 增加好友详表
	public static final String WEBSERVICE_SOAPACTION_AddFriendDtls = WEBSERVICE_NAMESPACE
			+ WEBSERVICE_METHOD_NAME_AddFriendDtls;
	// 点赞改变
	public static final String WEBSERVICE_SOAPACTION_ZanChange = WEBSERVICE_NAMESPACE
			+ WEBSERVICE_METHOD_NAME_ZanChange;
	// 获取友邻主表
	public static final String WEBSERVICE_SOAPACTION_GetFriendDataMain = WEBSERVICE_NAMESPACE
			+ WEBSERVICE_METHOD_NAME_GetFriendDataMain;
	// 获取友邻详表
	public static final String WEBSERVICE_SOAPACTION_GetFriendDataDtls = WEBSERVICE_NAMESPACE
			+ WEBSERVICE_METHOD_NAME_GetFriendDataDtls;
	// 用户注册接口
	public static final String WEBSERVICE_SOAPACTION_USERRegistration = WEBSERVICE_NAMESPACE
			+ WEBSERVICE_METHOD_NAME_USERREGISTRATION;
	// 获取手机验证码
	public static final String WEBSERVICE_SOAPACTION_GetSendMessage = WEBSERVICE_NAMESPACE
			+ WEBSERVICE_METHOD_NAME_GetSendMessage;
	// 用户升级
	public static final String WEBSERVICE_SOAPACTION_UserShengji = WEBSERVICE_NAMESPACE
			+ WEBSERVICE_METHOD_NAME_UserShengji;

	/**
	 * webUrl 的页面信息*
	 */
	// 通讯 配置文件的跳转路径
	public static final String TTTX_WEB_NAME = "/Eglib/txmain.aspx";
	// 资源板块页面
	public static final String TTZY_WEB_NAME = "/EgLib/ttzymain.aspx";
	// 员工信息 页面
	public static final String TTXX_WEB_NAME = "/EgLib/main.aspx";
	// 公告网页路径
	public static final String TTGZ_WEB_NAME = "/EgLib/bkmain.aspx";
	// WebView超时时间
	public static final int OUT_TIME = 15000;

}
