package com.obvifen.x3dgame.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Takes a photo (request 1001) or picks one from the library (request 1002) and hands the image's
 * file path to the game as GameMain.OnImagePicked.
 */
public class ImagePickerHelper {
	private static final String TAG = "ImagePickerHelper";
	static final int REQUEST_CAMERA = 1001;
	static final int REQUEST_LIBRARY = 1002;
	private static Activity mActivity = null;

	public static void init(Activity activity) {
		mActivity = activity;
	}

	public static void openCamera() {
		openCamera(mActivity);
	}

	public static void openPhotoLibrary() {
		openPhotoLibrary(mActivity);
	}

	static void openCamera(Activity from) {
		from.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
	}

	static void openPhotoLibrary(Activity from) {
		from.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
				REQUEST_LIBRARY);
	}

	/**
	 * The photo comes as the camera's bitmap, the library's pick as a content uri; either is saved
	 * into the app's pictures folder. A cancelled or empty result sends nothing.
	 */
	public static void onPickFinish(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null) {
			Log.d(TAG, "pick " + requestCode + " ended without an image");
			return;
		}
		File dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null)
			dir = mActivity.getFilesDir();
		dir.mkdirs();
		File file = new File(dir, "picked_" + System.currentTimeMillis() + ".jpg");
		try {
			OutputStream out = new FileOutputStream(file);
			if (requestCode == REQUEST_CAMERA) {
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} else {
				Unity3DHelper.copy(mActivity.getContentResolver().openInputStream(data.getData()), out);
			}
			out.close();
		} catch (Exception e) {
			Log.e(TAG, "saving the picked image failed: " + e);
			return;
		}
		UnityPlayer.UnitySendMessage("GameMain", "OnImagePicked", file.getAbsolutePath());
	}

	/**
	 * Decodes srcFilePath at 1/sampleSize of its size, lays it on color where it is transparent,
	 * and writes it to destFilePath as a JPEG of that quality. Answers whether it did.
	 */
	public static boolean resizeJpegImage(String srcFilePath, String destFilePath, int sampleSize, int quality,
			int color) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		Bitmap src = BitmapFactory.decodeFile(srcFilePath, options);
		if (src == null)
			return false;
		Bitmap dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dest);
		canvas.drawColor(color);
		canvas.drawBitmap(src, 0, 0, null);
		try {
			OutputStream out = new FileOutputStream(destFilePath);
			boolean done = dest.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.close();
			return done;
		} catch (Exception e) {
			Log.e(TAG, "resize " + srcFilePath + " failed: " + e);
			return false;
		}
	}
}
