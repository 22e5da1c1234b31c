// Stand-in for the Facebook SDK's GameRequestContent: keeps what its Builder is given.
package com.facebook.share.model;

public class GameRequestContent extends ShareModel
{
	public static class Builder
	{
		private final GameRequestContent m_Model = new GameRequestContent();

		public Builder setMessage(String message)
		{
			m_Model.getValues().putString("message", message);
			return this;
		}

		public Builder setTo(String to)
		{
			m_Model.getValues().putString("to", to);
			return this;
		}

		public GameRequestContent build()
		{
			return m_Model;
		}
	}
}
