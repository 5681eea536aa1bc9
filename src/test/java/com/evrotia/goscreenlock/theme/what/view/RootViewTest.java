/*
 * Exercises RootView in a Robolectric activity with native graphics. Children are reached by
 * RootView's add order: 0 clock, 1 GraphView, 2 UnLockView, 3 ChoiceView. Fixed targets are found
 * by their label, and user slots start at UnLockView's child index 3. Clicks are checked through
 * the last ACTION_UNLOCK broadcast recorded by the shadow application, whose EXTRA_INTENT is what
 * the host would start, and through activities started on the application. Stored apps come from
 * Apps.install and Apps.store before the screen is shown, because the slots are filled when it is
 * resumed.
 */
package com.evrotia.goscreenlock.theme.what.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.what.R;
import com.evrotia.goscreenlock.theme.what.data.AppIconData;
import com.evrotia.goscreenlock.theme.what.data.AppListMultiple;
import com.evrotia.goscreenlock.theme.what.utils.Global;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RootViewTest {

	private RootView mRoot;
	private UnLockView mUnlock;

	/** Shows RootView in a lock-screen window and resumes it, as the host does. */
	private void showLockScreen() {
		// The first idle lets layout run after setContentView. onResume is then called by hand, as
		// the host does, and the second idle runs the work it posts.
		Activity window = Robolectric.buildActivity(Activity.class).setup().get();
		mRoot = new RootView(window);
		window.setContentView(mRoot);
		idle();
		mRoot.onResume();
		idle();
		mUnlock = (UnLockView) mRoot.getChildAt(2);
	}

	@After
	public void closeLockScreen() {
		// mRoot is null when a test failed before the screen was shown. onPause needs the earlier
		// onResume, or unregistering the time receiver throws.
		if (mRoot != null) {
			mRoot.onPause();
			mRoot.onDestroy();
		}
	}

	private static void idle() {
		shadowOf(context().getMainLooper()).idle();
	}

	/** The target with this label, or the user slot 0 to 2 by its position. */
	private View target(String label) {
		// The first child whose app_name text matches wins, so a stored app with the same label as
		// a fixed target could be returned instead.
		for (int i = 0; i < mUnlock.getChildCount(); i++)
			if (label.equals(text(mUnlock.getChildAt(i))))
				return mUnlock.getChildAt(i);
		throw new AssertionError("no target " + label);
	}

	private View slot(int i) {
		return mUnlock.getChildAt(3 + i);
	}

	private static String text(View target) {
		return ((TextView) target.findViewById(R.id.app_name)).getText().toString();
	}

	private static boolean shown(View target, int id) {
		return target.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The intent that the last unlock broadcast asks the host to start. */
	private static Intent unlockIntent() {
		List<Intent> sent = shadowOf((Application) context()).getBroadcastIntents();
		// Only the last broadcast is read, so each click is checked on its own even though earlier
		// ones are still recorded.
		Intent last = sent.get(sent.size() - 1);
		assertEquals(Global.ACTION_UNLOCK, last.getAction());
		return last.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private static int pixel(Drawable drawable) {
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		// The centre pixel stands for the whole image. Two drawables decoded from the same
		// resource give the same value, while the role images are told apart by theirs.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Test
	public void lockScreenShowsClockFixedTargetsAndEmptySlots() {
		// The time is formatted before and after setup, so a minute change in between still
		// passes, e.g. 09:59 AM before and 10:00 AM after.
		String before = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date());
		showLockScreen();
		String after = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date());

		TimeView clock = (TimeView) mRoot.getChildAt(0);
		assertTrue(asList(before, after).contains(clock.getTime()));
		assertEquals(clock.getViewWidth(), clock.getWidth());
		assertTrue(clock.getWidth() > 0);
		for (String label : asList("Camera", "Phone", "Messaging"))
			assertFalse(shown(target(label), R.id.app_plus));
		// Empty slots show the plus sign and no delete badge.
		for (int i = 0; i < 3; i++) {
			assertTrue(shown(slot(i), R.id.app_plus));
			assertFalse(shown(slot(i), R.id.app_delete));
		}
	}

	@Test
	public void fixedTargetsSendTheUnlockBroadcastWithTheirIntent() {
		showLockScreen();
		target("Camera").performClick();
		assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, unlockIntent().getAction());
		target("Phone").performClick();
		assertEquals(Intent.ACTION_DIAL, unlockIntent().getAction());
		target("Messaging").performClick();
		// The messaging intent is a main-action selector intent, so the category sits on its
		// selector.
		assertTrue(unlockIntent().getSelector().hasCategory(Intent.CATEGORY_APP_MESSAGING));
	}

	@Test
	public void storedAppsShowInSlotsAndUnlockToThemOrTheMessagingApp() {
		install("b.app", "b.app.Beta");
		install("com.jb.gosms", "com.jb.gosms.ui.mainscreen.GoSmsMainActivity");
		// The second stored class matches AppIconData's message-app key, so its slot unlocks to
		// the messaging selector instead of its own component.
		store("b.app.Beta", "com.jb.gosms.ui.mainscreen.GoSmsMainActivity");
		showLockScreen();

		assertEquals("Beta", text(slot(0)));
		assertFalse(shown(slot(0), R.id.app_plus));
		slot(0).performClick();
		assertEquals("b.app/b.app.Beta", unlockIntent().getComponent().flattenToString());
		slot(1).performClick();
		assertTrue(unlockIntent().getSelector().hasCategory(Intent.CATEGORY_APP_MESSAGING));
	}

	@Test
	public void emptySlotOpensTheAppListAndTellsTheGraphView() {
		showLockScreen();
		slot(0).performClick();
		GraphView graph = (GraphView) mRoot.getChildAt(1);
		// The empty slot only posts CHANGEROLE_DOWN. The looper is not idled, so the message is
		// still queued and hasMessages can see it.
		assertTrue(graph.getHandler().hasMessages(Constants.CHANGEROLE_DOWN));
		Intent started = shadowOf((Application) context()).getNextStartedActivity();
		assertEquals(AppListMultiple.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void longPressDeletesAppsUntilATapOrStopShaking() {
		install("a.app", "a.app.Alpha");
		install("b.app", "b.app.Beta");
		store("a.app.Alpha", "b.app.Beta");
		showLockScreen();

		// A long press starts delete mode: filled slots 0 and 1 show the delete badge, while empty
		// slot 2 does not.
		slot(0).performLongClick();
		assertEquals(asList(true, true, false),
				asList(shown(slot(0), R.id.app_delete), shown(slot(1), R.id.app_delete), shown(slot(2), R.id.app_delete)));
		// Deleting Alpha removes it from the store and moves Beta up into slot 0, which leaves
		// slot 1 empty with its plus sign.
		slot(0).findViewById(R.id.app_delete).performClick();
		assertEquals(asList("b.app.Beta"), stored());
		assertEquals("Beta", text(slot(0)));
		assertTrue(shown(slot(1), R.id.app_plus));

		mRoot.performClick();
		// The root click posts STOPSHAKING, and the idle delivers it before the check.
		idle();
		assertFalse(shown(slot(0), R.id.app_delete));

		slot(0).performLongClick();
		// A click on a fixed target also ends delete mode, with no idle needed.
		target("Camera").performClick();
		assertFalse(shown(slot(0), R.id.app_delete));
	}

	@Test
	public void aSlotsDialerRouteFollowsTheAppNowInIt() {
		// The dialer key has the form package/class, so the split gives the package and class to
		// install.
		String[] dialer = AppIconData.GO_Dialer.split("/");
		install(dialer[0], dialer[1]);
		install("b.app", "b.app.Beta");
		store(dialer[1], "b.app.Beta");
		showLockScreen();
		slot(0).performClick();
		assertEquals(Intent.ACTION_DIAL, unlockIntent().getAction());

		slot(0).performLongClick();
		slot(0).findViewById(R.id.app_delete).performClick();
		// After the dialer is deleted, Beta fills slot 0 and unlocks to its own component, so the
		// dial route belongs to the app and not to the slot. Slot 1 is now empty and opens the app
		// list.
		slot(0).performClick();
		assertEquals("b.app/b.app.Beta", unlockIntent().getComponent().flattenToString());
		slot(1).performClick();
		assertEquals(AppListMultiple.class.getName(),
				shadowOf((Application) context()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void roleMenuOpensClosesAndShowsTheChosenRole() {
		showLockScreen();
		ChoiceView menu = (ChoiceView) mRoot.getChildAt(3);
		GraphView graph = (GraphView) mRoot.getChildAt(1);
		// GraphView starts with the male image, so this first pixel is checked against litleman.
		int male = pixel(graph.getDrawable());

		menu.findViewById(110).performClick();
		assertEquals(View.VISIBLE, menu.findViewById(112).getVisibility());
		menu.findViewById(112).performClick();
		int female = pixel(graph.getDrawable());
		menu.findViewById(113).performClick();
		int animal = pixel(graph.getDrawable());
		// Each role pixel is compared with the same resource decoded through Global.getDrawable.
		assertEquals(pixel(Global.getDrawable(context(), "litlefemale")), female);
		assertEquals(pixel(Global.getDrawable(context(), "litleanimal")), animal);
		assertEquals(pixel(Global.getDrawable(context(), "litleman")), male);

		menu.findViewById(109).performClick();
		assertEquals(View.GONE, menu.findViewById(112).getVisibility());
	}

	@Test
	public void aThemedAppShowsTheThemesIconInsteadOfItsOwn() {
		install("com.android.camera", "com.android.camera.Camera");
		store("com.android.camera.Camera");
		showLockScreen();
		Bitmap icon = ((BitmapDrawable) ((ImageView) slot(0).findViewById(R.id.app_icon)).getDrawable()).getBitmap();
		// The theme has its own "camera" drawable, and the slot shows that image pixel for pixel
		// instead of the app's icon.
		assertTrue(icon.sameAs(((BitmapDrawable) Global.getDrawable(context(), "camera")).getBitmap()));
	}
}
