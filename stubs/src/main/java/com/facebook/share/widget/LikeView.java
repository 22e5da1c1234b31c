// Stand-in for the Facebook SDK's like button: a plain button that reads "Like" and the liked
// object's id.
package com.facebook.share.widget;

import android.content.Context;
import android.widget.Button;

public class LikeView extends Button
{
	public enum Style
	{
		STANDARD
	}

	public enum HorizontalAlignment
	{
		LEFT
	}

	public enum ObjectType
	{
		PAGE
	}

	public LikeView(Context context)
	{
		super(context);
		setText("Like");
	}

	public void setLikeViewStyle(Style style)
	{
	}

	public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment)
	{
	}

	public void setObjectIdAndType(String objectId, ObjectType objectType)
	{
		setText("Like " + objectId);
	}
}
