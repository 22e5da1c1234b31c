// Stand-in for the Facebook SDK's entry point: keeps the application context.
package com.facebook;

import android.content.Context;

public class FacebookSdk
{
	private static Context m_Context;

	public static void sdkInitialize(Context context)
	{
		m_Context = context.getApplicationContext();
	}
}
