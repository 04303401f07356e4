package il.dorreno.cs236369.proxy.test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpRequest;
import org.apache.http.impl.DefaultHttpRequestFactory;
import org.apache.http.impl.io.HttpRequestParser;
import org.apache.http.message.BasicLineParser;
import org.apache.http.params.BasicHttpParams;

/**
 * a class which helps out in emulation some parts of the tests 
 */
public class HttpRequestOutputStream extends ByteArrayOutputStream {
        //the recved request
        HttpRequest req = null;
        //get the recved request
        public HttpRequest getRecvedRequest(final long timeout) 
                                throws TimeoutException, InterruptedException {
            // The wait and notifyAll below share this object's monitor, so a notify from another
            // thread is seen here.
            synchronized (this) {
                long startTime = System.currentTimeMillis();
                while (req == null &&
                           System.currentTimeMillis() < timeout+startTime) {
                    // The remaining time is always positive here because the loop test checked it;
                    // wait(0) would block forever.
                    this.wait(timeout-(System.currentTimeMillis()-startTime));
                }
                // A timeout of zero or less skips the loop and lands here at once if nothing was
                // parsed.
                if (req==null) {
                    throw new TimeoutException("no request was recved");
                }
            }
            return req;
        }
        //parse the recved request
        @Override
        public void close() throws IOException {
            // close() is where the bytes become a request, so a waiter only sees req once the
            // writer has closed.
            flush();
            ByteArrayInputStream in = 
                        new ByteArrayInputStream(this.toByteArray());
            DefaultHttpRequestFactory reqFactory = 
                        new DefaultHttpRequestFactory();
            HttpRequestParser parser = new HttpRequestParser(
                        new StreamSessionInputBuffer(in), 
                                        new BasicLineParser(), 
                                        reqFactory, 
                                        new BasicHttpParams());
            try {
                // Only the request line and headers are parsed; any body bytes stay unread.
                // Set and notified under this object's monitor, so a waiter wakes with req set.
                synchronized (this) {
                    req = (HttpRequest)parser.parse(); 
                    notifyAll();
                }
            } catch (Exception e) {
                // An AssertionError fails the test directly instead of surfacing as an
                // IOException.
                throw new AssertionError("unable to parse the http request: "+e);
            }
            super.close();
        }
}
