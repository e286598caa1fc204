/*
 * User profile holding location, creation date, head image URL, id, mobile, nickname, open id, sex
 * and integaralCount, all set by the one constructor. The numeric id and integaralCount are ints,
 * and the other fields are strings.
 */
package com.zenritec.model;

public class UserModel {
public String city;
public String createDate;
public String headImgUrl;
public int id;
public String mobile;
public String nickName;
public String openId;
public String province;
public String sex;
public int integaralCount;
public UserModel(String city, String createDate, String headImgUrl, int id, String mobile, String nickName, String openId, String province, String sex, int integaralCount) {
	super();
	this.city = city;
	this.createDate = createDate;
	this.headImgUrl = headImgUrl;
	this.id = id;
	this.mobile = mobile;
	this.nickName = nickName;
	this.openId = openId;
	this.province = province;
	this.sex = sex;
	this.integaralCount = integaralCount;
}
}
