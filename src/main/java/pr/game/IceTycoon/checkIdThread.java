/*
 * Background thread that posts an id to a server check script and reports a result index through a
 * listener. run picks one of four endpoint URLs from GConfig.mNation, sends ur_id as a form field,
 * reads the whole reply and passes it to XmlParser.getIdx. Every outcome goes through the
 * mAfterDown Handler, so OnIdxListener.onResult runs on the thread that created this object, not
 * on the worker. Failures send an error code paired with index 2, and a reply whose index is 2 is
 * reported as error 5.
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
import java.net.URLEncoder;

class checkIdThread extends Thread {
	
	private String      		mId = null;
	private OnIdxListener		m_onListener = null;

    /**
     * Released by disconnect, which every return path of run reaches, either directly or through
     * sendErrorMessage.
     */
    private PrintWriter			m_out = null;
    private BufferedReader		m_in = null;
    private HttpURLConnection	m_http = null;
    
    checkIdThread(String sId, OnIdxListener onListener) {
    	mId = sId;
    	m_onListener = onListener;
    } 
    
    /**
     * Closes whatever is still open and nulls each field, so a second call closes nothing, then
     * interrupts this thread. Exceptions during cleanup are ignored.
     */
    private void disconnect() {
        try {
	    	if (m_in != null) {
	    		m_in.close();
	    		m_in = null;
	    	}
	    	if (m_out != null) {
	    		m_out.close();
	    		m_out = null;
	    	}
	    	if (m_http != null) {
	    		m_http.disconnect();
	    		m_http = null;
	    	}
	    	interrupt();	    
    	} catch(Exception e){
    	}
    }

    /**
     * Built in a field initializer, so it binds to the Looper of the thread that constructs
     * checkIdThread, and that thread needs one. handleMessage unpacks the bundle and calls the
     * listener there.
     */
    Handler mAfterDown = new Handler() {
        @Override
        public void handleMessage(Message msg) {				            
            Bundle bd = msg.getData();
            int nErrCode = bd.getInt("errCode");
            int nIdx = bd.getInt("idx");
            m_onListener.onResult(nErrCode, nIdx);
        }
    };

    void sendErrorMessage(int errCode) {
        disconnect();
        Message msg = new Message();
        Bundle bd = new Bundle();
        bd.putInt("errCode", errCode);
        // Index 2 marks failure, matching the check in run that turns a parsed index of 2 into
        // error 5.
        bd.putInt("idx", 2);
        msg.setData(bd);
        mAfterDown.sendMessage(msg);
    }

    @Override
    public void run() {                        
        URL url;
        try {  
        	// GConfig.mNation values 1, 2 and 3 each select their own script path, and any other
        	// value falls back to the last one.
        	if(GConfig.mNation == 1)url = new URL("http://game-server.example/ice_tycoon/check_id.php");
        	else if(GConfig.mNation == 2)url = new URL("http://game-server.example/ice_tycoon_ja/check_id.php");
        	else if(GConfig.mNation == 3)url = new URL("http://game-server.example/ice_tycoon_ch/check_id.php");
        	else url = new URL("http://game-server.example/ice_tycoon_en/check_id.php");        	
        } catch (MalformedURLException e) {
            Log.w("titleDataThread", e);
            sendErrorMessage(6); //error code #6 = wrong URL
            return;
        }        
        try {
            m_http = (HttpURLConnection) url.openConnection();            
        } catch (IOException e) {
        	Log.w("titleDataThread", e);
            sendErrorMessage(1); //error code #1 : http connection 오류
            return;
        }
        // Connecting and reading each wait at most 20 seconds before the calls below throw.
        m_http.setConnectTimeout(20000);
        m_http.setReadTimeout(20000);
        m_http.setUseCaches(false);
        try {
            m_http.setRequestMethod("POST"); 
        } catch (ProtocolException e) {
            Log.w("titleDataThread", e);
            sendErrorMessage(1); //error code #1 : http connection 오류
            return;
        }        
        m_http.setDoInput(true);
        m_http.setDoOutput(true);
        m_http.setRequestProperty("content-type", "application/x-www-form-urlencoded");

        String param;
        StringBuffer buffer = new StringBuffer();
        try {
            // Because of the "" + mId concatenation, a null id is sent as the text null rather
            // than causing an exception.
            buffer.append("ur_id").append("=").append(URLEncoder.encode(""+mId, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            Log.w("titleDataThread", e);
            sendErrorMessage(4);	//error code 4: 지원하지 않는 인코딩 방식
            return;
        }
        param = buffer.toString();	            
        OutputStreamWriter outStream = null;
		try {
			outStream = new OutputStreamWriter(m_http.getOutputStream(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			Log.w("titleDataThread", e);
			sendErrorMessage(4);	//error code 4: 지원하지 않는 인코딩 방식
			return;
		} catch (IOException e) {
			Log.w("titleDataThread", e);
			sendErrorMessage(11);  //error code 11: http output stream 오류
			return;
		}
        m_out  = new PrintWriter(outStream);
        m_out.write(param);
        m_out.flush();
        // The request body is closed before getInputStream, so the request is complete when the
        // reply is read.
        m_out.close();
        m_out = null;        
        	            
        InputStream inputStream = null;
		try {
			inputStream = m_http.getInputStream();
		} catch (IOException e) {
			Log.w("titleDataThread", e);
			sendErrorMessage(5);	//error code 5 : 데이터 통신 오류
			return;
		}
        InputStreamReader tmp = null;
        try {
            tmp = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.w("titleDataThread", e);
            sendErrorMessage(5);	// #5 =  데이터 통신 오류
            return;
        }        
        m_in  = new BufferedReader(tmp);
        StringBuffer sb = new StringBuffer();
        String s;
        try {
            // Every line, the last included, gets a trailing newline before the whole text is
            // parsed.
            while ((s = m_in.readLine()) != null) {	                	                    
                sb.append(s + "\n");	                    
            }
        } catch (IOException e) {
            Log.w("titleDataThread", e);
            sendErrorMessage(5); // #5 =  데이터 통신 오류
            return;
        }
        
        // A reply with no parseable X element yields 0 here and is reported as success with
        // errCode 0.
        int nIdx = XmlParser.getIdx(sb.toString().getBytes());
        
        if(nIdx == 2){
        	sendErrorMessage(5); // #5 =  데이터 통신 오류
        }else{
            Message msg = new Message();
            Bundle bd = new Bundle();
            bd.putInt("errCode",0);
            bd.putInt("idx",nIdx);
            msg.setData(bd);
            mAfterDown.sendMessage(msg);         
            // The result is posted before disconnect, and the Handler delivers it later on its own
            // thread.
            disconnect();
        }
    }	  
}
