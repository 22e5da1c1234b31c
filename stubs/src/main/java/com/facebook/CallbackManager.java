// Stand-in for the Facebook SDK's callback manager. The dialogs are activities started for a
// result, each kind under its own request code; the answer that comes back for a code goes to the
// callback registered under it: RESULT_OK is a success, an "error" extra an error, anything else a
// cancel.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class CallbackManager
{
	public static final int LOGIN_REQUEST_CODE = 1001;
	public static final int SHARE_REQUEST_CODE = 1002;
	public static final int GAME_REQUEST_CODE = 1003;

	public static class Factory
	{
		public static CallbackManager create()
		{
			return new CallbackManager();
		}
	}

	private final Map<Integer, Registration<?>> m_Registrations = new HashMap<>();

	public <T> void register(int requestCode, FacebookCallback<T> callback, Supplier<T> success)
	{
		m_Registrations.put(requestCode, new Registration<T>(callback, success));
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Registration<?> registration = m_Registrations.get(requestCode);
		if(registration == null)
		{
			return false;
		}
		registration.answer(resultCode, data);
		return true;
	}

	private static class Registration<T>
	{
		private final FacebookCallback<T> m_Callback;
		private final Supplier<T> m_Success;

		Registration(FacebookCallback<T> callback, Supplier<T> success)
		{
			m_Callback = callback;
			m_Success = success;
		}

		void answer(int resultCode, Intent data)
		{
			if(resultCode == Activity.RESULT_OK)
			{
				m_Callback.onSuccess(m_Success.get());
			}
			else if(data != null && data.hasExtra("error"))
			{
				m_Callback.onError(new FacebookException(data.getStringExtra("error")));
			}
			else
			{
				m_Callback.onCancel();
			}
		}
	}
}
