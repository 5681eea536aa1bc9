package com.evrotia.goscreenlock.theme.what;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;

import com.evrotia.goscreenlock.theme.what.data.AppInfo;
import com.evrotia.goscreenlock.theme.what.data.DataBaseHandler;
import com.evrotia.goscreenlock.theme.what.utils.Global;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Launcher apps installed on the Robolectric device, and the theme's stored choice of them. */
public class Apps {

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Installs a launcher activity pkg/cls labelled with its class's simple name. */
	public static void install(String pkg, String cls) {
		ComponentName component = new ComponentName(pkg, cls);
		shadowOf(context().getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel =
				cls.substring(cls.lastIndexOf('.') + 1);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context().getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	/** Stores the installed launcher apps of these class names, in this order, as AppListMultiple does. */
	public static void store(String... classNames) {
		List<ResolveInfo> chosen = new ArrayList<ResolveInfo>();
		for (String cls : classNames)
			for (ResolveInfo info : Global.getLauncherApps(context()))
				if (info.activityInfo.name.equals(cls))
					chosen.add(info);
		new DataBaseHandler(context()).insertDataBase(chosen);
	}

	public static List<String> stored() {
		List<String> classNames = new ArrayList<String>();
		for (AppInfo info : new DataBaseHandler(context()).queryAllFromFilter())
			classNames.add(info.className);
		return classNames;
	}
}
