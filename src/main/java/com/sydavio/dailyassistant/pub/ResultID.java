/*
 * Unique int codes from 100 to 115, one for each web-service result named in the comments, so a
 * receiver can tell results apart by number. A new code must not reuse an existing value, or two
 * results would look the same.
 */
package com.sydavio.dailyassistant.pub;

/**
 * The fields are compile-time constants, so they can serve as switch case labels.
 */
public class ResultID {
	// KEY_USER_ID
	public static final int KEY_USER_ID = 100;
	// KEY_MESSAGE_ID
	public static final int KEY_MESSAGE_ID = 101;
	// 获取收藏
	public static final int KEY_COLLECTION_ID = 102;
	// 获取设备信息列表
	public static final int KEY_DEVICE_RESULT_LIST_ID = 103;
	// 获取设备信息详细数据
	public static final int KEY_DEVICE_RESULT_DETAILS_ID = 104;
	// 获取设备逐条数据
	public static final int KEY_DEVICE_RESULT_HOUSE_ID = 105;
	// 给用户增加积分
	public static final int KEY_USER_POINT_ADD_RESULT_ID = 106;
	// 增加好友主表
	public static final int KEY_USER_ADD_ID = 107;
	// 获取友邻主表
	public static final int KEY_GETFRIENDDATAMAIN_ID = 108;
	// 获取邮邻详表
	public static final int KEY_GETFRIENDDATADTLS_ID = 109;
	// 增加邮邻主表
	public static final int KEY_ADDFRIENDMAIN_ID = 110;
	// 增加友邻详表
	public static final int KEY_ADDFRIENDDTLS_ID = 111;
	// 点赞Key
	public static final int KEY_ZANCHANGE_ID = 112;
	// 用户升级Key
	public static final int KEY_USERSHENGJI_ID = 113;
	// 用户注册Key
	public static final int KEY_USERSHENGJI_REG_ID = 114;
	// 获取手机验证码
	public static final int KEY_GETSENDMESSAGE_REG_ID = 115;
}
