/*
 * Exercises the game's media calls under Robolectric: adding a screenshot to the media store,
 * picking images from the camera and the photo library, resizing JPEGs, and recording and playing
 * voice. Results are read from the "object.method(message)" lines the game sends Unity, from
 * Robolectric shadows of MediaRecorder and MediaPlayer, and from the private static recorder and
 * player fields of the two recorder helpers, read by reflection. Two test doubles sit in the
 * class: a MediaPlayer shadow that keeps the playback speed and a media-store provider that
 * records inserted rows. A fresh game is launched before each test.
 */
package com.obvifen.x3dgame;

import static com.obvifen.x3dgame.GameTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.net.Uri;
import android.provider.MediaStore;

import com.obvifen.x3dgame.lib.IflytekSoundRecorderHelper;
import com.obvifen.x3dgame.lib.ImagePicker;
import com.obvifen.x3dgame.lib.SoundRecorderHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaTest.SpeedShadowMediaPlayer.class)
public class MediaTest {
	/** Keeps the playback speed, which Robolectric's own shadow drops. */
	@Implements(MediaPlayer.class)
	public static class SpeedShadowMediaPlayer extends ShadowMediaPlayer {
		/**
		 * Starts at normal speed; only setPlaybackParams changes it, and the recording test reads
		 * it through Shadow.extract.
		 */
		float speed = 1f;

		@Implementation
		protected void setPlaybackParams(PlaybackParams params) {
			speed = params.getSpeed();
		}
	}

	/**
	 * The media store of a device that still takes a file path (DATA), as the game's updatePhoto
	 * writes it; Robolectric's own media store refuses DATA.
	 */
	public static class PathMediaStore extends ContentProvider {
		/**
		 * Static so the test can read the rows whichever provider instance received them.
		 */
		static final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			// Ids follow the row count, so the first insert gets id 1.
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Nothing in these tests queries, deletes or updates, so these answer empty.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private X3DGameActivity game;

	@Before
	public void launchGame() {
		game = launch().get();
	}

	/**
	 * get(null) works only because the field read is static; it returns the helper's current
	 * object, which is null after release.
	 */
	private static Object field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	private String lastUnity() {
		List<String> messages = unity();
		// The newest message, where the game's last reply lands; this throws if Unity got nothing.
		return messages.get(messages.size() - 1);
	}

