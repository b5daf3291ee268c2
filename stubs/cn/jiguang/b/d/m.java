/*
 * Stand-in for JCore's action dispatcher: hands an action and its extras on as a broadcast inside
 * the app.
 */
package cn.jiguang.b.d;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jiguang.c.d;

public class m {
	private static final m instance = new m();

	public static m a() {
		return instance;
	}

	public void a(Context context, String action, Bundle extras) {
		d.c("JCore", "action " + action);
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		intent.putExtras(extras);
		context.sendBroadcast(intent);
	}
}
