/*
 * Stand-in for the JShare sharing SDK's QZone platform: only its name.
 */
package cn.jiguang.share.qqmodel;

public class QZone {
	public static final String Name = "QZone";
}
