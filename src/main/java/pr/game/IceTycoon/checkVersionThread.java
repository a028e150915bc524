/*
 * Checks the game version against the server without blocking the caller. run() picks a regional
 * endpoint from GConfig.mNation, POSTs the form body device_ver=4, reads the whole reply as UTF-8
 * text and lets XmlParser.getIdx turn it into an index. The result travels as an errCode/idx pair
 * in a Bundle through mAfterDown, which hands it to the listener. Each caught failure goes through
 * sendErrorMessage, which closes the connection first and then reports idx 2.
 */
package pr.game.IceTycoon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

class checkVersionThread extends Thread
{
	private OnIdxListener m_onListener = null;
	
	checkVersionThread(OnIdxListener onListener)
	{
		m_onListener = onListener;
	}
	/**
	 * These are fields so disconnect() can close whatever has been opened so far; each is set back
	 * to null once closed, so a second disconnect() skips it.
	 */
	private PrintWriter m_out = null;
	private BufferedReader m_in = null;
	
	private java.net.HttpURLConnection m_http = null;
	
	private void disconnect()
	{
		try
		{
			if (m_in != null)
			{
				m_in.close(); m_in = null;
			}
			if (m_out != null)
			{
				m_out.close(); m_out = null;
			}
			if (m_http != null)
			{
				m_http.disconnect();
				m_http = null;
			}
			// Interrupts this worker thread itself after closing. Any exception from these steps
			// is swallowed, so sendErrorMessage still goes on to post its report.
			interrupt();
		} catch (Exception e) {}
	}
	
	void sendErrorMessage(int errCode)
	{
		disconnect();
		Message msg = new Message();
		Bundle bd = new Bundle();
		bd.putInt("errCode", errCode);
		bd.putInt("idx", 2);
		msg.setData(bd);
		mAfterDown.sendMessage(msg);
	}
	
	public void run()
	{
		URL url;
		try
		{
			// mNation 1, 2 and 3 each select their own directory; any other value, e.g. 0, falls
			// back to the ice_tycoon_en endpoint.
			if( GConfig.mNation == 1 ) url = new URL("http://game-server.example/ice_tycoon/check_ver.php");
			else if( GConfig.mNation == 2 )  url = new URL("http://game-server.example/ice_tycoon_ja/check_ver.php");
			else if( GConfig.mNation == 3 )  url = new URL("http://game-server.example/ice_tycoon_ch/check_ver.php");
			else url = new URL("http://game-server.example/ice_tycoon_en/check_ver.php");
		}
		catch (MalformedURLException e) 
		{
			Log.w("titleDataThread", e);
			sendErrorMessage(6);
			return;
		}
		
		try { m_http = (HttpURLConnection)url.openConnection(); }
		catch (IOException e)
		{
			Log.w("titleDataThread", e);
			sendErrorMessage(1);
			return;
		}
		
		// Timeouts, caching and the method must be set before getOutputStream() connects, since
		// HttpURLConnection rejects these changes once it is connected.
		m_http.setConnectTimeout(20000);
		m_http.setReadTimeout(20000);
		m_http.setUseCaches(false);
		try { m_http.setRequestMethod("POST"); }
		catch (ProtocolException e)
		{
			Log.w("titleDataThread", e);
			sendErrorMessage(1);
			return;
		}
		m_http.setDoInput(true);
		m_http.setDoOutput(true);
		m_http.setRequestProperty("content-type", "application/x-www-form-urlencoded");
		StringBuffer buffer = new StringBuffer();
		buffer.append("device_ver").append("=").append("4");
		OutputStreamWriter outStream;
		try { outStream = new OutputStreamWriter(m_http.getOutputStream(), "utf-8"); }
		catch (UnsupportedEncodingException e)
		{
			Log.w("titleDataThread", e);
			sendErrorMessage(4);
			return;
		}
		catch (IOException e)
		{
			Log.w("titleDataThread", e);
			sendErrorMessage(11);
			return;
		}
		m_out = new PrintWriter(outStream);
		m_out.write(buffer.toString());
		m_out.flush();
		// Closing the writer finishes the request body before getInputStream() waits for the
		// reply.
		m_out.close(); m_out = null;

		InputStream inputStream;
		try { inputStream = m_http.getInputStream(); }
		catch (IOException e)
		{
			Log.w("titleDataThread", e);
			sendErrorMessage(5);
			return;
		}	
		
		InputStreamReader tmp;
		try { tmp = new InputStreamReader(inputStream, "utf-8"); }
		catch (UnsupportedEncodingException e)
		{
			Log.w("titleDataThread", e);
			sendErrorMessage(5);
			return;
		}
		m_in = new BufferedReader(tmp);
		StringBuffer sb = new StringBuffer();
		String s;
		while (true)
		{
			try { s = m_in.readLine(); }
			catch(IOException e)
			{
				Log.w("titleDataThread", e);
				sendErrorMessage(5);
				return;
			}
			if (s == null) break;
			sb.append(s + "\n");
		}
				// A reply that parses to 2 is reported as error 5, the same idx sendErrorMessage
				// uses. Any other index is passed on unchanged with errCode 0.
				int nIdx = XmlParser.getIdx(sb.toString().getBytes());
		if ( nIdx == 2 )
		{
			sendErrorMessage(5);
		}
		else
		{
			Message msg = new Message();
			Bundle bd = new Bundle();
			bd.putInt("errCode", 0);
			bd.putInt("idx",nIdx );
			msg.setData(bd);
			mAfterDown.sendMessage(msg); 
			disconnect();
		}
	}
	
	/**
	 * Created in a field initializer, so it binds to the Looper of the thread that runs the
	 * constructor. onResult runs there, not on this worker thread.
	 */
	Handler mAfterDown = new Handler()
	{
		public void handleMessage(Message msg)
		{
			Bundle bd = msg.getData();
			int nErrCode = bd.getInt("errCode");
			int nIdx = bd.getInt("idx");
			m_onListener.onResult(nErrCode,nIdx);
		}
	};

}
