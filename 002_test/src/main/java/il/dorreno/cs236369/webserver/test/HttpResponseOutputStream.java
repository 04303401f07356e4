/*
 * Captures the bytes a server writes and, when closed, parses them with HttpCore into an
 * HttpResponse. Other threads can wait for that response through getResponse. The instance's
 * monitor guards the parsed response and wakes the waiters.
 */
package il.dorreno.cs236369.webserver.test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.impl.AbstractHttpClientConnection;

public class HttpResponseOutputStream extends ByteArrayOutputStream {

	private HttpResponse res = null;
		
	public HttpResponse getResponse(long timeout) throws InterruptedException, TimeoutException {
		synchronized (this) {
			long startTime = System.currentTimeMillis();
			
			// The loop absorbs early wake-ups and waits only for the time left. With a timeout of
			// 0 the condition is false at once, so a missing response throws immediately.
			while (res == null &&
					System.currentTimeMillis()<timeout+startTime)
				wait(timeout-(System.currentTimeMillis()-startTime));
			
			if (res == null)
				throw new TimeoutException("no response was recved");
		}
		return res;
	}
	

	@Override
	public void close() throws IOException {
		
		flush();
		ByteArrayInputStream in = new ByteArrayInputStream(toByteArray());
		AbstractHttpClientConnection conn = new StreamHttpClientConnection(
				in,new ByteArrayOutputStream());
		try {
			// Waiters woken here cannot resume until this block ends, and by then res is already
			// set.
			synchronized (HttpResponseOutputStream.this) {
				HttpResponseOutputStream.this.notifyAll();
				if (res != null) //multiple closes
					return;
				res =conn.receiveResponseHeader();
				conn.receiveResponseEntity(res);
			}
		} catch (Exception e) {
			throw new AssertionError("unable to parse the http response: " + e);
		}
		super.close();
	}
	
	
}
