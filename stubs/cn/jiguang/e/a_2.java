/*
 * Stand-in for JCore's start-up step: only logged.
 */
package cn.jiguang.e;

import android.content.Context;

import cn.jiguang.c.d;

public class a_2 {
	public static void p(Context context) {
		d.c("JCore", "prepare " + context.getPackageName());
	}
}
