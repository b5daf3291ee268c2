/*
 * Stand-in for JCore's state: whether JCore was started.
 */
package cn.jiguang.b.b;

import java.util.concurrent.atomic.AtomicBoolean;

public class g {
	public static final AtomicBoolean a_3 = new AtomicBoolean(false);
}
