/*
 * Session output buffer that writes through to any OutputStream, using a 512-byte buffer and
 * default HTTP parameters.
 */
package il.dorreno.cs236369.webserver.test;

import java.io.OutputStream;

import org.apache.http.impl.io.AbstractSessionOutputBuffer;
import org.apache.http.params.BasicHttpParams;

public class StreamSessionOutputBuffer extends AbstractSessionOutputBuffer {

	StreamSessionOutputBuffer(OutputStream outstream) {
		init(outstream, 512, new BasicHttpParams());
	}
}
