/*
 * Stand-in for JCore's entry point: init marks JCore started, once per process.
 */
package cn.jiguang.api;

import android.content.Context;

import cn.jiguang.b.b.g;
import cn.jiguang.c.d;

public class JCoreInterface {
	public static boolean init(Context context, boolean force) {
		if (!g.a_3.getAndSet(true))
			d.c("JCore", "init " + context.getPackageName());
		return true;
	}
}
