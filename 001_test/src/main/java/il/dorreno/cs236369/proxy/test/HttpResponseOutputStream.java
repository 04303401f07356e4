/*
 * Collects the bytes the code under test writes as an HTTP response in memory, then parses them on
 * close into an HttpResponse that another thread can wait for. close and getResponse share res
 * under this object's monitor: close parses once and notifies, and getResponse waits until res is
 * set or the timeout runs out.
 */
package il.dorreno.cs236369.proxy.test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.impl.AbstractHttpClientConnection;

/**
 * a class which helps out in emulation some parts of the tests 
 */
public class HttpResponseOutputStream extends ByteArrayOutputStream {
        //the recved response
        private HttpResponse res = null;
        //get the recved response
        public HttpResponse getResponse(long timeout) 
                                throws InterruptedException, TimeoutException {
            synchronized (this) {
                long startTime = System.currentTimeMillis();
                while (res == null &&
                           System.currentTimeMillis() < timeout+startTime) {
                    // Waits only for the time that is left, e.g. with a 1000 ms timeout and 300 ms
                    // gone it waits 700 ms; the loop checks res again after each wakeup.
                    this.wait(timeout-(System.currentTimeMillis()-startTime));
                }
                if (res==null) {
                    throw new TimeoutException("no response was recved");
                }
            }
            return res;
        }
        //parse the recved response if it was not parsed yet
        @Override
        public void close() throws IOException {
            flush();
            ByteArrayInputStream in = 
                        new ByteArrayInputStream(this.toByteArray());
            // The connection reads from a copy of the written bytes, and its output goes to a
            // throwaway buffer because nothing is sent.
            AbstractHttpClientConnection conn = 
                        new StreamHttpClientConnection(in, 
                                        new ByteArrayOutputStream());
            try {
                synchronized (this) {
                    notifyAll();
                    // A second close keeps the first parsed response and returns early.
                    if (this.res!=null) {
                        return;
                    }
                    res = conn.receiveResponseHeader();
                    //attach the response entity as well
                    conn.receiveResponseEntity(res);
                }
            } catch (Exception e) {
                // A parse failure becomes an AssertionError so that the test fails.
                throw new AssertionError("unable to parse the http response: "+e);
            }
            super.close();
        }
}
