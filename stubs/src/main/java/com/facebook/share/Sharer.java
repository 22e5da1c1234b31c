// Stand-in for the Facebook SDK's sharer: the result of a share that was answered OK.
package com.facebook.share;

public interface Sharer
{
	class Result
	{
	}
}
