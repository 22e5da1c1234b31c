/*
 * Builds the screen as one GL view drawn by HaxeRenderer, then creates each extension in onCreate
 * with the activity and that view. The Facebook integration is constructed before its static
 * onCreate gets the saved state. Each activity result is handed to the Facebook integration's
 * shared instance after the base class has seen it.
 */
package org.velritor.lime;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import org.velritor.extension.Extension;

/**
 * The game's activity: shows the engine's GL view and creates the extensions on it. Activity
 * results go to the Facebook integration.
 */
public class MainActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		GLSurfaceView view = new GLSurfaceView(this);
		view.setRenderer(new HaxeRenderer());
		setContentView(view);

		// Set before any of the extensions below is created.
		Extension.mainActivity = this;

		new CFacebookIntegration(this, this, view);
		CFacebookIntegration.onCreate(savedInstanceState);
		new CFirebaseAnalyticsExtension().onCreate(savedInstanceState, this);
		new CInAppPurchaseAmazon(this, this, view);
		new CInAppPurchaseHuawei(this, this, view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		CFacebookIntegration.m_Instance.processActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy()
	{
		// Amazon purchases are torn down before the base class destroys the activity.
		CInAppPurchaseAmazon.destroy();
		super.onDestroy();
	}
}