	@Test
	public void updatePhotoAddsTheFileToTheMediaStoreAndToasts() throws Exception {
		// Registers the path-taking provider under the media store's authority so updatePhoto's
		// insert lands in rows.
		Robolectric.setupContentProvider(PathMediaStore.class, MediaStore.AUTHORITY);
		// rows is static, so it is emptied before the test relies on rows.get(0).
		PathMediaStore.rows.clear();
		File missing = new File(game.getCacheDir(), "none.png");
		// A path that does not exist must add nothing to the store.
		game.updatePhoto(missing.getPath());
		assertTrue(PathMediaStore.rows.isEmpty());
		File shot = new File(game.getCacheDir(), "shot_1.png");
		// Copies a real image from the app's resources by a path relative to the working
		// directory, so the test must run from the module root.
		Files.copy(new File("src/main/res/drawable/push_icon.png").toPath(), shot.toPath());
		game.updatePhoto(shot.getPath());
		ContentValues row = PathMediaStore.rows.get(0);
		assertEquals(shot.getPath(), row.getAsString(MediaStore.Images.ImageColumns.DATA));
		// The title is the file name without its extension: shot_1.png gives shot_1.
		assertEquals("shot_1", row.getAsString(MediaStore.Images.ImageColumns.TITLE));
		assertEquals(shot.length(), (long) row.getAsLong(MediaStore.Images.ImageColumns.SIZE));
		assertEquals(game.getString(R.string.x3dgameactivity_screenshot), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickedImagesReachTheGame() throws Exception {
		// TakePhoto("camera") goes through ImagePicker rather than starting the camera directly.
		game.TakePhoto("camera");
		Intent start = shadowOf(game).getNextStartedActivity();
		assertEquals(ImagePicker.class.getName(), start.getComponent().getClassName());
		ImagePicker picker = Robolectric.buildActivity(ImagePicker.class, start).setup().get();
		Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A camera returns its picture as a Bitmap in the "data" extra; a 4×4 one is enough for
		// the picker to save a file.
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, photo);
		assertTrue(picker.isFinishing());
		// Cuts the path out of "GameMain.OnImagePicked(<path>)" by dropping the prefix and the
		// closing parenthesis.
		String path = lastUnity().substring("GameMain.OnImagePicked(".length(), lastUnity().length() - 1);
		assertTrue(new File(path).length() > 0);

		game.openPhotoLibrary();
		Intent library = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, library.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The resolver serves these four bytes for the picked Uri, so the file the game writes
		// must hold exactly them.
		shadowOf(game.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("jpeg".getBytes()));
		shadowOf(game).receiveResult(library, Activity.RESULT_OK, new Intent().setData(picked));
		path = lastUnity().substring("GameMain.OnImagePicked(".length(), lastUnity().length() - 1);
		assertEquals("jpeg", new String(Files.readAllBytes(new File(path).toPath())));

		int before = unity().size();
		game.openCamera();
		Intent cancelled = shadowOf(game).getNextStartedActivityForResult().intent;
		shadowOf(game).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
		// A cancelled result must send Unity nothing, so the message count stays the same.
		assertEquals(before, unity().size());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void resizeWritesASmallerJpeg() throws Exception {
		// This test runs in native graphics mode so compress and decodeFile work on real pixels.
		File src = new File(game.getCacheDir(), "big.jpg");
		Bitmap big = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		big.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(src);
		big.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		File dest = new File(game.getCacheDir(), "small.jpg");
		// A factor of 2 halves each side, 64×48 to 32×24, and the output must also come out
		// smaller than the quality-100 source.
		assertTrue(game.resizeJpegImage(src.getPath(), dest.getPath(), 2, 50, Color.WHITE));
		Bitmap small = BitmapFactory.decodeFile(dest.getPath());
		assertEquals(32, small.getWidth());
		assertEquals(24, small.getHeight());
		assertTrue(dest.length() < src.length());
		// A missing source gives false.
		assertFalse(game.resizeJpegImage(new File(game.getCacheDir(), "none.jpg").getPath(), dest.getPath(), 2, 50, 0));
	}

	@Test
	public void recordingsAreMadeStoppedAndPlayedAtTheirSpeed() throws Exception {
		String path = new File(game.getCacheDir(), "talk.amr").getPath();
		game.startRecord(path);
		// Reads the helper's static recorder right after start, before stopRecord clears the
		// field.
		ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field(SoundRecorderHelper.class, "mRecorder"));
		assertEquals(path, recorder.getOutputPath());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		game.stopRecord();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		// stopRecord releases the recorder and drops the reference.
		assertNull(field(SoundRecorderHelper.class, "mRecorder"));

		// ShadowMediaPlayer only plays a data source it has media info for; this registers the
		// recording as 1000 ms long.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The speed arrives as a string and must reach setPlaybackParams as 1.5.
		game.playRecord(path, "1.5");
		MediaPlayer player = (MediaPlayer) field(SoundRecorderHelper.class, "mPlayer");
		assertTrue(player.isPlaying());
		assertEquals(1.5f, ((SpeedShadowMediaPlayer) org.robolectric.shadow.api.Shadow.extract(player)).speed, 0);
		game.endRecord();
		assertNull(field(SoundRecorderHelper.class, "mPlayer"));
	}

	@Test
	public void voiceMessagesKeepOrDropTheirFileAndFollowTheCodec() throws Exception {
		File voice = new File(game.getCacheDir(), "voice.amr");
		game.VoiceSetPath(voice.getPath());
		game.SetVoiceUseOpencoreCodec(true);
		game.VoiceStart();
		ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field(IflytekSoundRecorderHelper.class, "mRecorder"));
		// With the opencore codec on, the voice helper records AMR_NB to the path set by
		// VoiceSetPath.
		assertEquals(MediaRecorder.AudioEncoder.AMR_NB, recorder.getAudioEncoder());
		assertEquals(voice.getPath(), recorder.getOutputPath());
		// The shadow recorder writes no file, so one is created here to see what VoiceStop and
		// VoiceCancel do with it.
		voice.createNewFile();
		game.VoiceStop();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		// VoiceStop keeps the file.
		assertTrue(voice.exists());

		game.SetVoiceUseOpencoreCodec(false);
		// The path set earlier still applies to this next recording.
		game.VoiceStart();
		recorder = shadowOf((MediaRecorder) field(IflytekSoundRecorderHelper.class, "mRecorder"));
		assertEquals(MediaRecorder.AudioEncoder.AAC, recorder.getAudioEncoder());
		game.VoiceCancel();
		// VoiceCancel deletes the recording's file.
		assertFalse(voice.exists());
	}
}
