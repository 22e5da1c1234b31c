// Stand-in base of the Facebook SDK's share models: the values a model was built with, which a
// dialog puts in the Intent that it starts.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareModel
{
	private final Bundle m_Values = new Bundle();

	public Bundle getValues()
	{
		return m_Values;
	}
}
