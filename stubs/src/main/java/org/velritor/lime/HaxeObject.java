// Stand-in for the Haxe engine's handle on a Haxe object: prints each call as one line, such as
// CFacebook.onApiCallComplete({"id":"7"}). Subclass it to record the calls instead.
package org.velritor.lime;

public class HaxeObject
{
	public Object call0(String className, String function)
	{
		System.out.println(className + "." + function + "()");
		return null;
	}

	public Object call1(String className, String function, Object value)
	{
		System.out.println(className + "." + function + "(" + value + ")");
		return null;
	}
}
