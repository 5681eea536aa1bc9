/*
 * Shows RootView in a Robolectric activity the way a host locker would: a full-screen window with
 * the show-when-locked flag, and a receiver for Global.ACTION_UNLOCK that finishes the activity
 * and starts the intent it carries. It then resumes the view, renders the window's decor view to a
 * PNG file and prints what it did. It asserts nothing, so it passes unless a step throws.
 */
package com.evrotia.goscreenlock.theme.what;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;

import com.evrotia.goscreenlock.theme.what.utils.Global;
import com.evrotia.goscreenlock.theme.what.view.RootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the host locker app: it shows the theme's RootView as the lock screen, unlocks on
 * the theme's broadcast and starts the intent it carries, and writes the screen to
 * target/lockscreen.png. Run alone: mvn -q test -Dtest=LockerHostExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockerHostExample {

	/**
	 * Native graphics mode is what makes the drawn bitmap hold real pixels.
	 */
	@Test
	public void showLockScreen() throws Exception {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
		final Activity lockScreen = controller.get();
		// The theme is set before create, because a window's theme must be in place before its
		// decor is built.
		lockScreen.setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		controller.create();
		lockScreen.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		RootView rootView = new RootView(lockScreen);
		lockScreen.setContentView(rootView);
		// The receiver is registered before the view is resumed, so any unlock broadcast from then
		// on is handled.
		lockScreen.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
				System.out.println("Unlocking, then starting " + target);
				lockScreen.finish();
				lockScreen.startActivity(target);
			}
		}, new IntentFilter(Global.ACTION_UNLOCK));
		controller.start().resume().visible();
		// Activity lifecycle calls do not reach RootView, so its onResume is called by hand; it
		// starts the clock and registers the minute tick.
		rootView.onResume();
		// Idling the main looper for a second runs layout and posted work, so the decor view has a
		// size before it is drawn.
		shadowOf(lockScreen.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

		View screen = lockScreen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target directory must already
		// exist.
		try (FileOutputStream out = new FileOutputStream("target/lockscreen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Lock screen written to target/lockscreen.png");
	}
}
