/*
 * Tracks the song playing in several music players and sends them playback commands. After
 * registerReceiver runs, each matching broadcast reaches onReceive, which asks getMusicBean to
 * read a title and artist from that player's extras. A result with a title replaces the stored
 * bean and goes to every listener in the order the listeners were added. The static play, pause,
 * next and previous calls go through sendMusicControlMsg, which uses RootView.mMusicMode to choose
 * between media-button key events and a music-service command broadcast. The stored bean starts
 * empty, so getCurMusicInfo returns a bean whose isEmpty is true until the first broadcast with a
 * title.
 */
package com.evrotia.goscreenlock.theme.what.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.evrotia.goscreenlock.theme.what.view.RootView;

import java.util.ArrayList;

/**
 * Receives track-change broadcasts from several players and sends play controls to them.
 * Registration happens only through registerReceiver, and the caller must unregister this receiver.
 */
public class MusicControlCenter extends BroadcastReceiver{

	private static String MEDIA_BUTTON_ACTION = "android.intent.action.MEDIA_BUTTON";
	private static String MEDIA_SERVICECMD 	= "com.android.music.musicservicecommand";
	private static String MEDIA_BUTTON_ACTION_COMMAND = "command";
	private static final String MUSIC_SONG_NAME = "track";
	/**
	 * Compared with RootView.mMusicMode % 2, where a remainder of 1 selects the media-button path
	 * in sendMusicControlMsg.
	 */
	public static int  MEDIA_BUTTON_CONTROL_TYPE = 1;
	public static int  MEDIA_BROADCAST_CONTROL_TYPE = 2;
	/**
	 * Both key events built in sendMusicControlMsg, the down event and the up event, carry these
	 * same fixed times and device id.
	 */
	private static long EVENT_DOWN_TIME = 0xffff;
	private static long EVENT_TIME = 0x107cf;
	private static int MACHINE_ID = 0xf8;
	
	/**
	 * Internal request codes that sendMusicControlMsg maps to a command word and a key code; any
	 * other value sends nothing.
	 */
	private static final int MUSIC_START 	 = 0;         //开始播放
	private static final int MUSIC_PAUSE 	 = 1;         //暂停播放
	private static final int MUSIC_NEXT 	     = 2;         //下一首
	private static final int MUSIC_PRE 	     = 3;		  //上一首
	
	private static final String MUSIC_LABEL        = "musicplay";
	
	/**
	 * Pause and toggle-pause share one key code, so on the media-button path play and pause send
	 * the same key and differ only in the command extra.
	 */
	private static final int MUSIC_COMMAND_PAUSE       	 = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
	private static final int MUSIC_COMMAND_TOGGLEPAUSE 	 = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;	
	private static final int MUSIC_COMMAND_NEXT     	 = KeyEvent.KEYCODE_MEDIA_NEXT;
	private static final int MUSIC_COMMAND_PRE    	     = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
	
	
	/**
	 * getMusicBean matches these as substrings of the broadcast action to decide how to read the
	 * title and artist.
	 */
	private static final String MEDIAPLAYER_BY_DEFAULT = "com.android.music";
	private static final String MEDIAPLAYER_BY_KKBOX = "com.skysoft.kkbox.android";
	private static final String MEDIAPLAYER_BY_TTPOD = "com.sds.android.ttpod";
	private static final String MEDIAPLAYER_BY_POWERAMP = "com.maxmpz.audioplayer";
	private static final String MEDIAPLAYER_BY_KUGOO = "com.kugou.android.music";
	
	
	/**
	 * Starts as an empty bean rather than null, so getCurMusicInfo never returns null.
	 */
	private MusicInfoBean mMusicInfoBean = null;
	/**
	 * Listeners are only ever added, so a listener added twice is notified twice for each change.
	 */
	private ArrayList<MusicInfoListener> mListenerArray = null;
	
