// Stand-in for Firebase Analytics: writes each event and its parameters to the Android log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics
{
	private static final FirebaseAnalytics m_Instance = new FirebaseAnalytics();

	public static FirebaseAnalytics getInstance(Context context)
	{
		return m_Instance;
	}

	public void logEvent(String name, Bundle params)
	{
		StringBuilder text = new StringBuilder(name);
		for(String key : params.keySet())
		{
			text.append(' ').append(key).append('=').append(params.get(key));
		}
		Log.i("FirebaseAnalytics", text.toString());
	}
}
