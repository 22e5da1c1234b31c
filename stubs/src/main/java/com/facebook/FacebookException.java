// Stand-in for the Facebook SDK's error: carries the error text that a dialog answered with.
package com.facebook;

public class FacebookException extends RuntimeException
{
	public FacebookException(String message)
	{
		super(message);
	}
}
