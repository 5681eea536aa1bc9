/*
 * Drives the AppListMultiple picker against four installed launcher apps and checks what it stores
 * through Apps.store and Apps.stored. The picker fills its list on a background thread, so the
 * helpers poll: they sleep 10 ms and idle the main looper, up to 500 times (about 5 s), until the
 * rows appear or the activity finishes. The tests cover check marks taken from the stored choice,
 * Yes storing checked apps once and removing unchecked ones, the overflow tip when four apps are
 * checked, No and screen-off closing without storing, and screen-off during loading.
 */
package com.evrotia.goscreenlock.theme.what.data;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.evrotia.goscreenlock.theme.what.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import static com.evrotia.goscreenlock.theme.what.Apps.context;
import static com.evrotia.goscreenlock.theme.what.Apps.install;
import static com.evrotia.goscreenlock.theme.what.Apps.store;
import static com.evrotia.goscreenlock.theme.what.Apps.stored;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppListMultipleTest {

	/** The picker, whose loading thread waits in getPackageManager until the test lets it go. */
	public static class HeldPicker extends AppListMultiple {
		/**
		 * The latch counts from one and is static, so once released it stays open for the rest of
		 * the run.
		 */
		static final CountDownLatch loading = new CountDownLatch(1);

		@Override
		public PackageManager getPackageManager() {
			// Only the loading thread waits, so the activity's own setup on the main thread goes
			// on.
			if (Looper.myLooper() != Looper.getMainLooper())
				try { loading.await(); } catch (InterruptedException e) { throw new RuntimeException(e); }
			return super.getPackageManager();
		}
	}

	private static final String[] APPS = { "a.app.Alpha", "b.app.Beta", "c.app.Gamma", "d.app.Delta" };
	private AppListMultiple mPicker;
	private ListView mList;

	@Before
	public void installApps() {
		// The package is the class name cut at its last dot, e.g. "a.app.Alpha" gives "a.app".
		for (String cls : APPS)
			install(cls.substring(0, cls.lastIndexOf('.')), cls);
	}

	/** Opens the picker and waits for its loading thread to fill the list. */
	private void openPicker() throws InterruptedException {
		mPicker = Robolectric.buildActivity(AppListMultiple.class).setup().get();
		mList = (ListView) mPicker.findViewById(R.id.list);
		for (int i = 0; i < 500 && mList.getChildCount() < APPS.length; i++) {
			Thread.sleep(10);
			shadowOf(mPicker.getMainLooper()).idle();
		}
		// Fails here if the loading thread did not fill all four rows within the polling limit.
		assertEquals(APPS.length, mList.getChildCount());
	}

	private boolean checked(int row) {
		return ((CheckBox) mList.getChildAt(row).findViewById(R.id.checkbox)).isChecked();
	}

	private void tapYesAndWait() throws InterruptedException {
		mPicker.findViewById(R.id.yes).performClick();
		// The loop ends as soon as the picker is finishing; a picker that stays open costs the
		// full 5 s.
		for (int i = 0; i < 500 && !mPicker.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(mPicker.getMainLooper()).idle();
		}
	}

	@Test
	public void togglingRowsAndYesStoresCheckedAppsOnceAndRemovesUnchecked() throws Exception {
		// With Beta and Gamma stored, rows 1 and 2 start checked.
		store("b.app.Beta", "c.app.Gamma");
		openPicker();
		assertEquals(asList(false, true, true, false), asList(checked(0), checked(1), checked(2), checked(3)));

		mList.getChildAt(0).performClick();
		mList.getChildAt(2).performClick();
		assertTrue(checked(0));
		assertFalse(checked(2));
		tapYesAndWait();

		assertTrue(mPicker.isFinishing());
		// Clicking row 0 checked Alpha and clicking row 2 unchecked Gamma. Beta keeps its row and
		// is not stored twice, Gamma is deleted, and Alpha is appended, giving Beta, Alpha.
		assertEquals(asList("b.app.Beta", "a.app.Alpha"), stored());
	}

	@Test
	public void aFourthCheckedAppShowsTheTipAndStoresNothing() throws Exception {
		store("a.app.Alpha");
		openPicker();
		// Alpha starts checked and rows 1 to 3 are checked too, making four apps, which brings up
		// the tip; the picker stays open and the store keeps only Alpha.
		for (int row = 1; row < APPS.length; row++)
			mList.getChildAt(row).performClick();
		tapYesAndWait();

		assertFalse(mPicker.isFinishing());
		assertEquals(context().getString(R.string.overflow_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(asList("a.app.Alpha"), stored());
	}

	@Test
	public void noAndScreenOffCloseWithoutStoring() throws Exception {
		openPicker();
		mList.getChildAt(0).performClick();
		mPicker.findViewById(R.id.no).performClick();
		assertTrue(mPicker.isFinishing());

		openPicker();
		mList.getChildAt(0).performClick();
		context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(mPicker.getMainLooper()).idle();
		assertTrue(mPicker.isFinishing());
		// Neither No nor screen-off stored the app checked in row 0.
		assertTrue(stored().isEmpty());
	}

	@Test
	public void screenOffWhileTheListLoadsClosesThePickerAndTheLoadStillEnds() throws Exception {
		ActivityController<HeldPicker> controller = Robolectric.buildActivity(HeldPicker.class).setup();
		// Taken right after setup, the latest dialog is the picker's loading dialog.
		Dialog loading = ShadowDialog.getLatestDialog();
		context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(controller.get().isFinishing());
		// The picker is finished and destroyed while its loading thread is still held in
		// getPackageManager.
		controller.pause().stop().destroy();

		// Releasing the latch lets the thread finish after the activity is gone; the test passes
		// only if that late end still hides the loading dialog.
		HeldPicker.loading.countDown();
		for (int i = 0; i < 500 && loading.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(loading.isShowing());
	}
}
