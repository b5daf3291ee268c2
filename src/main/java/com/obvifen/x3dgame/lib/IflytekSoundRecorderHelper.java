package com.obvifen.x3dgame.lib;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;

/**
 * Records voice messages to the path set by SetPath: AMR with the OpenCORE encoder when
 * isUseOpencore is set, else AAC.
 */
public class IflytekSoundRecorderHelper {
	private static final String TAG = "IflytekSoundRecorder";
	public static boolean isUseOpencore = false;
	private static String mPath = null;
	private static MediaRecorder mRecorder = null;

	/**
	 * Nothing to prepare: recording needs no context.
	 */
	public static void init(Context context) {
	}

	public static void SetPath(String path) {
		mPath = path;
	}

	public static synchronized void VoiceStart() {
		release();
		try {
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			if (isUseOpencore) {
				mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			} else {
				mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			}
			mRecorder.setOutputFile(mPath);
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			Log.e(TAG, "VoiceStart " + mPath + " failed: " + e);
			release();
		}
	}

	/**
	 * Ends the recording and keeps the file.
	 */
	public static synchronized void VoiceStop() {
		release();
	}

	/**
	 * Ends the recording and deletes the file.
	 */
	public static synchronized void VoiceCancel() {
		release();
		if (mPath != null)
			new File(mPath).delete();
	}

	private static void release() {
		if (mRecorder == null)
			return;
		try {
			mRecorder.stop();
		} catch (RuntimeException e) {
			Log.e(TAG, "stop failed: " + e);
		}
		mRecorder.release();
		mRecorder = null;
	}
}
