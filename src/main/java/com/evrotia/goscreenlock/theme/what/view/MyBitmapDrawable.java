package com.evrotia.goscreenlock.theme.what.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The bitmap drawable that Global.getDrawable gives for a theme image looked up by name.
 */
public class MyBitmapDrawable extends BitmapDrawable {

	public MyBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}
}
