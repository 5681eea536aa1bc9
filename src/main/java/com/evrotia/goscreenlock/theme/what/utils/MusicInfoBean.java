/*
 * Holds one song's track, artist and album strings, all null until set; isEmpty checks only the
 * track.
 */
package com.evrotia.goscreenlock.theme.what.utils;

public class MusicInfoBean {
	
	private String mArtist = null;
	private String mAlbum = null;
	private String	mTrack = null;

	/**
	 * 设置artist
	 */
	public void setArtist(String artist) {
		mArtist = artist;
	}

	/**
	 * 获取artist
	 */
	public String getArtist() {
		return mArtist;
	}

	/**
	 * 设置album
	 */
	public void setAlbum(String album) {
		mAlbum = album;
	}

	/**
	 * 获取album
	 */
	public String getAlbum() {
		return mAlbum;
	}
	
	/**
	 * 设置track
	 */
	public void setTrack(String track) {
		mTrack = track;
	}

	/**
	 * 获取track
	 */
	public String getTrack() {
		return mTrack;
	}
	
	/**
	 * True while the track is null, even if artist or album are set; beans built by getMusicBean
	 * always have a track.
	 */
	public boolean isEmpty(){
		return mTrack == null;
	}
}
