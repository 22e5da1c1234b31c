/*
 * Sends one player's log message to a remote script as an HTTP GET on its own thread. run builds
 * the query, sends it through Firebase Performance instrumentation, drains an OK response and
 * ignores every failure.
 */
package org.velritor.lime.logging;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class CLogToDB extends Thread
{
	String m_szMessage;
	String m_szURL;
	int	m_nPlayerID;

	public CLogToDB( int nPlayerID, String szMessage )
	{
		m_szURL = "https://www.game-logs.example/script/common/IAP_log.php";
		m_szMessage = szMessage;
		m_nPlayerID = nPlayerID;
	}

	@Override
	public void run()
	{
		 try
		 {
		        // A null message is sent as the text null; otherwise UTF-8 URL encoding keeps
		        // spaces or ampersands from breaking the query.
		        String strMessage = m_szMessage == null ? "null" : URLEncoder.encode(m_szMessage, "UTF-8");
		        String strParam = "playerid=" + m_nPlayerID + "&message=" + strMessage + "&version=3";
		        String strURLWithParam = m_szURL + "?" + strParam;

		        URL url = new URL(strURLWithParam);
		        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
		        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		        connection.setRequestProperty("charset", "utf-8");
		        connection.setRequestMethod("GET");

		        // Connect and read each wait at most four seconds, so a stalled server cannot hold
		        // the thread indefinitely.
		        int nTimeout = 4000;
		        connection.setConnectTimeout(nTimeout);
		        connection.setReadTimeout(nTimeout);
		        

		        if(connection.getResponseCode() == HttpURLConnection.HTTP_OK)
		        {
		            InputStream is = connection.getInputStream();

		            byte[] buffer = new byte[16384];
		            while (is.read(buffer) != -1);
		            is.close();
		        }

		        if(connection!=null){
		            connection.disconnect();
		        }
		 }
		 catch(Exception e)
		 {
		        // Logging failures are ignored
		 }
	}
}
