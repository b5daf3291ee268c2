package com.obvifen.x3dgame.lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.Log;

/**
 * Records the microphone to a file and plays a recording back at a given speed.
 */
public class SoundRecorderHelper {
	private static final String TAG = "SoundRecorderHelper";
	private static MediaRecorder mRecorder = null;
	private static MediaPlayer mPlayer = null;

	/**
	 * Nothing to prepare: recording needs no context.
	 */
	public static void init(Context context) {
	}

	public static synchronized void startRecord(String path) {
		// Stops any recording and frees any player first, so at most one recorder or player
		// exists.
		endRecord();
		try {
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(path);
			// Source, format, encoder and file must all be set, in this order, before prepare.
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			Log.e(TAG, "startRecord " + path + " failed: " + e);
			mRecorder.release();
			mRecorder = null;
		}
	}

	/**
	 * Stops the recording and keeps its file.
	 */
	public static synchronized void stopRecord() {
		if (mRecorder == null)
			return;
		try {
			// stop throws when nothing was captured yet. The recorder is still released below.
			mRecorder.stop();
		} catch (RuntimeException e) {
			Log.e(TAG, "stopRecord failed: " + e);
		}
		mRecorder.release();
		mRecorder = null;
	}

	/**
	 * Ends whatever runs, recording or playback, and frees both.
	 */
	public static synchronized void endRecord() {
		stopRecord();
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	/**
	 * speed is a factor, "1" for normal; it needs Android 6 and is ignored before.
	 */
	public static synchronized void playRecord(String filePath, String speed) {
		endRecord();
		try {
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(filePath);
			mPlayer.prepare();
			// The speed is parsed only here. A string that does not parse ends playback through
			// the catch.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(Float.parseFloat(speed)));
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					// Frees the player as soon as playback ends.
					endRecord();
				}
			});
			mPlayer.start();
		} catch (Exception e) {
			Log.e(TAG, "playRecord " + filePath + " failed: " + e);
			endRecord();
		}
	}
}
