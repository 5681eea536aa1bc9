/*
 * Keeps the apps chosen for the theme's unlock slots in the SQLite table "filter", one row per
 * launcher activity holding its package, class name and icon as PNG bytes. insertDataBase renders
 * each ResolveInfo's icon through toPng and skips class names already present. queryAllFromFilter
 * reads the rows back sorted by _id and decodes the icons to bitmaps. deleteAppInfo removes rows
 * by class name. Each read or write opens the helper's database and calls close() before
 * returning, so no connection outlives a call.
 */
package com.evrotia.goscreenlock.theme.what.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The apps chosen for the unlock slots, in table "filter" in the order they were stored. Each call
 * opens the database and closes it again.
 */
public class DataBaseHandler extends SQLiteOpenHelper {

	private static final String DB_NAME = "theme.db";
	private static final String TABLE = "filter";
	private static final String PACKAGE = "package";
	private static final String CLASS_NAME = "classname";
	private static final String ICON = "icon";
	private Context mContext;

	public DataBaseHandler(Context context) {
		super(context, DB_NAME, null, 1);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps _id rising and never reuses a deleted id, so sorting by _id gives
		// insertion order even after deletes.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + PACKAGE
				+ " TEXT, " + CLASS_NAME + " TEXT, " + ICON + " BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public List<AppInfo> queryAllFromFilter() {
		List<AppInfo> infos = new ArrayList<AppInfo>();
		// The column order package, classname, icon fixes the indices 0, 1 and 2 read below. For
		// example, storing Beta and Gamma, deleting Gamma and then storing Alpha reads back as
		// Beta, Alpha.
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { PACKAGE, CLASS_NAME, ICON },
				null, null, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				AppInfo info = new AppInfo();
				info.packageName = cursor.getString(0);
				info.className = cursor.getString(1);
				byte[] icon = cursor.getBlob(2);
				// A null blob skips decoding. decodeByteArray returns null for bytes it cannot
				// decode, so the icon can still end up null.
				if (icon != null)
					info.icon = BitmapFactory.decodeByteArray(icon, 0, icon.length);
				infos.add(info);
			}
		} finally {
			// The finally block releases both the cursor and the helper's connection even if
			// reading or decoding throws.
			cursor.close();
			close();
		}
		return infos;
	}

	/**
	 * Stores each app whose class name is not stored yet.
	 */
	public void insertDataBase(List<ResolveInfo> infos) {
		SQLiteDatabase db = getWritableDatabase();
		PackageManager pm = mContext.getPackageManager();
		for (ResolveInfo info : infos) {
			String className = info.activityInfo.name;
			// Duplicates are judged by class name alone, so the same class under another package
			// is skipped too. The check runs on the same connection as the inserts, so a name
			// listed twice is stored once.
			if (DatabaseUtils.queryNumEntries(db, TABLE, CLASS_NAME + "=?", new String[] { className }) > 0)
				continue;
			ContentValues values = new ContentValues();
			values.put(PACKAGE, info.activityInfo.packageName);
			values.put(CLASS_NAME, className);
			values.put(ICON, toPng(info.loadIcon(pm)));
			db.insert(TABLE, null, values);
		}
		close();
	}

	public void deleteAppInfo(String className) {
		// Removes every row with that class name; a name that is not stored removes nothing.
		getWritableDatabase().delete(TABLE, CLASS_NAME + "=?", new String[] { className });
		close();
	}

	public void deleteAppInfo(List<String> classNames) {
		for (String className : classNames) {
			// Each name opens and closes the database on its own; an empty list never opens it.
			deleteAppInfo(className);
		}
	}

	private static byte[] toPng(Drawable drawable) {
		// Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1,
		// so such an icon becomes a 1×1 bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
