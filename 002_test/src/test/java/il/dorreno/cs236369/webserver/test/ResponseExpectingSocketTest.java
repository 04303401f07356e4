/*
 * Tests the same contract for the web-server package's socket: the prepared request goes out, a
 * parsed response comes back after close, and waiting without close times out. Each test method
 * gets its own instance of the shared field.
 */
package il.dorreno.cs236369.webserver.test;

import static org.junit.Assert.assertEquals;

import java.util.Scanner;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

public class ResponseExpectingSocketTest {
	private final ResponseExpectingSocket socket = new ResponseExpectingSocket(
			new BasicHttpRequest("GET", "/index.html", HttpVersion.HTTP_1_1));

	@Test
	public void browserSendsPreparedRequestAndGetsParsedReply() throws Exception {
		// getPreparedRequest lets a header be added after construction but before reading, and the
		// expected bytes show that Host is included.
		socket.getPreparedRequest().addHeader("Host", "example.test");

		String read = new Scanner(socket.getInputStream(), "ISO-8859-1").useDelimiter("\\A").next();
		assertEquals("GET /index.html HTTP/1.1\r\nHost: example.test\r\n\r\n", read);

		socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: text/html\r\n"
				+ "Content-Length: 4\r\n\r\n<p/>").getBytes("ISO-8859-1"));
		socket.close();

		HttpResponse res = socket.getRecvedResponse(1000);
		assertEquals(200, res.getStatusLine().getStatusCode());
		assertEquals("text/html", res.getFirstHeader("Content-Type").getValue());
		assertEquals("<p/>", EntityUtils.toString(res.getEntity()));
	}

	@Test(expected = TimeoutException.class)
	public void timesOutWhenNeverClosed() throws Exception {
		// Without close, the written status line is never parsed, so the 100 ms wait ends in
		// TimeoutException.
		socket.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes("ISO-8859-1"));
		socket.getRecvedResponse(100);
	}
}
