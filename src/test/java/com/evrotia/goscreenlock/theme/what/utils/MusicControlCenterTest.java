/*
 * Checks MusicControlCenter as a receiver of player broadcasts and as a sender of playback
 * commands. Before each test the center is registered on the application context with a listener
 * that collects every bean it is told about. Afterwards the center is unregistered and
 * RootView.mMusicMode is set back to MODE_DEFAULT, because the sending methods read that static
 * and a changed mode would carry into later tests. Sent commands are read from the broadcasts the
 * shadow application records.
 */
package com.evrotia.goscreenlock.theme.what.utils;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.evrotia.goscreenlock.theme.what.view.RootView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.evrotia.goscreenlock.theme.what.Apps.context;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicControlCenterTest {

	private MusicControlCenter mCenter = new MusicControlCenter();
	private List<MusicInfoBean> mHeard = new ArrayList<MusicInfoBean>();

	@Before
	public void listen() {
		mCenter.registerReceiver(context());
		mCenter.setMusicInfoUpdateListener(new MusicInfoListener() {
			public void notifyMusicInfoChanged(MusicInfoBean bean) {
				mHeard.add(bean);
			}
		});
	}

	@After
	public void resetMode() {
		context().unregisterReceiver(mCenter);
		RootView.mMusicMode = DBUtils.MODE_DEFAULT;
	}

	private void broadcast(Intent intent) {
		context().sendBroadcast(intent);
		// Broadcasts are delivered on the main looper, so idling it makes the receiver run before
		// the assertions.
		shadowOf(context().getMainLooper()).idle();
	}

	private List<Intent> sent() {
		return shadowOf((Application) context()).getBroadcastIntents();
	}

	@Test
	public void aPlayersTrackBroadcastReachesTheListener() {
		broadcast(new Intent("com.android.music.metachanged").putExtra("track", "Song").putExtra("artist", "Singer"));
		assertEquals(1, mHeard.size());
		assertEquals("Song", mHeard.get(0).getTrack());
		assertEquals("Singer", mHeard.get(0).getArtist());
	}

	@Test
	public void onlyKnownPlayersWithTheirDataGiveABeanAndOtherBroadcastsKeepIt() {
		Bundle track = new Bundle();
		track.putString("title", "Amp song");
		// This player sends its track as a Bundle whose "title" string becomes the bean's track.
		broadcast(new Intent("com.maxmpz.audioplayer.TRACK_CHANGED").putExtra("track", track));
		// The same action without its extra and an action the center does not handle both leave
		// the current bean in place, so the listener hears only once.
		broadcast(new Intent("com.maxmpz.audioplayer.TRACK_CHANGED"));
		broadcast(new Intent("musicPlayer.service.updateMediaInfo").putExtra("track", "Song"));
		assertEquals("Amp song", mCenter.getCurMusicInfo().getTrack());
		assertEquals(1, mHeard.size());
	}

	@Test
	public void evenModesSendTheServiceCommand() {
		// Under the default mode each call sends a musicservicecommand broadcast; play maps to
		// "togglepause".
		MusicControlCenter.play(context());
		MusicControlCenter.pause(context());
		MusicControlCenter.next(context());
		MusicControlCenter.previous(context());
		List<String> commands = new ArrayList<String>();
		for (Intent intent : sent()) {
			assertEquals("com.android.music.musicservicecommand", intent.getAction());
			commands.add(intent.getStringExtra("command"));
		}
		assertEquals(asList("togglepause", "pause", "next", "previous"), commands);
	}

	@Test
	public void oddModesSendTheMediaButtonPair() {
		// Under MODE_BASKETBALL the center sends media-button broadcasts instead of the service
		// command.
		RootView.mMusicMode = DBUtils.MODE_BASKETBALL;
		MusicControlCenter.next(context());
		// Only next was called, so exactly two broadcasts are recorded, and both carry
		// KEYCODE_MEDIA_NEXT.
		assertEquals(2, sent().size());
		for (Intent intent : sent()) {
			assertEquals(Intent.ACTION_MEDIA_BUTTON, intent.getAction());
			KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, key.getKeyCode());
		}
	}
}
