/*
 * Huawei purchase class whose only member is a constructor that ignores its arguments.
 */
package org.velritor.lime;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;

public class CInAppPurchaseHuawei {
	
	public CInAppPurchaseHuawei(Activity in_activity, Context in_Context, GLSurfaceView in_View) {
	}
}
