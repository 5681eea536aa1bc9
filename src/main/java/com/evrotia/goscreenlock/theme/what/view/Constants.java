/*
 * String names for the roles and role animations, plus integer codes, shared as static constants
 * with no logic.
 */
package com.evrotia.goscreenlock.theme.what.view;

/**
 * 此惨处用于记录应用中用到的各种字符串和常量
 *
 */
public class Constants {

	// graph 男女动画
	public static final String MALE = "male";
	public static final String FEMALE = "female";
	public static final String ANIMAL = "animal";
	
	public static final String MALE_UP = "male_up";
	public static final String MALE_DOWN = "down";
	
	public static final String MALE_SMS = "male_sms";
	public static final String MALE_PHONE = "male_phone";
	public static final String FEMALE_SMS = "female_sms";
	public static final String FEMALE_PHONE = "female_phone";
	
	// 各种制值
	public static final int CHANGEROLE_UP = 301;
	public static final int CHANGEROLE_DOWN = 302;
	public static final int STOPSHAKING = 201;
	public static final int REFRESHUNRE = 114;
	public static final int REFRESHUNREADSMS = 115;
	public static final int REFRESHUNREADPHONE = 116;
}
