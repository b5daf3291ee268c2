package com.obvifen.x3dgame.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The screen TakePhoto starts: extra "type" "camera" takes a photo, any other type picks one from
 * the library. The result goes to ImagePickerHelper, then the screen closes.
 */
public class ImagePicker extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			return;
		if ("camera".equals(getIntent().getStringExtra("type")))
			ImagePickerHelper.openCamera(this);
		else
			ImagePickerHelper.openPhotoLibrary(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ImagePickerHelper.onPickFinish(requestCode, resultCode, data);
		finish();
	}
}
