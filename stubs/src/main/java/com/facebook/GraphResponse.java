// Stand-in for the Facebook SDK's Graph API answer: the JSON body, or the error that replaced it.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse
{
	private final JSONObject m_JSONObject;
	private final String m_szError;

	GraphResponse(JSONObject jsonObject, String error)
	{
		m_JSONObject = jsonObject;
		m_szError = error;
	}

	public JSONObject getJSONObject()
	{
		return m_JSONObject;
	}

	public String getError()
	{
		return m_szError;
	}

	@Override
	public String toString()
	{
		return "{GraphResponse: " + (m_szError != null ? m_szError : m_JSONObject) + "}";
	}
}
