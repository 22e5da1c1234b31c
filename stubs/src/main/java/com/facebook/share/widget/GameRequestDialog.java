// Stand-in for the Facebook SDK's game request dialog: an activity started for a result with the
// request's message and recipients.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog
{
	public static class Result
	{
	}

	private final Activity m_Activity;

	public GameRequestDialog(Activity activity)
	{
		m_Activity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback)
	{
		callbackManager.register(CallbackManager.GAME_REQUEST_CODE, callback, Result::new);
	}

	public void show(GameRequestContent content)
	{
		m_Activity.startActivityForResult(new Intent("com.facebook.gamerequest").putExtras(content.getValues()), CallbackManager.GAME_REQUEST_CODE);
	}
}
