/*
 * Robolectric tests with native graphics that check how TimeView turns a time string into a list
 * of image indices and symbol bitmaps, how wide it measures, and whether drawing it sets any
 * pixel. Helpers build the clock as the theme does and read its private fields by reflection. They
 * also wrap the app context so resource lookups can hide chosen images or map per-position digit
 * names onto the plain digits. One test swaps the default time zone and puts it back in a finally
 * block.
 */
package com.evrotia.goscreenlock.theme.what.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.evrotia.goscreenlock.theme.what.utils.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static com.evrotia.goscreenlock.theme.what.Apps.context;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeViewTest {

	/** The theme's clock, as RootView makes it. */
	private static TimeView clock(int time24) {
		// As the tests use it, a third argument of 1 gives a 24-hour clock and 0 a 12-hour clock.
		TimeView clock = new TimeView(context(), "time", time24);
		clock.setTimeFormat("HH:MM A");
		return clock;
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(TimeView clock, String name) throws Exception {
		Field field = TimeView.class.getDeclaredField(name);
		// The fields are private, and getDeclaredField finds only fields declared on TimeView
		// itself.
		field.setAccessible(true);
		return (T) field.get(clock);
	}

	private static Bitmap image(String name) {
		return ((BitmapDrawable) Global.getDrawable(context(), name)).getBitmap();
	}

	/** The theme "time" with digit sets time_h1_0 to time_m2_9, shown as the plain digits, and without the named images. */
	private static Context themeWithDigitSetsWithout(final List<String> missing) {
		Resources base = context().getResources();
		final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
			@Override
			public int getIdentifier(String name, String type, String pkg) {
				// Returning 0 makes a listed name look absent. Other names are mapped onto the
				// plain digits, so "time_h1_0" becomes "time_0", while "time_dot" has no set part
				// and stays unchanged.
				return missing.contains(name) ? 0 : super.getIdentifier(name.replaceAll("_[hm][12]_", "_"), type, pkg);
			}
		};
		// Only getResources is overridden; every other call goes to the app context.
		return new ContextWrapper(context()) {
			@Override
			public Resources getResources() {
				return resources;
			}
		};
	}

	/** Whether drawing the measured clock leaves any pixel set. */
	private static boolean draws(TimeView clock) {
		// A measure spec of 0 is UNSPECIFIED with size 0, so the view picks its own size.
		clock.measure(0, 0);
		clock.layout(0, 0, clock.getMeasuredWidth(), clock.getMeasuredHeight());
		Bitmap drawn = Bitmap.createBitmap(clock.getMeasuredWidth(), clock.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		clock.draw(new Canvas(drawn));
		// A new ARGB_8888 bitmap starts fully transparent, so matching an untouched one of the
		// same size means nothing was drawn.
		return !drawn.sameAs(Bitmap.createBitmap(drawn.getWidth(), drawn.getHeight(), Bitmap.Config.ARGB_8888));
	}

	/** Digits 0-9 are the plain images, 30 the dot, 60 AM and 61 PM. */
	private static List<Integer> images(TimeView clock) throws Exception {
		return field(clock, "mDrawImgIDList");
	}

	@Test
	public void themeImagesSpellA12HourTimeWithPmAndA24HourTime() throws Exception {
		TimeView twelve = clock(0);
		twelve.setTime("09:45 PM");
		// The hours 0 and 9, dot 30, minutes 4 and 5, then 61 for PM.
		assertEquals(asList(0, 9, 30, 4, 5, 61), images(twelve));
		List<Bitmap> symbols = field(twelve, "mBitmapSymbolList");
		assertTrue(symbols.get(1).sameAs(image("time_pm")));

		TimeView twentyFour = clock(1);
		twentyFour.setTime("21:07");
		assertEquals(asList(2, 1, 30, 0, 7), images(twentyFour));
		// A 24-hour time has no AM/PM symbol, so the width is four digits plus one dot.
		assertEquals(4 * image("time_0").getWidth() + image("time_dot").getWidth(), twentyFour.getViewWidth());
	}

	@Test
	public void withoutItsDotOrAmPmImageAThemeStillDrawsItsDigitSets() throws Exception {
		TimeView noDot = new TimeView(themeWithDigitSetsWithout(asList("time_dot")), "time", 0);
		noDot.setTimeFormat("HH:MM A");
		noDot.setTime("09:45 AM");
		// The expected values follow set number times ten plus digit: h1 "0" is 10, h2 "9" is 29,
		// m1 "4" is 44, m2 "5" is 55. No dot index 30 appears.
		assertEquals(asList(10, 29, 44, 55, 60), images(noDot));
		assertTrue(draws(noDot));

		TimeView noAmPm = new TimeView(themeWithDigitSetsWithout(asList("time_am", "time_pm")), "time", 0);
		noAmPm.setTimeFormat("HH:MM A");
		noAmPm.setTime("09:45 AM");
		// Here the dot stays and the AM index 60 is dropped.
		assertEquals(asList(10, 29, 30, 44, 55), images(noAmPm));
		assertTrue(draws(noAmPm));
	}

	@Test
	public void the24HourClockCountsTheMidnightHourAsZero() {
		// A zone where it is now 00:30, so the hour is 0 for the next half hour.
		long day = 24 * 3600 * 1000;
		// Worked example: at 10:00 UTC, offset = (0.5h - 10h) mod 24h = 14.5h. That is over half a
		// day, so -9.5h is used, keeping the zone within twelve hours of UTC.
		long offset = Math.floorMod(1800 * 1000 - System.currentTimeMillis(), day);
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(new SimpleTimeZone((int) (offset < day / 2 ? offset : offset - day), "00:30"));
		try {
			TimeView clock = clock(1);
			clock.setNowTime();
			// The message shows the actual time if the check fails.
			assertTrue(clock.getTime(), clock.getTime().startsWith("00:"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	@Config(qualifiers = "zh")
	public void chineseLocaleUsesTheChineseAmPmImages() throws Exception {
		TimeView clock = clock(0);
		clock.setTime("09:45 AM");
		assertEquals(60, (int) images(clock).get(5));
		List<Bitmap> symbols = field(clock, "mBitmapSymbolList");
		assertTrue(symbols.get(0).sameAs(image("time_am_cn")));
		assertTrue(symbols.get(1).sameAs(image("time_pm_cn")));
	}

	@Test
	public void withoutAnImageNameItMeasuresAndDrawsTextIn12And24HourTime() {
		for (String time : asList("09:45 PM", "21:41")) {
			// A null image name makes the clock draw text. The five-character "21:41" selects the
			// 24-hour mode.
			TimeView clock = new TimeView(context(), null, time.length() == 5 ? 1 : 0);
			clock.setFontSize(40);
			clock.setTime(time);
			assertTrue(time, draws(clock));
		}
	}
}
