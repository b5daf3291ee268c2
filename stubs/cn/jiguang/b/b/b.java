/*
 * Stand-in for JCore's context check on each service call: only logged.
 */
package cn.jiguang.b.b;

import android.content.Context;

import cn.jiguang.c.d;

public class b {
	public static void a(Context c) {
		d.a("JCore", "context " + c.getPackageName());
	}
}
