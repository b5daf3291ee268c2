/*
 * Stand-in for JCore's build facts: its version.
 */
package cn.jiguang.b;

public class a_2 {
	public static final String c_2 = "stand-in 1.0";
}
