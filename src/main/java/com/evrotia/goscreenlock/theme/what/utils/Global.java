package com.evrotia.goscreenlock.theme.what.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import com.evrotia.goscreenlock.theme.what.data.AppIconData;
import com.evrotia.goscreenlock.theme.what.data.AppListMultiple;
import com.evrotia.goscreenlock.theme.what.view.MyBitmapDrawable;

import java.util.List;

/**
 * Shared helpers of the theme: sizes, resources, installed apps and the unlock request to the host.
 */
public class Global {

	/**
	 * Action of the broadcast that asks the host locker to unlock and start the intent carried in
	 * Intent.EXTRA_INTENT.
	 */
	public static final String ACTION_UNLOCK = "com.evrotia.goscreenlock.theme.what.action.UNLOCK";

	public static int dip2px(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isChinese(Context context) {
		return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
	}

	/**
	 * The drawable of that name in this package, or null where there is none.
	 */
	public static Drawable getDrawable(Context context, String name) {
		Resources res = context.getResources();
		int id = res.getIdentifier(name, "drawable", context.getPackageName());
		if (id == 0)
			return null;
		return new MyBitmapDrawable(res, BitmapFactory.decodeResource(res, id));
	}

	public static List<ResolveInfo> getLauncherApps(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		return context.getPackageManager().queryIntentActivities(intent, 0);
	}

	public static String getAppName(Context context, String packageName, String className) {
		PackageManager pm = context.getPackageManager();
		try {
			return pm.getActivityInfo(new ComponentName(packageName, className), 0).loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isDialApp(Context context, String packageName, String className) {
		String key = packageName + "/" + className;
		return key.equals(AppIconData.GO_Dialer) || key.equals(AppIconData.GO_Dialer2);
	}

	public static boolean isMessageApp(Context context, String packageName, String className) {
		return (packageName + "/" + className).equals(AppIconData.GO_SMS);
	}

	public static void startAppList(Context context) {
		Intent intent = new Intent(context, AppListMultiple.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void collapseStatusbar(Context context) {
		Object statusBar = context.getSystemService("statusbar");
		try {
			statusBar.getClass().getMethod("collapsePanels").invoke(statusBar);
		} catch (Exception e) {
			// Without the method or the permission the status bar stays as it is.
		}
	}

	/**
	 * type "camera", "phone" or "sms" opens that function; a null type opens packageName/className.
	 */
	public static void sendUnlockWithIntent(Context context, String type, String packageName, String className) {
		Intent intent;
		if ("camera".equals(type)) {
			intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
		} else if ("phone".equals(type)) {
			intent = new Intent(Intent.ACTION_DIAL);
		} else if ("sms".equals(type)) {
			intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING);
		} else {
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(new ComponentName(packageName, className));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Intent unlock = new Intent(ACTION_UNLOCK);
		unlock.putExtra(Intent.EXTRA_INTENT, intent);
		context.sendBroadcast(unlock);
	}
}
