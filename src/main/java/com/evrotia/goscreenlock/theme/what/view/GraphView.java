package com.evrotia.goscreenlock.theme.what.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.what.R;

/**
 * Image of the chosen role, male at first as ChoiceView's menu starts. ChoiceView switches it with
 * changeRole; UnLockView sends CHANGEROLE_DOWN to its handler.
 */
public class GraphView extends ImageView {

	private String mRole = Constants.MALE;
	private Handler mHandler;

	public GraphView(Context context) {
		super(context);
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == Constants.CHANGEROLE_DOWN) {
					showRole();
				}
			}
		};
		showRole();
	}

	/**
	 * Overrides View.getHandler, so callers get the handler that takes CHANGEROLE_DOWN.
	 */
	@Override
	public Handler getHandler() {
		return mHandler;
	}

	public void changeRole(String role) {
		mRole = role;
		showRole();
	}

	private void showRole() {
		if (Constants.FEMALE.equals(mRole)) {
			setImageResource(R.drawable.litlefemale);
		} else if (Constants.ANIMAL.equals(mRole)) {
			setImageResource(R.drawable.litleanimal);
		} else {
			setImageResource(R.drawable.litleman);
		}
	}
}
