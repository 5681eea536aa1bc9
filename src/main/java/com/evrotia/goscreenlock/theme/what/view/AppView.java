/*
 * Groups one app entry's views, its two stored margins, its AppInfo and five type flags as public
 * fields with no logic of its own. Any holder can read or change these fields directly, and the
 * flags all start false.
 */
package com.evrotia.goscreenlock.theme.what.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.what.data.AppInfo;

public class AppView {
	
	public View parentLayout;
	public FrameLayout colorLayout;
	public ImageView iconView;
	public TextView appNameView;
	public ImageView deleteView;
	public ImageView plusView;
	public FrameLayout missedLayout;
	public TextView missedTextView;
	public int original_leftMargin;
	public int original_topMargin;
	
	public AppInfo appInfo;
	
	public boolean isDialer = false;
	public boolean isMessager = false;
	public boolean isCamera = false;
	public boolean isBrowser = false;
	public boolean isCustom = false;
}
