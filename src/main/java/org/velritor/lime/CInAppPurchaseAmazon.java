/*
 * Provides the Amazon purchase entry points (constructor, destroy and setHaxeCB), all with empty
 * bodies, so calling them has no effect.
 */
package org.velritor.lime;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;

public class CInAppPurchaseAmazon
{
	public static void destroy()
	{

	}

	public CInAppPurchaseAmazon(Activity in_activity, Context in_Context, GLSurfaceView in_View)
	{
		
	}

	public static void setHaxeCB(HaxeObject in_Cb)
	{

	}
}
