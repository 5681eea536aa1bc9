/*
 * Callback that MusicControlCenter calls with each newly read song bean.
 */
package com.evrotia.goscreenlock.theme.what.utils;

public interface MusicInfoListener {
	void notifyMusicInfoChanged(MusicInfoBean bean);
}
