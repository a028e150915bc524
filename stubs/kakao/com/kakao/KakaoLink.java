// Stand-in for KakaoLink (com.kakao): hands the built message to KakaoTalk with an ACTION_SEND Intent.
package com.kakao;

import android.content.Context;
import android.content.Intent;

public class KakaoLink
{
	public static KakaoLink getKakaoLink(Context ctx)
	{
		return new KakaoLink();
	}

	public KakaoTalkLinkMessageBuilder createKakaoTalkLinkMessageBuilder()
	{
		return new KakaoTalkLinkMessageBuilder();
	}

	public void sendMessage(String message, Context ctx)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage("com.kakao.talk");
		intent.putExtra(Intent.EXTRA_TEXT, message);
		ctx.startActivity(intent);
	}
}
