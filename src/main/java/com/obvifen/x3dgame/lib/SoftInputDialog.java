/*
 * Shows a bottom-anchored dialog holding an invisible EditText so the soft keyboard can collect
 * text; the text is pushed into qdKeyBoardHelper's singleton on every edit and again when input
 * ends. The constructor builds the view, sizes the window to half the screen height, configures
 * the field from the caller's input options and marks qdKeyBoardHelper active. BACK, from the
 * field or the dialog, and the IME DONE action both go through reportStrAndHide, which sets the
 * static done flag and dismisses the dialog held in qdKeyBoardHelper. Cancelling only clears the
 * active flag, and regaining window focus reshows the keyboard and resets done.
 */
package com.obvifen.x3dgame.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SoftInputDialog extends Dialog implements TextWatcher {
	private Context mContext = null;

	/**
	 * Static, so shared by all dialogs: set by reportStrAndHide and cleared whenever the field
	 * regains window focus.
	 */
	private static boolean done = false;
	/**
	 * Touched only by IsActive and SetActive; the dialog's own code updates
	 * qdKeyBoardHelper.mactive instead.
	 */
	private static boolean active = false;

	/**
	 * Fixed ids assigned by hand so the field can be found again with findViewById.
	 */
	private static final class id {
		private static final int txtInput = 0x3f050001;
		private static final int okButton = 0x3f050002;
	};

	public String mtext = "";

	public static boolean IsActive() {
		return active;
	}

	public static void SetActive(boolean isActive) {
		active = isActive;
	}

	public static boolean IsDone() {
		return done;
	}

	private int convertInputType(
			int inputType,
			boolean suggestion,
			boolean multiline,
			boolean password) {
		// inputType 0..7 selects a base class from inputClass; other values add no class
		int nKeyboardType = 0;
		// Flags are ORed onto the class chosen below; e.g. inputType 4 with password gives 0x0002
		// | 0x0080 = 0x0082.
		nKeyboardType |= suggestion ? 0x8000 : 0;
		nKeyboardType |= multiline ? 0x20000 : 0;
		nKeyboardType |= password ? 0x0080 : 0;
		int inputClass[] =
				{ 1,// TYPE_CLASS_TEXT
						0x0001 | 0x4000,// TYPE_CLASS_TEXT|TYPE_TEXT_FLAG_CAP_SENTENCES
						0x0002 | 0x3000,// TYPE_CLASS_NUMBER|TYPE_NUMBER_FLAG_SIGNED|TYPE_NUMBER_FLAG_DECIMAL
						0x0011,// TYPE_CLASS_TEXT|TYPE_TEXT_VARIATION_URI
						0x0002,// TYPE_CLASS_NUMBER
						0x0003,// TYPE_CLASS_PHONE
						0x0001 | 0x0060,// TYPE_CLASS_TEXT|TYPE_TEXT_VARIATION_PERSON_NAME
						0x0001 | 0x0020,// TYPE_CLASS_TEXT|TYPE_TEXT_VARIATION_EMAIL_ADDRESS
				};
		nKeyboardType |= ((inputType >= 0 && inputType <= 7) ? inputClass[inputType]
				: 0);
		return nKeyboardType;
	}

	/**
	 * Returns the trimmed field text, or null when the field is not found.
	 */
	private String getSoftInputStr() {
		EditText edView = (EditText) SoftInputDialog.this
				.findViewById(id.txtInput);
		if (edView != null) {
			return edView.getText().toString().trim();
		}
		return null;
	}

	/**
	 * The callback argument is not read; BACK and DONE both store the text, set the done flag,
	 * clear the active flag and dismiss the current dialog.
	 */
	private void reportStrAndHide(String str, boolean callback) {
		done = true;
		qdKeyBoardHelper.mactive = false;
		qdKeyBoardHelper.getInstance().SetText(str);
		if (qdKeyBoardHelper.mSoftInputDialog != null) {
			qdKeyBoardHelper.mSoftInputDialog.dismiss();
			qdKeyBoardHelper.mSoftInputDialog = null;
		}
	}

	public SoftInputDialog(
			final Context context,
			String text,
			int inputMode,
			boolean suggestion,
			boolean multiline,
			boolean password,
			boolean neverLocalStore,
			String hintText) {
		super(context);

		mContext = context;
		// Window features such as no-title are requested before setContentView, as Dialog
		// requires.
		this.getWindow().setGravity(Gravity.BOTTOM);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(createSoftInputView());
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// E.g. a display 1920 pixels tall gives a window 960 pixels tall.
		lp.height = (int) (dm.heightPixels * 0.5);
		window.setAttributes(lp);
		// Clearing the dim flag keeps the content behind the dialog fully visible.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		EditText edView = (EditText) findViewById(id.txtInput);
		setupTextInput(edView, text, inputMode, suggestion, multiline,
				password, neverLocalStore, hintText);


		edView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Keeps the keyboard shown whenever the field takes focus.
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});
		qdKeyBoardHelper.mactive = true;
		// Cancel only clears the active flag; unlike BACK and DONE, it neither stores the text nor
		// sets done.
		this.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				qdKeyBoardHelper.mactive = false;
			}
		});
	}

	protected View createSoftInputView() {
		LinearLayout ll = new LinearLayout(getContext());
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.BOTTOM);
		ll.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		EditText edView = new EditText(mContext) {
			@Override
			public boolean onKeyPreIme(int keyCode, KeyEvent event) {
				// BACK reports the text and hides the dialog but still falls through to the
				// default handling; SEARCH is consumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					reportStrAndHide(getSoftInputStr(), true);
				}
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				} else {
					return super.onKeyPreIme(keyCode, event);
				}
			}

			@Override
			public void onWindowFocusChanged(boolean hasWindowFocus) {
				super.onWindowFocusChanged(hasWindowFocus);
				// Each time the field regains window focus, the keyboard is requested again and
				// done returns to false, starting a new input session.
				if (hasWindowFocus) {
					InputMethodManager ims = (InputMethodManager) SoftInputDialog.this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					ims.showSoftInput(this, 0);
					done = false;
					qdKeyBoardHelper.mactive = true;
				}
			}

		};
		edView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// the input field is kept fully transparent
		edView.setBackground(null);
		edView.setBackgroundColor(Color.WHITE);
		edView.setTextColor(Color.TRANSPARENT);
		edView.setCursorVisible(false);
		edView.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
		edView.setAlpha(0);
		edView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		edView.setHintTextColor(Color.TRANSPARENT);
		edView.setId(id.txtInput);
		ll.addView(edView);
		edView = (EditText) ll.findViewById(id.txtInput);
		edView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					reportStrAndHide(getSoftInputStr(), false);
				}
				// Returning false lets the editor also run its default handling of the action.
				return false;
			}
		});
		return ll;
	}

	private void setupTextInput(
			EditText edView,
			String text,
			int inputMode,
			boolean suggestion,
			boolean multiline,
			boolean password,
			boolean neverLocalStore,
			String hintText) {

		// No-extract-UI keeps the keyboard from opening its own full-screen editor, which would
		// show the text this field hides.
		edView.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		edView.setText(text);
		edView.setHint(hintText);
		edView.setInputType(convertInputType(inputMode, suggestion, multiline, password));
		edView.addTextChangedListener(this);
		edView.setSelected(false);
		// text must not be null, since its length places the cursor at the end.
		edView.setSelection(text.length());

		int inputType = edView.getInputType();
		// Setting a key listener resets the input type, so the type computed above is saved and
		// then reapplied with setRawInputType.
		edView.setKeyListener(TextKeyListener.getInstance());
		edView.setRawInputType(inputType);
		edView.setClickable(true);
	}

	public void onBackPressed() {
		reportStrAndHide(getSoftInputStr(), true);
	}

	public String GetText() {
		return mtext;
	}

	/**
	 * Only updates mtext; setSoftInputStr is the one that also changes the field.
	 */
	public void SetText(String str) {
		mtext = str;
	}

	public void setSoftInputStr(String str) {
		EditText edView = (EditText) SoftInputDialog.this
				.findViewById(id.txtInput);
		if (edView != null) {
			mtext = str;
			edView.setText(str);
			edView.setSelection(str.length());
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every edit is forwarded at once, so qdKeyBoardHelper holds the current text even before
		// BACK or DONE.
		qdKeyBoardHelper.getInstance().SetText(s.toString());
	}
}
