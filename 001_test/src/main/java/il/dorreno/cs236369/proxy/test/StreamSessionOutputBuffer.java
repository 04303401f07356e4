/*
 * Wraps an OutputStream as an HttpCore session output buffer that writes through a 512-byte
 * buffer.
 */
package il.dorreno.cs236369.proxy.test;

import java.io.OutputStream;

import org.apache.http.impl.io.AbstractSessionOutputBuffer;
import org.apache.http.params.BasicHttpParams;

public class StreamSessionOutputBuffer extends AbstractSessionOutputBuffer {
    StreamSessionOutputBuffer(OutputStream outstream) {
        init(outstream, 512, new BasicHttpParams());
    }
}
