// Stand-in for the Haxe engine's extension base class: the host sets mainActivity and calls onCreate.
package org.velritor.extension;

import android.app.Activity;
import android.os.Bundle;

public class Extension
{
	public static Activity mainActivity;

	public void onCreate(Bundle savedInstanceState, Activity activity)
	{
	}
}
