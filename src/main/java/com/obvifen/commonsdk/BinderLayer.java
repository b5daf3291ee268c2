package com.obvifen.commonsdk;

/**
 * What a plugin gets at onCreate to answer the game through.
 */
public class BinderLayer {
	public ICommonCallback callback;

	public BinderLayer(ICommonCallback callback) {
		this.callback = callback;
	}
}
