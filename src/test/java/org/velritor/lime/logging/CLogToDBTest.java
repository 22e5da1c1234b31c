/*
 * Runs CLogToDB as a thread twice against a local HTTP server, answering 200 the first time and
 * 500 the second. Both runs must send the same GET query, and the failing answer must let no
 * exception out of the thread.
 */
package org.velritor.lime.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CLogToDBTest
{
	@Test
	public void sendsTheEntryAsAGetAndStaysSilentWhenTheServerFails() throws Exception
	{
		List<String> requests = Collections.synchronizedList(new ArrayList<String>());
		List<Throwable> failures = Collections.synchronizedList(new ArrayList<Throwable>());
		// Kept in an array so the handler lambda sees the status each run sets.
		int[] status = { HttpURLConnection.HTTP_OK };
		// Port 0 lets the system pick a free port, which is read back for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/log", exchange ->
		{
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery());
			exchange.sendResponseHeaders(status[0], -1);
			exchange.close();
		});
		server.start();
		try
		{
			for(int code : new int[] { HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_INTERNAL_ERROR })
			{
				status[0] = code;
				CLogToDB log = new CLogToDB(5, "bought gems & coins");
				log.m_szURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/log";
				// Collects any exception leaving the thread, so the test can assert there was
				// none.
				log.setUncaughtExceptionHandler((thread, e) -> failures.add(e));
				log.start();
				log.join(10000);
			}
		}
		finally
		{
			server.stop(0);
		}
		// Spaces are encoded as + and & as %26, and the code adds version=3 itself.
		String request = "GET playerid=5&message=bought+gems+%26+coins&version=3";
		assertEquals(Arrays.asList(request, request), requests);
		assertTrue(failures.isEmpty());
	}
}
