/*
 * Stand-in for JCore's report helper: only logged.
 */
package cn.jiguang.e;

import cn.jiguang.c.d;

public class k {
	public void a(String tag, String msg) {
		d.e(tag, msg);
	}
}
