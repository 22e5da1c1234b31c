// Stand-in for the Facebook SDK's choice of log-in dialog.
package com.facebook.login;

public enum LoginBehavior
{
	NATIVE_WITH_FALLBACK
}