	public MusicControlCenter(){
		mListenerArray = new ArrayList<MusicInfoListener>();
		mMusicInfoBean = new MusicInfoBean();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action != null){
			// A broadcast that yields no title keeps the last track.
			MusicInfoBean musicInfoBean = getMusicBean(intent);
			if(musicInfoBean != null){
				mMusicInfoBean = musicInfoBean;
				// Every listener gets the same bean object, which getCurMusicInfo also returns
				// afterwards.
				for (int i = 0; i < mListenerArray.size(); i++) {
					mListenerArray.get(i).notifyMusicInfoChanged(mMusicInfoBean);
				}
			}
		}
	}
	
	public void setMusicInfoUpdateListener(MusicInfoListener listener){
		mListenerArray.add(listener);
	}
	
	public MusicInfoBean getCurMusicInfo(){
		return mMusicInfoBean;
	}
	
	/**
	 * The three musicPlayer.service actions below match no branch in getMusicBean, so those
	 * broadcasts reach onReceive but never change the stored track.
	 */
	public void registerReceiver(Context context)
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.android.music.metachanged");
		intentFilter.addAction("com.android.music.queuechanged");
		intentFilter.addAction("com.android.music.playbackcomplete");
		intentFilter.addAction("com.android.music.playstatechanged");
		//酷狗
		intentFilter.addAction("com.kugou.android.music.metachanged");
		intentFilter.addAction("com.kugou.android.music.queuechanged");
		intentFilter.addAction("com.kugou.android.music.playbackcomplete");
		intentFilter.addAction("com.kugou.android.music.playstatechanged");
		
		intentFilter.addAction("musicPlayer.service.updateMediaInfo");
		intentFilter.addAction("musicPlayer.service.updatePlayInfo");
		intentFilter.addAction("musicPlayer.service.startUpdateStatus");
		
		//ttpod
		intentFilter.addAction( "com.sds.android.ttpod.playstatechanged");
		intentFilter.addAction("com.sds.android.ttpod.metachanged");
		
		//powerAmp
		intentFilter.addAction("com.maxmpz.audioplayer.TRACK_CHANGED");
	    intentFilter.addAction("com.maxmpz.audioplayer.AA_CHANGED");
		intentFilter.addAction("com.maxmpz.audioplayer.STATUS_CHANGED");
		intentFilter.addAction("com.maxmpz.audioplayer.PLAYING_MODE_CHANGED");
		//KKBOX
		intentFilter.addAction("com.skysoft.kkbox.android.ACTION_PLAYER_WIDGET_UPDATE");
		
		context.registerReceiver(this, intentFilter);	
	}
	
	
	public static void play(Context context){
	    sendMusicControlMsg(context, MUSIC_START);
	}
	
	public static void pause(Context context){
	    sendMusicControlMsg(context, MUSIC_PAUSE);
	}

	public static void next(Context context){
        sendMusicControlMsg(context, MUSIC_NEXT);
    }

    public static void previous(Context context){
        sendMusicControlMsg(context, MUSIC_PRE);
    }
	
	/**
	 * Asks AudioManager whether any music stream is active, so it reports playback from any app
	 * and not just the players handled here.
	 */
	public static boolean isMusicPlaying(Context context){
	    AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	    return audioManager.isMusicActive();
	}
	
	/**
	 * Returns null when no title is found, and onReceive uses that null to skip the update.
	 */
	private MusicInfoBean getMusicBean(Intent intent){
		MusicInfoBean bean = null;
		String action = intent.getAction();
		// 提取歌曲名和歌手。
		String songName = null;
		String songPlayer = null;
        try{
        	// Branches are tried in this order and the first prefix found in the action wins.
        	if(action.contains(MEDIAPLAYER_BY_DEFAULT)){
        		songName = intent.getStringExtra(MUSIC_SONG_NAME);
        		songPlayer = intent.getStringExtra("artist");
        	}else if(action.contains(MEDIAPLAYER_BY_KKBOX)){
        		songName = intent.getStringExtra("com.skysoft.kkbox.android.EXTRA_SONG_NAME");
				songPlayer = intent.getStringExtra("com.skysoft.kkbox.android.EXTRA_ARTIST_NAME");
        	}else if(action.contains(MEDIAPLAYER_BY_KUGOO)){
        		songName = intent.getStringExtra(MUSIC_SONG_NAME);
        		songPlayer = intent.getStringExtra("artist");
        	}else if(action.contains(MEDIAPLAYER_BY_POWERAMP)){
        	    // A missing track extra makes the next line throw; the catch below handles it and
        	    // leaves songName null.
        	    Bundle trackBundle = intent.getParcelableExtra("track");
        		songName = trackBundle.getString("title");
        		songPlayer = trackBundle.getString("artist");
        	}else if(action.contains(MEDIAPLAYER_BY_TTPOD)){
        		Bundle mediaItemBundle = intent.getParcelableExtra("com.sds.android.ttpod.bundle.mediaitem");
        		// A missing item bundle is skipped here instead of going through the catch block.
        		if(mediaItemBundle != null){
        			songName = mediaItemBundle.getString("title");
            		songPlayer = mediaItemBundle.getString("artist");
        		}
        	}

        }catch(Exception e){
            // An exception raised after the title was read falls through, and a bean is still
            // built from what was read.
            if(songName == null)
                return bean;
        }
        // Artist may be null; only the title decides whether a bean is made.
        if(songName != null){
        	bean = new MusicInfoBean();
        	bean.setTrack(songName);
        	bean.setArtist(songPlayer);
        }
        return bean;
	}
	
	private static void sendMusicControlMsg(Context context, int musicState){
        String command = null;
        int  commandNum = MUSIC_COMMAND_PAUSE;
        // An unknown musicState matches no case, which leaves command null so nothing is sent.
        switch(musicState){
            case MUSIC_START:
                command = "togglepause";
                commandNum = MUSIC_COMMAND_TOGGLEPAUSE;
                break;
            case MUSIC_PAUSE:
                command = "pause";
                commandNum = MUSIC_COMMAND_PAUSE;
                break;
            case MUSIC_NEXT:
                command = "next";
                commandNum = MUSIC_COMMAND_NEXT;
                break;
            case MUSIC_PRE:
                command = "previous";
                commandNum = MUSIC_COMMAND_PRE;
                break;
        }
        if(command != null){
           Log.i(MUSIC_LABEL, command);
            // Worked example: mMusicMode 3 gives 3 % 2 = 1 and sends key events. A value of 2
            // gives 0 and a negative odd value gives -1, and both of these take the
            // service-command path.
            if(RootView.mMusicMode % 2 == MEDIA_BUTTON_CONTROL_TYPE){
            	
            	
            	Intent mediaButtonIntent = new Intent(MEDIA_BUTTON_ACTION, null);
            	// The down event is broadcast before the next putExtra replaces it with the up
            	// event on the same Intent, so these steps must stay in this order.
            	mediaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(EVENT_DOWN_TIME, EVENT_TIME,KeyEvent.ACTION_DOWN, commandNum, 0, 0, MACHINE_ID, 226,KeyEvent.FLAG_FROM_SYSTEM));
                mediaButtonIntent.putExtra(MEDIA_BUTTON_ACTION_COMMAND, command);
                context.sendOrderedBroadcast(mediaButtonIntent, null);
                mediaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(EVENT_DOWN_TIME, EVENT_TIME,KeyEvent.ACTION_UP, commandNum, 0, 0, MACHINE_ID,	0, KeyEvent.FLAG_FROM_SYSTEM));
            	mediaButtonIntent.putExtra(MEDIA_BUTTON_ACTION_COMMAND, command);
                context.sendOrderedBroadcast(mediaButtonIntent, null);
            }else{
                // Broadcasts only the command word to the music service action, with no key event.
                Intent intent = new Intent(MEDIA_SERVICECMD);
                intent.putExtra(MEDIA_BUTTON_ACTION_COMMAND, command);
                context.sendBroadcast(intent);
            }
        }
    }
}
