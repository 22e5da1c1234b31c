// Stand-in for the Facebook SDK's share dialog: an activity started for a result with the
// content's values.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareModel;

public class ShareDialog
{
	private final Activity m_Activity;

	public ShareDialog(Activity activity)
	{
		m_Activity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback)
	{
		callbackManager.register(CallbackManager.SHARE_REQUEST_CODE, callback, Sharer.Result::new);
	}

	public void show(ShareModel content)
	{
		m_Activity.startActivityForResult(new Intent("com.facebook.share").putExtras(content.getValues()), CallbackManager.SHARE_REQUEST_CODE);
	}
}
