/*
 * Session input buffer over any InputStream with a 512-byte buffer, letting HttpCore read response
 * headers and entities from memory.
 */
package il.dorreno.cs236369.webserver.test;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.impl.io.AbstractSessionInputBuffer;
import org.apache.http.params.BasicHttpParams;

public class StreamSessionInputBuffer extends AbstractSessionInputBuffer {

	InputStream in;
	
	StreamSessionInputBuffer(InputStream in) {
		init(in,512,new BasicHttpParams());
	}
	
	@Override
	public boolean isDataAvailable(int timeout) throws IOException {
		throw new UnsupportedOperationException();
	}

}
