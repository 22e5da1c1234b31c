// Stand-in for the Facebook SDK's access token: a token string, the permissions it was granted
// for, and the current token of this install.
package com.facebook;

import java.util.Collection;

public class AccessToken
{
	private static AccessToken m_Current;

	private final String m_szToken;
	private final Collection<String> m_Permissions;

	public AccessToken(String token, Collection<String> permissions)
	{
		m_szToken = token;
		m_Permissions = permissions;
	}

	public String getToken()
	{
		return m_szToken;
	}

	public Collection<String> getPermissions()
	{
		return m_Permissions;
	}

	public static AccessToken getCurrentAccessToken()
	{
		return m_Current;
	}

	public static void setCurrentAccessToken(AccessToken token)
	{
		m_Current = token;
	}
}
