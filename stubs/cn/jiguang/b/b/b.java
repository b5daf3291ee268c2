/*
 * Stand-in for JCore's context keeper: the application context of the last service seen.
 */
package cn.jiguang.b.b;

import android.content.Context;

public class b {
	public static Context context = null;

	public static void a(Context c) {
		context = c.getApplicationContext();
	}
}
