package com.alvelia.sdk.utils;

/**
 * Called on the main thread when the SDK's switch or message count changes.
 */
public interface USListener {
	void qdServiceCallFunc();
}
