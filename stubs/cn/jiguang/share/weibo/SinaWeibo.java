/*
 * Stand-in for the JShare sharing SDK's SinaWeibo platform: only its name.
 */
package cn.jiguang.share.weibo;

public class SinaWeibo {
	public static final String Name = "SinaWeibo";
}
