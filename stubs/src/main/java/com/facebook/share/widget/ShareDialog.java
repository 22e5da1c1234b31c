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
	public ShareDialog(Activity activity)
	{
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback)
	{
		callbackManager.register(CallbackManager.SHARE_REQUEST_CODE, callback, Sharer.Result::new);
	}

	public static void show(Activity activity, ShareModel content)
	{
		activity.startActivityForResult(new Intent("com.facebook.share").putExtras(content.getValues()), CallbackManager.SHARE_REQUEST_CODE);
	}
}
