/*
 * Stand-in for JCore's service binder: a plain local Binder.
 */
package cn.jiguang.android;

import android.os.Binder;

public class b extends Binder {
}
