/*
 * Checks that the authorisation activity reports a cancel to its helper and finishes when left by
 * back or through the onClick of a b built on it, and that neither reports a cancel once the
 * activity is marked completed; one anonymous helper counts the calls in cancels across all three
 * activities.
 */
package cn.jiguang.share.weibo.a;

import static org.junit.Assert.*;

import cn.jiguang.share.android.auth.AuthorizeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AuthorizeActivityTest {
	private int cancels = 0;

	@Test
	public void backAndCancelButtonCancelTheAuthorisationUnlessCompleted() throws Exception {
		AuthorizeHelper helper = new AuthorizeHelper() {
			@Override
			public void onAuthCancle() {
				cancels++;
			}
		};
		// The activity is built but not created, so no lifecycle method runs before the helper is
		// set.
		AuthorizeActivity back = Robolectric.buildActivity(AuthorizeActivity.class).get();
		back.setAuthorizeHelper(helper);
		back.onBackPressed();
		assertEquals(1, cancels);
		assertTrue(back.isFinishing());

		AuthorizeActivity button = Robolectric.buildActivity(AuthorizeActivity.class).get();
		button.setAuthorizeHelper(helper);
		new b(button).onClick(null);
		assertEquals(2, cancels);
		assertTrue(button.isFinishing());

		AuthorizeActivity done = Robolectric.buildActivity(AuthorizeActivity.class).get();
		done.setAuthorizeHelper(helper);
		// completed is private, so reflection sets it to reach the finished state without running
		// an authorisation.
		Field completed = AuthorizeActivity.class.getDeclaredField("completed");
		completed.setAccessible(true);
		completed.set(done, true);
		new b(done).onClick(null);
		done.onBackPressed();
		// Still 2: neither the click nor back on the completed activity reported a cancel.
		assertEquals(2, cancels);
	}
}
