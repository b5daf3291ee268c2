package com.obvifen.commonsdk;

import android.os.Bundle;

/**
 * How the common SDK, its plugins and the channel answer the game: result is the event code,
 * msgcode and msg qualify it, bundle carries its fields.
 */
public interface ICommonCallback {
	void commonCallFunc(int result, int msgcode, String msg, Bundle bundle);
}
