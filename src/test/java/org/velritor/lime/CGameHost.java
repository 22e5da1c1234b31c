package org.velritor.lime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part in the tests, as in the example: the game's activity started on a prepared
 * phone, and a Haxe object that records each call it receives as "function value".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CGameHost
{
	protected Activity m_Activity;
	protected final List<String> m_Calls = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void startGame() throws Exception
	{
		AccessToken.setCurrentAccessToken(null);
		GraphRequest.m_Graph.put("me", new JSONObject("{\"id\":\"7\",\"name\":\"Ann\",\"email\":\"ann@example.org\"}"));
		Example.preparePhone();
		m_Activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		CFacebookIntegration.setHaxeCB(new HaxeObject()
		{
			@Override
			public Object call0(String className, String function)
			{
				m_Calls.add(function);
				return null;
			}

			@Override
			public Object call1(String className, String function, Object value)
			{
				m_Calls.add(function + " " + value);
				return null;
			}
		});
	}

	// What Haxe has received once the GL thread has run all queued calls.
	protected List<String> haxeCalls() throws InterruptedException
	{
		Example.awaitGLThread();
		return new ArrayList<String>(m_Calls);
	}

	protected String lastHaxeCall() throws InterruptedException
	{
		List<String> calls = haxeCalls();
		return calls.isEmpty() ? null : calls.get(calls.size() - 1);
	}

	// Answers the dialog that was started last, and gives back the Intent that started it.
	protected Intent answerDialog(int resultCode, Intent result)
	{
		Intent started = shadowOf(m_Activity).getNextStartedActivity();
		shadowOf(m_Activity).receiveResult(started, resultCode, result);
		return started;
	}
}
