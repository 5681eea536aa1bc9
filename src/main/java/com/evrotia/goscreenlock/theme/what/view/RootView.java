/*
 * Builds the lock screen as one frame of four children in add order: the clock at the top, the
 * role image below it, the unlock targets 70 dp above the bottom, and a full-size ChoiceView added
 * last, so it is drawn over the others. The constructor lets ChoiceView switch the GraphView's
 * role and gives UnLockView the GraphView's handler, through which CHANGEROLE_DOWN reaches it.
 * onResume registers a minute-tick receiver that refreshes the clock and onPause unregisters it,
 * so the host must pair the two calls. A tap on the root itself ends UnLockView's delete mode.
 */
package com.evrotia.goscreenlock.theme.what.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.what.utils.DBUtils;
import com.evrotia.goscreenlock.theme.what.utils.Global;

/**
 * The theme's lock screen. The host locker creates it, shows it full screen and calls onResume,
 * onPause and onDestroy.
 */
public class RootView extends FrameLayout implements View.OnClickListener {

	/**
	 * Music control mode read by MusicControlCenter; see DBUtils for the modes.
	 */
	public static int mMusicMode = DBUtils.MODE_DEFAULT;

	private TimeView mTimeView;
	private GraphView mGraphView;
	private UnLockView mUnLockView;
	private ChoiceView mChoiceView;

	/**
	 * ACTION_TIME_TICK arrives once a minute and only reaches receivers registered in code, as
	 * onResume does.
	 */
	private BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			mTimeView.setNowTime();
		}
	};

	public RootView(Context context) {
		super(context);
		mTimeView = new TimeView(context, "time", DateFormat.is24HourFormat(context) ? 1 : 0);
		mTimeView.setTimeFormat("HH:MM A");
		LayoutParams timeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		timeParams.topMargin = Global.dip2px(20);
		addView(mTimeView, timeParams);

		mGraphView = new GraphView(context);
		LayoutParams graphParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		graphParams.topMargin = Global.dip2px(100);
		addView(mGraphView, graphParams);

		mUnLockView = new UnLockView(context);
		LayoutParams unlockParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
		unlockParams.bottomMargin = Global.dip2px(70);
		addView(mUnLockView, unlockParams);

		mChoiceView = new ChoiceView(context);
		addView(mChoiceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mChoiceView.setGraphView(mGraphView);
		// This is GraphView's own getHandler override, so UnLockView's messages go to the handler
		// that refreshes the role image.
		mUnLockView.setHandler(mGraphView.getHandler());
		setOnClickListener(this);
	}

	/**
	 * A tap outside the targets ends delete mode.
	 */
	@Override
	public void onClick(View v) {
		mUnLockView.getHandler().sendEmptyMessage(Constants.STOPSHAKING);
	}

	public void onResume() {
		mTimeView.setNowTime();
		getContext().registerReceiver(mTimeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		mUnLockView.onResume();
	}

	public void onPause() {
		mUnLockView.onPause();
		mChoiceView.onPause();
		// Unregistering a receiver that is not registered throws, so onPause must follow an
		// onResume.
		getContext().unregisterReceiver(mTimeReceiver);
	}

	public void onDestroy() {
		mTimeView.onDestroy();
		mUnLockView.onDestroy();
		mChoiceView.onDestroy();
	}
}
