/*
 * Turns a plain input and output stream pair into an HttpCore client connection, so that response
 * messages can be parsed from bytes in memory.
 */
package il.dorreno.cs236369.proxy.test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.impl.AbstractHttpClientConnection;
import org.apache.http.params.BasicHttpParams;

public class StreamHttpClientConnection extends AbstractHttpClientConnection {
        StreamHttpClientConnection(InputStream in, OutputStream out) {
            StreamSessionInputBuffer inbuffer = new StreamSessionInputBuffer(in);
            StreamSessionOutputBuffer outbuffer = new StreamSessionOutputBuffer(out);
            // init has to run before any receive call, because it wires up the buffers the
            // connection reads and writes through.
            init(inbuffer,outbuffer,new BasicHttpParams());
        }
        /**
         * assertOpen does nothing, so receive calls still work even though isOpen reports false.
         */
        @Override
        protected void assertOpen() throws IllegalStateException {
        }

        @Override
        public void close() throws IOException {
        }

        @Override
        public int getSocketTimeout() {
            return 1000;
        }

        @Override
        public boolean isOpen() {
            return false;
        }

        @Override
        public void setSocketTimeout(int timeout) {
        }

        @Override
        public void shutdown() throws IOException {
        }
}
