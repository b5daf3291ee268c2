/*
 * Drives the game's soft-keyboard bridge and its input-method queries through a launched activity
 * under Robolectric. The first test walks three keyboard sessions, closed in turn by the Done
 * action, the back key and the game's own call, and checks the text and active state the game
 * reports at each step. The second seeds the secure setting that names the default input method
 * and reads it back through CallPlatformFunc.
 */
package com.obvifen.x3dgame;

import static com.obvifen.x3dgame.GameTestSupport.*;
import static org.junit.Assert.*;

import android.provider.Settings;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.obvifen.x3dgame.lib.SoftInputDialog;
import com.obvifen.x3dgame.lib.qdKeyBoardHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
	@Test
	public void softInputShowsTypesAndReportsTheText() {
		X3DGameActivity game = launch().get();
		// The first argument is the starting text and the last picks the input type; with 0 the
		// field is plain text, as asserted below.
		game.showSoftInput("hero", 12, false, false, true, false, "name", 0);
		SoftInputDialog dialog = (SoftInputDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		EditText edit = findView(dialog.getWindow().getDecorView(), EditText.class);
		assertEquals("hero", edit.getText().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT, edit.getInputType());
		assertTrue(game.qdkeyboardIsActive());
		edit.setText("hero2 ");
		// While the dialog is open the game reads the field live, trailing space included.
		assertEquals("hero2 ", game.qdkeyboardGetText());
		game.qdkeyboardSetText("king");
		assertEquals("king", edit.getText().toString());
		// Done closes the dialog and clears the active flag but keeps the last text.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertFalse(dialog.isShowing());
		assertFalse(game.qdkeyboardIsActive());
		assertEquals("king", game.qdkeyboardGetText());
		assertEquals(0, game.qdKeyboardGetHeight());

		game.showSoftInput("", 6, false, true, true, false, "pin", 2);
		dialog = (SoftInputDialog) ShadowDialog.getLatestDialog();
		edit = findView(dialog.getWindow().getDecorView(), EditText.class);
		// The flags and type passed in this second call must yield exactly this input type, so any
		// change to how showSoftInput maps its arguments shows up here.
		assertEquals(0x3082, edit.getInputType());
		edit.setText(" 1234 ");
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());
		// Closing with back stores the text trimmed: " 1234 " is read back as "1234".
		assertEquals("1234", game.qdkeyboardGetText());

		game.showSoftInput("x", 6, true, false, true, false, "", 0);
		dialog = (SoftInputDialog) ShadowDialog.getLatestDialog();
		// The game can also close the dialog from its own side.
		game.qdkeyboardSetActive(false);
		assertFalse(dialog.isShowing());
		assertFalse(game.qdkeyboardIsActive());
	}

	@Test
	public void inputMethodIsReadAndSet() {
		X3DGameActivity game = launch().get();
		// The setting holds a flattened component name, package then class after the slash;
		// GetInputMethod returns only the package part.
		Settings.Secure.putString(game.getContentResolver(), "default_input_method",
				"com.example.ime/.PinyinIME");
		assertEquals("com.example.ime", game.CallPlatformFunc("GetInputMethod", "", ""));
		assertEquals("yes", game.CallPlatformFunc("SetInputMethod", "com.example.ime", ""));
		assertEquals("com.example.ime", qdKeyBoardHelper.getInstance().inputmethod_list);
	}
}
