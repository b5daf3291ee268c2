/*
 * Stand-in for JCore's delayed start of its connection: only logged.
 */
package cn.jiguang.e;

import android.content.Context;

import cn.jiguang.c.d;

public class l {
	public static void a(Context context, long delay) {
		d.c("JCore", "connect in " + delay + " ms");
	}
}
