// Stand-in for KakaoLink (com.kakao): builds the message text with its app button.
package com.kakao;

public class KakaoTalkLinkMessageBuilder
{
	private String mText;
	private String mButton;

	public void addText(String text)
	{
		mText = text;
	}

	public void addAppButton(String label, String action)
	{
		mButton = label + " (" + action + ")";
	}

	public String build() throws KakaoParameterException
	{
		if (mText == null || mButton == null)
			throw new KakaoParameterException("a message needs a text and an app button");
		return mText + "\n\n" + mButton;
	}
}
