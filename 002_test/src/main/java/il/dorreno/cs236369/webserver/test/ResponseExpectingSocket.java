/*
 * Stands in for a client socket. Reading yields the prepared request as raw HTTP bytes, writing
 * collects the reply, and closing parses that reply so getRecvedResponse can return it.
 */
package il.dorreno.cs236369.webserver.test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.TimeoutException;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

public class ResponseExpectingSocket extends Socket {

	private final HttpRequest req;
	private final HttpResponseOutputStream resOutputStream =
			new HttpResponseOutputStream();
	
	
	public ResponseExpectingSocket(HttpRequest req) {
		this.req = req;
	}
	
	@Override
	public InputStream getInputStream() throws IOException {
		// Builds the request line, one line per header, then the blank line that ends the headers;
		// the request entity is not included.
		StringBuffer sb = new StringBuffer();
		sb.append(req.getRequestLine().toString());
		sb.append("\r\n");
		for (Header h: req.getAllHeaders())
			sb.append(h.getName()+": "+h.getValue()+"\r\n");
		sb.append("\r\n");
		// Encodes with the platform default charset.
		byte[] bytes = sb.toString().getBytes();
		return new ByteArrayInputStream(bytes);
	}
	
	@Override
	public OutputStream getOutputStream() throws IOException {
		return resOutputStream;
	}

	
	public HttpResponse getRecvedResponse(long timeout) throws InterruptedException, TimeoutException {
		return resOutputStream.getResponse(timeout);
	}
	
	public HttpRequest getPreparedRequest() {
		return req;
	}
	
	@Override
	public synchronized void close() throws IOException {
		// Only the response stream is closed, which triggers the parsing; the socket itself was
		// created unconnected.
		resOutputStream.close();
	}
}
