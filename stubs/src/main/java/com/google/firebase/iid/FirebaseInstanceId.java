// Stand-in for Firebase's instance ID: one token, made the first time it is asked for.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId
{
	private static final FirebaseInstanceId m_Instance = new FirebaseInstanceId();
	private String m_szToken;

	public static FirebaseInstanceId getInstance()
	{
		return m_Instance;
	}

	public synchronized String getToken()
	{
		if(m_szToken == null)
		{
			m_szToken = UUID.randomUUID().toString();
		}
		return m_szToken;
	}
}
