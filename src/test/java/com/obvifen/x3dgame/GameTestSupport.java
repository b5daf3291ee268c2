package com.obvifen.x3dgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Launches the game as Android does, with the push service bound, and reads what Unity got.
 */
public class GameTestSupport {
	public static ActivityController<X3DGameActivity> launch() {
		Application app = RuntimeEnvironment.getApplication();
		// The service is created and its binder registered before the activity, because setup()
		// runs onCreate through onResume, where the game binds, and the connection must receive
		// PushService's binder.
		PushService service = Robolectric.buildService(PushService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushService.class),
				service.onBind(null));
		// setup() drives create, start, postCreate, resume and visible, as a launch on a device
		// does.
		return Robolectric.buildActivity(X3DGameActivity.class).setup();
	}

	/** Every "object.method(message)" line the Unity stand-in logged, in order. */
	public static List<String> unity() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			messages.add(item.msg);
		return messages;
	}

	/** The first view of that type in the tree under view, or null. */
	public static <T> T findView(View view, Class<T> type) {
		// Depth first, the view itself before its children, so the first match in that order wins.
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = findView(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	public static String logs(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			text.append(item.msg).append('\n');
		return text.toString();
	}

	/** Runs the main looper until condition holds, for work done off the main thread; fails after 5 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 100 rounds of 50 ms sleep make the 5 s; the condition is checked after each idle, so one
		// already true returns without sleeping.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("condition not met in 5 s");
	}

	/**
	 * Makes System.exit on Robolectric's main thread, where the game runs, throw SecurityException
	 * instead of ending the test JVM; the test runner's own exit still works.
	 */
	@SuppressWarnings("removal")
	public static void forbidExit() {
		// setSecurityManager is deprecated for removal; newer JVMs refuse it unless started with
		// -Djava.security.manager=allow.
		System.setSecurityManager(new SecurityManager() {
			// The empty check lets every other permission pass; the default check would refuse
			// most of them and stop the test run.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// Robolectric's main thread has a name starting with "SDK "; exits from any other
				// thread go through.
				if (Thread.currentThread().getName().startsWith("SDK "))
					throw new SecurityException("System.exit(" + status + ")");
			}
		});
	}
}
