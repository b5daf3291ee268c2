/*
 * Stand-in for JCore's service holder: keeps the running push service until c() drops it.
 */
package cn.jiguang.b.b;

import android.app.Service;
import android.content.Context;

import cn.jiguang.c.d;

public class e {
	private static final e instance = new e();
	private Service service = null;

	public static e a() {
		return instance;
	}

	public void a(Context c) {
		d.c("JCore", "service context " + c.getPackageName());
	}

	public void a(Service s) {
		service = s;
	}

	public Service b() {
		return service;
	}

	public void c() {
		d.c("JCore", "service released");
		service = null;
	}
}
