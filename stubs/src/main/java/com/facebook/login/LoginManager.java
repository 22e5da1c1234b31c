// Stand-in for the Facebook SDK's log-in. The log-in dialog is an activity started for a result
// with the permissions asked; when it answers OK, a new access token for them becomes the current
// one.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

public class LoginManager
{
	private static final LoginManager m_Instance = new LoginManager();

	private ArrayList<String> m_Permissions = new ArrayList<String>();

	public static LoginManager getInstance()
	{
		return m_Instance;
	}

	public void setLoginBehavior(LoginBehavior loginBehavior)
	{
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback)
	{
		callbackManager.register(CallbackManager.LOGIN_REQUEST_CODE, callback, () ->
		{
			AccessToken accessToken = new AccessToken(UUID.randomUUID().toString(), m_Permissions);
			AccessToken.setCurrentAccessToken(accessToken);
			return new LoginResult(accessToken);
		});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions)
	{
		logIn(activity, permissions, false);
	}

	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions)
	{
		logIn(activity, permissions, true);
	}

	private void logIn(Activity activity, Collection<String> permissions, boolean publish)
	{
		m_Permissions = new ArrayList<String>(permissions);
		Intent intent = new Intent("com.facebook.login")
			.putStringArrayListExtra("permissions", m_Permissions)
			.putExtra("publish", publish);
		activity.startActivityForResult(intent, CallbackManager.LOGIN_REQUEST_CODE);
	}

	public void logOut()
	{
		AccessToken.setCurrentAccessToken(null);
	}
}
