package com.obvifen.x3dgame.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The game's soft keyboard: opens SoftInputDialog and keeps the text it gives back.
 */
public class qdKeyBoardHelper {
	private static qdKeyBoardHelper instance = new qdKeyBoardHelper();
	public static boolean mactive = false;
	public static SoftInputDialog mSoftInputDialog = null;
	/** The input methods the game allows, as set through SetInputMethod. */
	public String inputmethod_list = "";
	private Activity mActivity = null;
	private String mText = "";

	public static qdKeyBoardHelper getInstance() {
		return instance;
	}

	public void init(Context context) {
		// The context must be an Activity, or the cast throws.
		mActivity = (Activity) context;
	}

	/**
	 * qdkeyboardtype picks the input class (see SoftInputDialog). maxLength, useTextfield and
	 * useNumbersPunctuation have no counterpart on the dialog.
	 */
	public void qdKeyBoardOpen(final String defaultText, int maxLength, final boolean multiLine,
			final boolean passwordInput, boolean useTextfield, boolean useNumbersPunctuation, final String hint,
			final int qdkeyboardtype) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Only one dialog stays open: a new open replaces the old one.
				if (mSoftInputDialog != null)
					mSoftInputDialog.dismiss();
				// GetText answers defaultText until the dialog reports an edit.
				mText = defaultText;
				mSoftInputDialog = new SoftInputDialog(mActivity, defaultText, qdkeyboardtype, false, multiLine,
						passwordInput, false, hint);
				mSoftInputDialog.show();
			}
		});
	}

	/**
	 * Called by the dialog on each edit, and by the game; a text from the game also goes into the
	 * open dialog.
	 */
	public void SetText(final String text) {
		mText = text;
		// Read once, so a dismiss on the UI thread in the meantime does not change which dialog is
		// touched.
		final SoftInputDialog dialog = mSoftInputDialog;
		if (dialog == null || text == null)
			return;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				EditText edit = findEditText(dialog.getWindow().getDecorView());
				// An edit from the dialog itself reports the text its field already holds, so that
				// text is not written back.
				if (edit != null && !text.equals(edit.getText().toString()))
					dialog.setSoftInputStr(text);
			}
		});
	}

	public String GetText() {
		return mText;
	}

	/**
	 * Setting it inactive closes the open dialog.
	 */
	public void SetActive(boolean active) {
		mactive = active;
		// true only sets the flag. Opening a dialog is left to qdKeyBoardOpen.
		if (active)
			return;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (mSoftInputDialog != null) {
					mSoftInputDialog.dismiss();
					mSoftInputDialog = null;
				}
			}
		});
	}

	public boolean IsActive() {
		return mactive;
	}

	/**
	 * How much of the window the soft keyboard covers, in pixels.
	 */
	public int GetHeight() {
		View decor = mActivity.getWindow().getDecorView();
		Rect visible = new Rect();
		decor.getWindowVisibleDisplayFrame(visible);
		// Root height minus the bottom of the visible frame: 1920 - 1100 = 820 px, and never below
		// 0.
		return Math.max(0, decor.getRootView().getHeight() - visible.bottom);
	}

	private static EditText findEditText(View view) {
		// Depth-first search; the first EditText found wins.
		if (view instanceof EditText)
			return (EditText) view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				EditText found = findEditText(group.getChildAt(i));
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
