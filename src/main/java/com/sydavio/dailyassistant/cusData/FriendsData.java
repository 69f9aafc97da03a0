/*
 * Serializable holder for one post in the friends list, filled field by field by FriendsMain from
 * the server reply.
 */
package com.sydavio.dailyassistant.cusData;

import java.io.Serializable;

/**
 * 
 * @类功能说明：朋友栏目实体类
 */
public class FriendsData implements Serializable {

	/**
	 * Fixed serialization ID, so serialized instances keep matching this class while its fields
	 * stay the same.
	 */
	private static final long serialVersionUID = 1392294078443585827L;
	/**
	 * FriendsMain always sets this to an empty string.
	 */
	private String nameimageUrl;// 用户的头像
	private String userName;// 用户的昵称
	private String noto;// 发布的内容
	/**
	 * FriendsMain fills this from PublicMethod.pictureList(), not from the server reply.
	 */
	private String photoUrl;// 夹带的图片
	private String typeName;// 类型
	private String notoID;// 点击详情跳转参数
	/**
	 * Post time as text; FriendsMain uses a fixed default timestamp when the field is missing.
	 */
	private String commTime;

	public String getNameimageUrl() {
		return nameimageUrl;
	}

	public void setNameimageUrl(String NameimageUrl) {
		nameimageUrl = NameimageUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNoto() {
		return noto;
	}

	public void setNoto(String noto) {
		this.noto = noto;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getNotoID() {
		return notoID;
	}

	public void setNotoID(String notoID) {
		this.notoID = notoID;
	}

	public String getCommTime() {
		return commTime;
	}

	public void setCommTime(String commTime) {
		this.commTime = commTime;
	}
}
