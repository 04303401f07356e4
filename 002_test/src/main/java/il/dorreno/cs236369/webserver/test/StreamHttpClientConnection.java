/*
 * Adapts HttpCore's client connection to plain in-memory streams, so a response can be parsed
 * without a network socket. Operations that concern sockets do nothing or return fixed values.
 */
package il.dorreno.cs236369.webserver.test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.impl.AbstractHttpClientConnection;
import org.apache.http.params.BasicHttpParams;

public class StreamHttpClientConnection extends AbstractHttpClientConnection {
	
	StreamHttpClientConnection(InputStream in,OutputStream out) {
		StreamSessionInputBuffer inbuffer = new StreamSessionInputBuffer(in);
		StreamSessionOutputBuffer outbuffer = new StreamSessionOutputBuffer(out);
		init(inbuffer, outbuffer ,new BasicHttpParams());
	}

	@Override
	public void close() throws IOException { }

	@Override
	public int getSocketTimeout() {
		// This value is fixed, and setSocketTimeout ignores any change to it.
		return 1000;
	}

	@Override
	public boolean isOpen() {
		return false;
	}

	@Override
	public void setSocketTimeout(int timeout) { }

	@Override
	public void shutdown() throws IOException { }

	/**
	 * Does nothing, so reads go ahead even though isOpen reports false.
	 */
	@Override
	protected void assertOpen() throws IllegalStateException { }

}
