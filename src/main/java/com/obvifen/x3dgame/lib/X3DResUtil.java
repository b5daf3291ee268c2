package com.obvifen.x3dgame.lib;

import android.content.Context;

public class X3DResUtil {
	/**
	 * The id of the app's string resource of that name, or 0 when there is none.
	 */
	public static int getStringId(Context context, String name) {
		// Looked up by name at run time, so an unknown name answers 0 rather than failing.
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
