/*
 * Shows every launcher app as a checkable row and saves the checked ones to the filter table
 * through DataBaseHandler. onCreate starts a worker thread that loads the apps and the stored
 * filter entries and builds mCheckList, a list of flags that lines up with mAppList by index. That
 * thread then sets the checked-app limit and posts APP_LOADING_FINISHED, and handleMessage
 * attaches the adapter. Pressing Yes compares the checked rows with the stored entries, then
 * deletes and inserts on a second thread before closing. The window is set to the system-alert
 * type, and the activity closes when the screen turns off.
 */
package com.evrotia.goscreenlock.theme.what.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.what.R;
import com.evrotia.goscreenlock.theme.what.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class AppListMultiple extends Activity implements Handler.Callback, View.OnClickListener{
	private List<ResolveInfo> mAppList = null;//所有图标/名称信息
	/**
	 * Holds one flag per entry of mAppList at the same index; the adapter and onClick both read it
	 * by position, so the two lists must always have the same length.
	 */
	private List<Boolean> mCheckList = null; //标记所有现有或改变的APP
	private PackageManager mPackageManager = null;
	private MyAdapter mAdapter = null;
	private Handler mHandle = new Handler(this);
	private ListView mList = null;
	private Button mButtonYes = null;
	private Button mButtonNo = null;
	/**
	 * Caps how many apps may be checked when Yes is pressed. It is 0 until the loading thread sets
	 * it to 3, so with 4 rows checked the check 4 <= 3 fails and only the overflow toast appears.
	 */
	private int mResidualNum = 0;
	private final static int APP_LOADING_FINISHED = 1;
	private DataBaseHandler mDbHandler = null;
	/**
	 * The filter entries read at load time. initAppList uses them to pre-check rows, and onClick
	 * uses them to work out which stored entries to delete.
	 */
	private List<AppInfo> mDataInfos = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applist_multiple);
		mDbHandler = new DataBaseHandler(this);
		mList = (ListView) findViewById(R.id.list);
		mButtonYes = (Button) findViewById(R.id.yes);
		mButtonNo = (Button) findViewById(R.id.no);
		mButtonYes.setOnClickListener(this);
		mButtonNo.setOnClickListener(this);
		mPackageManager = getPackageManager();
		// Indeterminate and not cancelable, so the user cannot dismiss it before the loading
		// thread calls dismiss.
		final ProgressDialog progressdialog = ProgressDialog.show(this, null, getString(R.string.loading_app), true,
				false);
		// Loading launcher apps and the stored filter runs off the UI thread. The adapter is built
		// only when APP_LOADING_FINISHED reaches handleMessage, so no row is drawn before
		// mCheckList exists. The thread keeps its own reference to the database, which onDestroy
		// may release while it runs.
		final DataBaseHandler dbHandler = mDbHandler;
		new Thread(new Runnable() {
			public void run() {
				initAppList(dbHandler);
				// Set only after initAppList has built both lists.
				mResidualNum = 3;
				if (mHandle != null) {
					mHandle.sendEmptyMessage(APP_LOADING_FINISHED);
				}
				progressdialog.dismiss();
			}
		}).start();
		registerReceiver();
	}
	
	/**
	 * TYPE_SYSTEM_ALERT places the window in a system layer. It is applied both from onStart and
	 * before the window attaches.
	 */
	private void setActivityType() {
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);// 设置窗口类型
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		setActivityType();
	}
	
	@Override
	public void onAttachedToWindow() {
		setActivityType();// 设置类型
		super.onAttachedToWindow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Losing focus, for example when the status bar is pulled down, makes the activity ask
		// Global.collapseStatusbar to close it again.
		if (!hasFocus) {
			Global.collapseStatusbar(this);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case APP_LOADING_FINISHED:
			// The loading thread can finish after onDestroy, which has released the list.
			if (mList == null) {
				break;
			}
			mAdapter = new MyAdapter();
			mList.setAdapter(mAdapter);
			break;
		default:
			break;
		}
		// Returning false lets the Handler run its own handleMessage as well, which does nothing
		// here.
		return false;
	}

	/**
	 * Pre-checks a launcher entry when its activity class name equals the className of any stored
	 * filter entry; package names are not compared. For example, a stored entry with class
	 * "com.android.camera.Camera" checks every launcher row whose activity has that name. Null or
	 * empty names never match. If getLauncherApps returns null, mCheckList stays null and the
	 * adapter reports zero rows.
	 */
	private void initAppList(DataBaseHandler dbHandler) {
		mAppList = Global.getLauncherApps(this);
		if (mAppList != null) {
			mDataInfos = dbHandler.queryAllFromFilter();//获得所有已过滤的应用
			int app_size = mAppList.size();
			mCheckList = new ArrayList<Boolean>();
			// When no filter entries are returned, every row starts unchecked.
			if (mDataInfos != null) {//判断是否有过滤应用
				int data_size = mDataInfos.size();
				for (int i = 0; i < app_size; i++) 
				{
					String res_cls = mAppList.get(i).activityInfo.name;
					boolean checked = false;
					for (int j = 0; j < data_size; j++) 
					{
						String info_cls = mDataInfos.get(j).className;
						if (info_cls != null
								&& res_cls != null
								&& !info_cls.equals("")
								&& !res_cls.equals("") 
								&& info_cls.equals(res_cls)) 
						{
							checked = true;
							break;
						} 
					}
					// add(i, …) appends, because i always equals the list's current size at this
					// point.
					mCheckList.add(i, checked);
				}
			} 
			else 
			{
				for (int i = 0; i < app_size; i++)
				{
					mCheckList.add(false);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// add_infos gets every checked row, including ones that are already stored. delete_infos
		// gets each stored class that has no checked match. For example, if A and B are stored and
		// B and C are checked, A is deleted and B and C are inserted.
		if (v == mButtonYes) {
			if (mAppList != null && mCheckList != null) {
				int size = mAppList.size();
				final ArrayList<ResolveInfo> add_infos = new ArrayList<ResolveInfo>();
				final ArrayList<String> delete_infos = new ArrayList<String>();
				for (int i = 0; i < size; i++) {
					if (mCheckList.get(i)) {
						add_infos.add(mAppList.get(i));
					}
				}
				int num = add_infos.size();
				if (mDataInfos != null) {
					int data_size = mDataInfos.size();
					for (int i = 0; i < data_size; i++) {
						String data_cls = mDataInfos.get(i).className;
						boolean kept = false;
						for (int j = 0; j < num; j++) {
							String add_cls = add_infos.get(j).activityInfo.name;
							if (data_cls != null && add_cls != null
									&& data_cls.equals(add_cls)) {
								kept = true;
								break;
							}
						}
						if (!kept) {
							delete_infos.add(data_cls);
						}
					}
				}
				// num counts all checked rows, not only new ones, so rows that were already stored
				// also count toward the limit.
				if (num <= mResidualNum) {
					final ProgressDialog progressdialog = ProgressDialog.show(this, null,
							getString(R.string.saving_app), true, false);
					// Stored entries that were unchecked are deleted before the checked ones are
					// inserted. The activity closes only after both finish; the thread keeps its own
					// reference to the database, which onDestroy may release while it runs.
					final DataBaseHandler dbHandler = mDbHandler;
					new Thread(new Runnable() {
						public void run() {
							if (dbHandler != null) {
								dbHandler.deleteAppInfo(delete_infos);
								dbHandler.insertDataBase(add_infos);
							}
							progressdialog.dismiss();
							finish();
						}
					}).start();
				} else {
					// On overflow nothing is saved and the activity stays open, so the user can
					// uncheck some rows.
					Toast.makeText(this, R.string.overflow_tip, Toast.LENGTH_LONG)
							.show();
				}
			}
		} else if (v == mButtonNo) {
			this.finish();
		}
	}

	/**
	 * Reads mAppList and mCheckList straight from the activity, so the rows show their current
	 * state without any copy.
	 */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyAdapter() {
			mInflater = LayoutInflater.from(AppListMultiple.this);
		}

		public int getCount() {
			return mAppList != null ? mAppList.size() : 0;
		}

		/**
		 * Returns the position itself (boxed) rather than the ResolveInfo.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int index, View convertView,
				ViewGroup parent) {
			// Stays null only when mAppList is null, and in that case getCount reports no rows.
			View view = null;
			if (mAppList != null) {
				ResolveInfo resolveInfo = mAppList.get(index);
				final ViewHolder holder;
				// A new row view stores its child views in a ViewHolder tag, so a recycled row
				// skips the findViewById calls.
				if (convertView == null) {
					view = mInflater.inflate(R.layout.multi_choice_item, null);
					holder = new ViewHolder();
					holder.text = (TextView) view.findViewById(R.id.app_label);
					holder.icon = (ImageView) view.findViewById(R.id.app_icon);
					holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
					view.setBackgroundResource(R.drawable.list_item_selector);
					view.setTag(holder);
				} else {
					view = convertView;
					holder = (ViewHolder) view.getTag();
				}
				holder.text.setText(resolveInfo.loadLabel(mPackageManager));
				holder.icon.setBackgroundDrawable(resolveInfo
						.loadIcon(mPackageManager));
				holder.checkBox.setChecked(mCheckList.get(index));
				// A new listener is set on every bind, holding this binding's index and holder. A
				// recycled row therefore toggles the entry it now shows, and it updates the flag
				// and the checkbox together.
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						final boolean checked = !mCheckList.get(index);
						mCheckList.set(index, checked);
						holder.checkBox.setChecked(checked);
					}
				});
			}
			return view;
		}

		class ViewHolder {
			TextView text;
			ImageView icon;
			CheckBox checkBox;
		}
	}
	
	/**
	 * Turning the screen off finishes the activity through the receiver below, and nothing is
	 * saved.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(receiver, filter);
	}

	private void unRegisterReceiver() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	/**
	 * The lists are cleared, and mList is set to null, which handleMessage checks in case loading
	 * finishes later. The worker threads use their own database references, so setting mDbHandler
	 * to null does not affect them.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterReceiver();
		if (mAppList != null) {
			mAppList.clear();
			mAppList = null;
		}
		if (mCheckList != null) {
			mCheckList.clear();
			mCheckList = null;
		}
		if (mDataInfos != null) {
			mDataInfos.clear();
			mDataInfos = null;
		}
		mPackageManager = null;
		mAdapter = null;
		mList = null;
		mButtonYes = null;
		mButtonNo = null;
		mResidualNum = 0;
		mDbHandler = null;
	}

	/**
	 * Returning true consumes the listed keys, so they get no default handling. Back is not in the
	 * list, so it still closes the activity without saving.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_HOME || 
				event.getKeyCode() == KeyEvent.KEYCODE_CALL || 
				event.getKeyCode() == KeyEvent.KEYCODE_ENDCALL || 
				event.getKeyCode() == KeyEvent.KEYCODE_SOFT_LEFT ||
				event.getKeyCode() == KeyEvent.KEYCODE_SOFT_RIGHT ||
				event.getKeyCode() == KeyEvent.KEYCODE_CAMERA || 
				event.getKeyCode() == KeyEvent.KEYCODE_MENU ||
				event.getKeyCode() == KeyEvent.KEYCODE_SEARCH ||
				event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP ||
				event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN){
			return true;
		}

		return super.dispatchKeyEvent(event);
	}
}
