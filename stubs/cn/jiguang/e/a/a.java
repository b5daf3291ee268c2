/*
 * Stand-in for JCore's push service binder.
 */
package cn.jiguang.e.a;

public class a extends cn.jiguang.android.b {
}
