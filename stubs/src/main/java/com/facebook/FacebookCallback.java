// Stand-in for the Facebook SDK's dialog callback: one of the three is called for each answer.
package com.facebook;

public interface FacebookCallback<T>
{
	void onSuccess(T result);

	void onCancel();

	void onError(FacebookException error);
}
