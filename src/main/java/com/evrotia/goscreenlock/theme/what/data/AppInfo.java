/*
 * Holds one app entry: its class name, package name and icon bitmap.
 */
package com.evrotia.goscreenlock.theme.what.data;

import android.graphics.Bitmap;

public class AppInfo {

	public String className; //类名
	public String packageName; //包名
	public Bitmap icon; //图标
}
