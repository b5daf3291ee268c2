/*
 * Stand-in for the JShare sharing SDK's authorisation helper: a cancelled authorisation is only
 * logged.
 */
package cn.jiguang.share.android.auth;

import android.util.Log;

public class AuthorizeHelper {
	public void onAuthCancle() {
		Log.i("JShare", "authorize cancelled");
	}
}
