/*
 * Wraps an InputStream as an HttpCore session input buffer with a 512-byte buffer, so messages can
 * be parsed from memory.
 */
package il.dorreno.cs236369.proxy.test;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.impl.io.AbstractSessionInputBuffer;
import org.apache.http.params.BasicHttpParams;

public class StreamSessionInputBuffer extends AbstractSessionInputBuffer {
    InputStream in;
    StreamSessionInputBuffer(InputStream in) {
        init(in, 512, new BasicHttpParams());
    }
    /**
     * Polling for available data is not supported.
     */
    public boolean isDataAvailable(int timeout) throws IOException {
        throw new UnsupportedOperationException();
    }
}
