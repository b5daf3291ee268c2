/*
 * Starts the push service under Robolectric with a register intent and follows its whole life: the
 * state it sets on create, the start result, the broadcast it sends on, binding, and the state it
 * clears on destroy.
 */
package cn.jpush.android.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.jiguang.b.b.e;
import cn.jiguang.b.b.g;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
	@Test
	public void serviceStartsJCoreHandsActionsOnAndLetsGo() {
		Intent start = new Intent("cn.jpush.android.intent.REGISTER").putExtra("app", "x3dgame");
		ServiceController<PushService> controller = Robolectric.buildService(PushService.class, start).create();
		PushService service = controller.get();
		assertTrue(g.a_3.get());
		assertSame(service, e.a().b());
		// 1 is Service.START_STICKY, so the system would restart the service after killing it.
		assertEquals(1, service.onStartCommand(start, 0, 1));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast sent must carry the start intent's action and its app extra.
		Intent handed = sent.get(sent.size() - 1);
		assertEquals("cn.jpush.android.intent.REGISTER", handed.getAction());
		assertEquals("x3dgame", handed.getStringExtra("app"));
		assertTrue(service.onBind(start) instanceof cn.jiguang.e.a.a);
		// false from onUnbind means onRebind will not be called on a later bind.
		assertFalse(service.onUnbind(start));
		controller.destroy();
		// After destroy, e.a().b() must no longer return the service.
		assertNull(e.a().b());
	}
}
