/*
 * Sends a form POST on its own thread to a page in the game server's per-nation directory, reads
 * the whole reply and hands the parsed index to the listener on the main thread. Each stage that
 * can fail reports its own error code with an index of 0, and success reports 0 with the index.
 */
package pr.game.IceTycoon;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The round's two game-server calls, posted the way the thread classes post (same nation URLs,
 * form fields, error codes and <X> reply); a reply of 0 is a failure (#5).
 */
class Server
{
	// nIdx = the player's rank
	void updateResult1(String sId, int nLv, int nScore, OnIdxListener onListener)
	{
		// Posts the id, level and score fields; on success the listener gets errCode 0 and the
		// index.
		new PostThread("update_result.php", "ur_id=" + sId + "&ur_lv=" + nLv + "&ur_score=" + nScore, onListener).start();
	}

	/**
	 * Posts only the id and level fields, to update_lv.php.
	 */
	void updateMyLv(String sId, int nLv, OnIdxListener onListener)
	{
		new PostThread("update_lv.php", "ur_id=" + sId + "&ur_lv=" + nLv, onListener).start();
	}

	private static class PostThread extends Thread
	{
		private String mPage;
		private String mParam;
		private OnIdxListener m_onListener;

		PostThread(String sPage, String sParam, OnIdxListener onListener)
		{
			mPage = sPage;
			mParam = sParam;
			m_onListener = onListener;
		}

		/**
		 * Bound to the main looper, so onResult runs on the main thread whichever thread sends the
		 * message.
		 */
		Handler mAfterDown = new Handler(Looper.getMainLooper())
		{
			public void handleMessage(Message msg)
			{
				m_onListener.onResult(msg.arg1, msg.arg2);
			}
		};

		void sendMessage(int errCode, int nIdx)
		{
			// The error code travels in arg1 and the index in arg2; handleMessage ignores the what
			// value of 0.
			mAfterDown.sendMessage(mAfterDown.obtainMessage(0, errCode, nIdx));
		}

		public void run()
		{
			HttpURLConnection http;
			try
			{
				// mNation values 1, 2 and 3 each choose their own directory; any other value falls
				// through to the _en one.
				if( GConfig.mNation == 1 ) http = (HttpURLConnection)new URL("http://game-server.example/ice_tycoon/" + mPage).openConnection();
				else if( GConfig.mNation == 2 ) http = (HttpURLConnection)new URL("http://game-server.example/ice_tycoon_ja/" + mPage).openConnection();
				else if( GConfig.mNation == 3 ) http = (HttpURLConnection)new URL("http://game-server.example/ice_tycoon_ch/" + mPage).openConnection();
				else http = (HttpURLConnection)new URL("http://game-server.example/ice_tycoon_en/" + mPage).openConnection();
				// 20 s to connect and 20 s for each read.
				http.setConnectTimeout(20000);
				http.setReadTimeout(20000);
				http.setUseCaches(false);
				http.setRequestMethod("POST");
			}
			catch (MalformedURLException e)
			{
				Log.w("Server", e);
				// Error 6 means a bad URL; error 1 means the connection could not be opened or set
				// to POST.
				sendMessage(6, 0);
				return;
			}
			catch (IOException e)
			{
				Log.w("Server", e);
				sendMessage(1, 0);
				return;
			}
			http.setDoInput(true);
			http.setDoOutput(true);
			http.setRequestProperty("content-type", "application/x-www-form-urlencoded");
			try
			{
				OutputStreamWriter out = new OutputStreamWriter(http.getOutputStream(), "utf-8");
				out.write(mParam);
				out.close();
			}
			catch (UnsupportedEncodingException e)
			{
				Log.w("Server", e);
				// Error 4 means utf-8 is not supported; error 11 means writing the body failed.
				sendMessage(4, 0);
				return;
			}
			catch (IOException e)
			{
				Log.w("Server", e);
				http.disconnect();
				sendMessage(11, 0);
				return;
			}
			StringBuffer sb = new StringBuffer();
			try
			{
				BufferedReader in = new BufferedReader(new InputStreamReader(http.getInputStream(), "utf-8"));
				String s;
				// Each line is kept with a newline appended.
				while ((s = in.readLine()) != null)
					sb.append(s + "\n");
				in.close();
			}
			catch (IOException e)
			{
				Log.w("Server", e);
				http.disconnect();
				// Error 5 means the reply could not be read.
				sendMessage(5, 0);
				return;
			}
			http.disconnect();
			int nIdx = XmlParser.getIdx(sb.toString().getBytes());
			// A parsed index of 0 becomes error 5 with index 0; any other index counts as success.
			sendMessage(nIdx == 0 ? 5 : 0, nIdx);
		}
	}
}
