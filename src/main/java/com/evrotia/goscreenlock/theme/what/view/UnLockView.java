/*
 * Builds a lock-screen panel of six tappable slots: three fixed shortcuts (camera, phone,
 * messaging) on the top row and three user-chosen app slots a fixed distance below, each inflated
 * from the same layout and tracked by an AppView record. Tapping a slot first leaves shake mode,
 * then sends an unlock request through Global naming either a shortcut kind or the stored package
 * and class, or calls Global.startAppList when the slot is empty. Long-pressing a user slot turns
 * on a static delete mode in which all six slots wobble and filled user slots show a delete
 * button; deleting removes the database row and reloads. The constructor only builds and places
 * the views; user slots are filled from the database when onResume calls initData, which finishes
 * with resetCustomView.
 */
package com.evrotia.goscreenlock.theme.what.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.what.R;
import com.evrotia.goscreenlock.theme.what.data.AppIconData;
import com.evrotia.goscreenlock.theme.what.data.AppInfo;
import com.evrotia.goscreenlock.theme.what.data.DataBaseHandler;
import com.evrotia.goscreenlock.theme.what.utils.Global;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UnLockView extends FrameLayout implements View.OnClickListener {

	private static final String TAG = "UnLockView--->>>";
	/**
	 * Static flag; within this class only onDestroy writes it, resetting it to false.
	 */
	public static boolean isTouch = false;
	/**
	 * Static, so delete mode is shared by every UnLockView instance. Only the long-press listener
	 * sets it, and stopShaking and onDestroy clear it.
	 */
	protected static boolean showClose = false;	//判断是否出现关闭按钮（true出现,false不出现）
	/**
	 * The three user-chosen slots, left, center and right; initData pairs index i with the i-th
	 * database row.
	 */
	private List<AppView> mUnlockViews;
	/**
	 * Last rows read from the database filter table; initData and resetCustomView both reread it.
	 */
	private List<AppInfo> mAppInfos;
	private LayoutInflater mInflater;
	/**
	 * The shortcut slots get no long-press or delete listener, so they never show a delete button,
	 * though they still shake.
	 */
	private AppView mCameraAppView;
	private AppView mPhoneAppView;
	private AppView mSmsAppView;
	private Context mContext = null;
	/**
	 * Target size in pixels for app icons with no themed replacement; 62 dp is converted once,
	 * when the view is created.
	 */
	private int bm_scale_width = Global.dip2px(62);
	private int bm_scale_height = Global.dip2px(62);
	
	private DataBaseHandler mDbHandler;
	private Handler mHandler;
	private Handler mGenderViewHandler;
	/**
	 * 六个view之间的间隔
	 */
	private int space = Global.dip2px(75);

	// 构造函数
	public UnLockView(Context context) {
		super(context);
		mContext = context;
		mDbHandler = new DataBaseHandler(context);
		this.setBackgroundResource(R.drawable.time_bg2);
		// Builds and places the views with empty user slots; nothing is read from the database
		// until onResume.
		initUnlockView();
	}

	/**
	 * 初始化各个view
	 */
	private void initUnlockView() {
		// Must exist before initCustomView adds to it and addUnlockViews reads indices 0 to 2.
		mUnlockViews = new ArrayList<AppView>();
		mInflater = LayoutInflater.from(mContext);
		initHandler();
		// Order matters: every slot must be inflated before addUnlockViews sets its layout params
		// and records its original margins.
		initCamera();
		initPhone();
		initSms();
		initCustomView();
		addUnlockViews();
	}

	private void initHandler() {
		// The no-argument Handler binds to the looper of the constructing thread, so messages are
		// handled on that thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Another component sends STOPSHAKING to the handler returned by getHandler to end
				// shake mode.
				if (msg.what == Constants.STOPSHAKING) {
					stopShaking();
				}
			}
		};
	}
	
	/**
	 * Overrides View.getHandler, so callers get this view's own handler, the one that handles
	 * STOPSHAKING.
	 */
	@Override
	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * Receives CHANGEROLE_DOWN when an empty user slot is tapped; it must be set before that can
	 * happen.
	 */
	public void setHandler(Handler handler) {
		mGenderViewHandler = handler;
	}
	
	/**
	 * 初始化相机
	 */
	private void initCamera() {
		mCameraAppView = new AppView();
		// Inflated with a null root, so the view has no layout params until addUnlockViews sets
		// them.
		View view = mInflater.inflate(R.layout.clickunlock, null);
		mCameraAppView.parentLayout = view;
		mCameraAppView.iconView = (ImageView) view.findViewById(R.id.app_icon);
		mCameraAppView.appNameView = (TextView) view.findViewById(R.id.app_name);
		mCameraAppView.plusView = (ImageView) view.findViewById(R.id.app_plus);
		mCameraAppView.deleteView = (ImageView) view.findViewById(R.id.app_delete);
		mCameraAppView.colorLayout = (FrameLayout) view.findViewById(R.id.color_layout);
		// Shortcut icons go in the background, while user-slot icons are set with setImageBitmap,
		// which draws over it.
		mCameraAppView.iconView.setBackgroundResource(R.drawable.camera);
		mCameraAppView.appNameView.setText(R.string.camera);
		// Only user slots use "+" to mark an empty place.
		mCameraAppView.plusView.setVisibility(View.GONE);
		// Makes onClick send the "camera" unlock kind.
		mCameraAppView.isCamera = true;
		mCameraAppView.parentLayout.setOnClickListener(this);
	}
	/**
	 * 初始化电话
	 */
	private void initPhone() {
		mPhoneAppView = new AppView();
		View view = mInflater.inflate(R.layout.clickunlock, null);
		mPhoneAppView.parentLayout = view;
		mPhoneAppView.iconView = (ImageView) view.findViewById(R.id.app_icon);
		mPhoneAppView.appNameView = (TextView) view.findViewById(R.id.app_name);
		mPhoneAppView.plusView = (ImageView) view.findViewById(R.id.app_plus);
		mPhoneAppView.deleteView = (ImageView) view.findViewById(R.id.app_delete);
		mPhoneAppView.colorLayout = (FrameLayout) view.findViewById(R.id.color_layout);
		mPhoneAppView.plusView.setVisibility(View.GONE);
		mPhoneAppView.iconView.setBackgroundResource(R.drawable.phone);
		mPhoneAppView.appNameView.setText(R.string.phone);
		// Makes onClick send the "phone" unlock kind.
		mPhoneAppView.isDialer = true;
		mPhoneAppView.parentLayout.setOnClickListener(this);
	}
	/**
	 * 初始化短信
	 */
	private void initSms() {
		mSmsAppView = new AppView();
		View view = mInflater.inflate(R.layout.clickunlock, null);
		mSmsAppView.parentLayout = view;
		mSmsAppView.iconView = (ImageView) view.findViewById(R.id.app_icon);
		mSmsAppView.appNameView = (TextView) view.findViewById(R.id.app_name);
		mSmsAppView.plusView = (ImageView) view.findViewById(R.id.app_plus);
		mSmsAppView.deleteView = (ImageView) view.findViewById(R.id.app_delete);
		mSmsAppView.colorLayout = (FrameLayout) view.findViewById(R.id.color_layout);
		mSmsAppView.plusView.setVisibility(View.GONE);
		mSmsAppView.iconView.setBackgroundResource(R.drawable.sms);
		mSmsAppView.appNameView.setText(R.string.messaging);
		// Makes onClick send the "sms" unlock kind.
		mSmsAppView.isMessager = true;
		mSmsAppView.parentLayout.setOnClickListener(this);
	}
	
	/**
	 * 获得用户数据
	 */
	private void initData() {
		// Rows are matched to slots by position: row i fills user slot i.
		mAppInfos = mDbHandler.queryAllFromFilter();
		if (mAppInfos != null && mUnlockViews != null) {
			int size = mAppInfos.size();
			AppInfo appInfo;
			AppView appView;
			for (int i = 0; i < size; i++) {
				appInfo = mAppInfos.get(i);
				appView = mUnlockViews.get(i);
				if (appView == null)
					continue;
				if (appInfo != null) {
					// 图标出现
					if (showClose) {
						appView.plusView.setVisibility(View.GONE);	
						appView.deleteView.setVisibility(View.VISIBLE);
					} else {
						appView.plusView.setVisibility(View.GONE);
						appView.deleteView.setVisibility(View.GONE);
					}
					// Stored so onClick and the delete listener can find this slot's package and
					// class.
					appView.appInfo = appInfo;
					
					// 设置icon
					checkReplaceIcon(appView, appInfo);
					
					// 设置APP名称
					appView.appNameView.setText(Global.getAppName(mContext, appInfo.packageName, appInfo.className));
					// While the app in this slot is a dialer or messaging app, onClick sends the
					// generic "phone" or "sms" unlock instead of the stored package and class.
					appView.isDialer = Global.isDialApp(mContext, appInfo.packageName, appInfo.className);
					appView.isMessager = Global.isMessageApp(mContext, appInfo.packageName, appInfo.className);
				} else {
					// A null row leaves the slot empty and shows "+".
					appView.plusView.setVisibility(View.VISIBLE);
					appView.deleteView.setVisibility(View.GONE);
				}
			}
		}
		/**
		 * 重新排列位置
		 */
		resetCustomView();
	}
	
	/**
	 * 重新排列位置
	 */
	private void resetCustomView() {
		// Restores the margins recorded in addUnlockViews, undoing any later change to the
		// shortcut layout params.
		if (mCameraAppView != null) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mCameraAppView.parentLayout.getLayoutParams();
			params.leftMargin = mCameraAppView.original_leftMargin;
			params.topMargin = mCameraAppView.original_topMargin;
			mCameraAppView.parentLayout.setLayoutParams(params);
		}
		if (mPhoneAppView != null) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPhoneAppView.parentLayout.getLayoutParams();
			params.leftMargin = mPhoneAppView.original_leftMargin;
			params.topMargin = mPhoneAppView.original_topMargin;
			mPhoneAppView.parentLayout.setLayoutParams(params);
		}
		if (mSmsAppView != null) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSmsAppView.parentLayout.getLayoutParams();
			params.leftMargin = mSmsAppView.original_leftMargin;
			params.topMargin = mSmsAppView.original_topMargin;
			mSmsAppView.parentLayout.setLayoutParams(params);
		}
		if (mUnlockViews != null) {
			AppView appView;
			int size = 0;
			// Reads the table again; its row count decides where clearing of empty slots starts.
			mAppInfos = mDbHandler.queryAllFromFilter();
			if (mAppInfos != null) {
				size = mAppInfos.size();
				for (int i = 0; i < size; i++) {
					appView = mUnlockViews.get(i);
					if (appView == null) {
						appView.iconView.setImageBitmap(null);
						appView.appNameView.setText("");
						appView.appInfo = null;
						if (showClose) {
							appView.plusView.setVisibility(View.GONE);
							appView.deleteView.setVisibility(View.VISIBLE);
						} else {
							appView.plusView.setVisibility(View.VISIBLE);
							appView.deleteView.setVisibility(View.GONE);
						}
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) appView.parentLayout.getLayoutParams();
						params.leftMargin = appView.original_leftMargin;
						params.topMargin = appView.original_topMargin;
						appView.parentLayout.setLayoutParams(params);
						appView.plusView.setVisibility(View.VISIBLE);
						appView.deleteView.setVisibility(View.GONE);
						appView.missedLayout.setVisibility(View.GONE);
					}
				}
			}
			// Every slot from the row count on is cleared, shortcut flags included, so a slot that
			// held a dialer no longer sends "phone". With 2 rows only index 2 is cleared; with 0
			// rows all three are.
			for (int i = size; i < mUnlockViews.size(); i++) {
				appView = mUnlockViews.get(i);
				appView.iconView.setImageBitmap(null);
				appView.appNameView.setText("");
				appView.appInfo = null;
				appView.isDialer = false;
				appView.isMessager = false;
				appView.plusView.setVisibility(View.VISIBLE);
				appView.deleteView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 把所有的view添加到布局中
	 */
	private void addUnlockViews() {
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Camera sits in the top-left corner with zero margins; these margins become the originals
		// resetCustomView restores.
		params1.gravity = Gravity.LEFT | Gravity.TOP;
		params1.leftMargin = 0;
		params1.topMargin = 0;
		mCameraAppView.parentLayout.setLayoutParams(params1);
		mCameraAppView.original_leftMargin = params1.leftMargin;
		mCameraAppView.original_topMargin = params1.topMargin;
		
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// With no vertical gravity bits a FrameLayout child falls to the top, so phone sits
		// top-center with the params' default zero margins.
		params2.gravity = Gravity.CENTER_HORIZONTAL;
		mPhoneAppView.parentLayout.setLayoutParams(params2);
		mPhoneAppView.original_leftMargin = params2.leftMargin;
		mPhoneAppView.original_topMargin = params2.topMargin;
		
		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Messaging sits at the top right by the same default.
		params3.gravity = Gravity.RIGHT;
		params3.leftMargin = 0;
		params3.topMargin = 0;
		mSmsAppView.parentLayout.setLayoutParams(params3);
		mSmsAppView.original_leftMargin = params3.leftMargin;
		mSmsAppView.original_topMargin = params3.topMargin;
		// Each child keeps the params set above because addView uses a child's existing params;
		// add order only decides drawing order where views overlap.
		this.addView(mSmsAppView.parentLayout);
		this.addView(mPhoneAppView.parentLayout);
		this.addView(mCameraAppView.parentLayout);
		
		FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params4.gravity = Gravity.LEFT | Gravity.TOP;
		params4.leftMargin = 0;
		// Pushes the user row down by space, below the shortcut row.
		params4.topMargin = space;
		// Assumes initCustomView has already filled indices 0 to 2.
		mUnlockViews.get(0).parentLayout.setLayoutParams(params4);
		mUnlockViews.get(0).original_leftMargin = params4.leftMargin;
		mUnlockViews.get(0).original_topMargin = params4.topMargin;
		
		FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params5.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		params5.leftMargin = 0;
		params5.topMargin = space;
		mUnlockViews.get(1).parentLayout.setLayoutParams(params5);
		mUnlockViews.get(1).original_leftMargin = params5.leftMargin;
		mUnlockViews.get(1).original_topMargin = params5.topMargin;
		
		FrameLayout.LayoutParams params6 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params6.gravity = Gravity.RIGHT | Gravity.TOP;
		params6.leftMargin = 0;
		params6.topMargin = space;
		mUnlockViews.get(2).parentLayout.setLayoutParams(params6);
		mUnlockViews.get(2).original_leftMargin = params6.leftMargin;
		mUnlockViews.get(2).original_topMargin = params6.topMargin;
		
		this.addView(mUnlockViews.get(0).parentLayout);
		this.addView(mUnlockViews.get(1).parentLayout);
		this.addView(mUnlockViews.get(2).parentLayout);
	}

	/**
	 * 初始化用户自定义的view
	 */
	private void initCustomView() {
		// Creates exactly three user slots; addUnlockViews places indices 0, 1 and 2 at left,
		// center and right.
		for (int i = 0; i < 3; i++) {
			AppView appView = new AppView();
			View view = mInflater.inflate(R.layout.clickunlock, null);
			appView.parentLayout = view;
			appView.iconView = (ImageView) view.findViewById(R.id.app_icon);
			appView.appNameView = (TextView) view.findViewById(R.id.app_name);
			appView.plusView = (ImageView) view.findViewById(R.id.app_plus);
			appView.deleteView = (ImageView) view.findViewById(R.id.app_delete);
			appView.colorLayout = (FrameLayout) view.findViewById(R.id.color_layout);
			appView.isCustom = true;
			appView.parentLayout.setOnClickListener(this);
			// Only user slots get the delete and long-press listeners.
			appView.deleteView.setOnClickListener(mDeleteClickListener);
			appView.parentLayout.setOnLongClickListener(longClickListener);
			mUnlockViews.add(appView);
		}
	}
	
	private OnLongClickListener longClickListener = new OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			showClose = true;
			shakeAllViews();
			// Returning true consumes the long press, so the click listener does not also fire for
			// it.
			return true;
		}
	};
	
	
	/**
	 * Finds the slot whose delete button was tapped by comparing view identity, removes its row by
	 * class name and reloads every slot through initData.
	 */
	private OnClickListener mDeleteClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			if (mUnlockViews != null) {
				for (AppView appView : mUnlockViews) {
					if (view == appView.deleteView) {
						if (mDbHandler != null) {
							AppInfo appInfo = appView.appInfo;
							// An empty slot has nothing to delete, so the search moves on.
							if (appInfo == null)
								continue;
							mDbHandler.deleteAppInfo(appInfo.className);
							// Since showClose is still true, the reload keeps delete buttons on
							// the remaining filled slots; rows are again laid out from slot 0 by
							// position.
							initData();
							break;
						}
					}
				}
			}
		}
	};

	@Override
	public void onClick(View view) {
		// Any tap leaves delete mode first, so the slot then acts normally.
		stopShaking();
		
		AppView appView = null;
		// Slots are matched by their root view's identity, shortcuts checked first.
		if (view == mCameraAppView.parentLayout) {
			appView = mCameraAppView;
		} else if (view == mPhoneAppView.parentLayout) {
			appView = mPhoneAppView;
		} else if (view == mSmsAppView.parentLayout) {
			appView = mSmsAppView;
		} else if (mUnlockViews != null) {
			for (AppView appView2 : mUnlockViews) {
				if (appView2.parentLayout == view) {
					appView = appView2;
					break;
				}
			}
		}
		if (appView == null) {
			stopShaking();
			Global.startAppList(mContext);
		} else if (appView.isCamera) {
			Global.sendUnlockWithIntent(mContext, "camera", null, null);
		} else if (appView.isDialer) {
			Global.sendUnlockWithIntent(mContext, "phone", null, null);
		} else if (appView.isMessager) {
			Global.sendUnlockWithIntent(mContext, "sms", null, null);
		} else {
			// A filled user slot sends its package and class with no kind.
			AppInfo appInfo = appView.appInfo;
			if (appInfo != null)
				Global.sendUnlockWithIntent(mContext, null, appInfo.packageName, appInfo.className);
			else {
				// An empty user slot opens the app list to pick an app and notifies the handler
				// given to setHandler with CHANGEROLE_DOWN.
				Global.startAppList(mContext);
				mGenderViewHandler.sendEmptyMessage(Constants.CHANGEROLE_DOWN);
			}
		}
}

	/**
	 * Prefers a themed replacement for the app and only otherwise scales the app's own icon to 62
	 * dp square; if both are missing the slot shows no image.
	 */
	private void checkReplaceIcon(AppView appView, AppInfo appInfo) {
		if (appView == null || appInfo == null)
			return;
		Bitmap bm_replace;
		bm_replace = getReplaceIcon(appInfo.packageName, appInfo.className);
		if (bm_replace == null)
			bm_replace = scaleBitmap(appInfo.icon, bm_scale_width, bm_scale_height);
		appView.iconView.setImageBitmap(bm_replace);
	}
	
	/**
	 * A null source yields null rather than a scaled copy; the true flag filters the scaled
	 * result.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
		Bitmap bm = null;
		if (bitmap != null)
			bm = Bitmap.createScaledBitmap(bitmap, w, h, true);
		return bm;
	}
	
	/**
	 * Looks up a themed icon by the key "package/class", so package a.b with class a.b.Main gives
	 * "a.b/a.b.Main"; a null or empty match means no replacement.
	 */
	private Bitmap getReplaceIcon(String packageName, String className) {
		Bitmap bm = null;
		String ic_res;
		ic_res = AppIconData.matching(packageName + "/" + className);
		if (ic_res != null && !ic_res.equals("") && mContext != null) {
			MyBitmapDrawable drawable = (MyBitmapDrawable) Global.getDrawable(mContext, ic_res);
			if (drawable != null)
				bm = drawable.getBitmap();
		}
		return bm;
	}

	/**
	 * Wobbles a view between -1 and 1 degree, reversing each cycle, until clearAnimation stops it.
	 * Pivot and duration are random per view, so slots swing out of step: the pivot lies anywhere
	 * within the view and duration is 100 to 129 ms.
	 */
	private void startShake(View view) {
		if (view == null) return;
		Random random = new Random();
		float pivotX = random.nextFloat();
		float pivotY = random.nextFloat();
		final int duration = random.nextInt(30) + 100;
		RotateAnimation shake = new RotateAnimation(-1f, 1f, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF,
				pivotY);
		shake.setDuration(duration);
		shake.setRepeatCount(Animation.INFINITE);
		shake.setRepeatMode(Animation.REVERSE);
		shake.setInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator);
		// Clears any running animation before starting the new one.
		view.clearAnimation();
		view.startAnimation(shake);
	}

	/**
	 * 长按view时，背景图片抖动
	 */
	private void shakeAllViews() {
		// All six slots shake, shortcuts included, but only user slots change their buttons.
		startShake(mCameraAppView.parentLayout);
		startShake(mPhoneAppView.parentLayout);
		startShake(mSmsAppView.parentLayout);
		if (mUnlockViews != null) {
			for (AppView appView : mUnlockViews) {
				// Filled slots swap "+" for the delete button; empty slots show "+".
				if (appView.appInfo != null) {
					/** 显示删除按钮 */
					appView.plusView.setVisibility(View.GONE);
					appView.deleteView.setVisibility(View.VISIBLE);
				} else {
					/** 显示“+”号 */
					appView.plusView.setVisibility(View.VISIBLE);
					appView.deleteView.setVisibility(View.GONE);
				}
				startShake(appView.parentLayout);
			}
		}
	}
	
	/**
	 * Leaves delete mode on screen: animations stop, every delete button hides, and empty slots
	 * get "+" back. It also resets showClose, so initData shows no delete button afterwards.
	 */
	protected void stopShaking() {
		// Cleared first so any later initData shows no delete button.
		showClose = false;
		if (mCameraAppView != null && mCameraAppView.parentLayout != null) 
			mCameraAppView.parentLayout.clearAnimation();
		if (mPhoneAppView != null && mPhoneAppView.parentLayout != null) 
			mPhoneAppView.parentLayout.clearAnimation();
		if (mSmsAppView != null && mSmsAppView.parentLayout != null) 
			mSmsAppView.parentLayout.clearAnimation();
		if (mUnlockViews != null) {
			for (AppView appView : mUnlockViews) {
				if (appView.parentLayout != null) {
					appView.parentLayout.clearAnimation();
					// Filled slots keep "+" hidden; only empty ones show it.
					if (appView.appInfo == null) {
						/** 显示“+”号 */
						appView.plusView.setVisibility(View.VISIBLE);
					}
					appView.deleteView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	public void onPause() {
		
	}
	
	public void onResume() {
		// The user slots are first filled here, so the panel stays empty until onResume runs.
		initData();
	}

	/**
	 * 释放资源
	 */
    public void onDestroy(){
    	// The view must not be used after this, since onClick and the layout methods read the
    	// fields cleared here. The static flags are reset because every instance shares them.
    	if(mUnlockViews != null)
    		mUnlockViews = null;
    	if(mInflater != null)
    		mInflater = null;
    	if(mDbHandler != null)
    		mDbHandler = null;
    	if(mAppInfos != null)
    		mAppInfos = null;
    	if(mCameraAppView != null)
    		mCameraAppView = null;
    	if(mPhoneAppView != null)
    		mPhoneAppView = null;
    	if(mSmsAppView != null)
    		mSmsAppView = null;
    	isTouch = false;
    	showClose = false;
    }
	
}
