package il.dorreno.cs236369.proxy.test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.TimeoutException;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * A class which helps out in emulation some parts of the tests
 */
public class RequestExpectingSocket extends Socket {
        //the response that has been prepared for the server
        private final HttpResponse res;
        //the request that has been sent by the server
        private final HttpRequestOutputStream reqOutputStream = 
                                            new HttpRequestOutputStream();
        //init the socket with an expected response in mind
        public RequestExpectingSocket(HttpResponse res) {
            this.res = res;
        }
        //return the input stream to the socket
        @Override
        public InputStream getInputStream() throws IOException {
            // The prepared response is serialised as raw HTTP: status line, headers, blank line,
            // then entity bytes.
            StringBuffer sb = new StringBuffer();
            //status
            sb.append(res.getStatusLine().toString());
            sb.append("\r\n");
            //headers
            for (Header h : res.getAllHeaders()) {
                sb.append(h.getName()+": "+h.getValue()+"\r\n");
            }
            sb.append("\r\n");
            // getBytes() uses the platform charset, so non-ASCII header values depend on it.
            byte[] headers = sb.toString().getBytes();
            
            // An empty entity keeps the concatenation below valid when the response has none.
            byte[] entity = new byte[0];
            //entity 
            if (res.getEntity()!=null) {
                entity = EntityUtils.toByteArray(res.getEntity());
            }
            
            // Headers are copied and the array grows to fit; e.g. 40 header bytes and 10 entity
            // bytes give 50, with the entity starting at offset 40.
            byte b[] = Arrays.copyOf(headers,headers.length+entity.length);
            System.arraycopy(entity, 0, b, headers.length, entity.length);
            // Each call builds a fresh stream, so every read starts again from the status line.
            return new ByteArrayInputStream(b);
        }
        //get the output stream which was used by our server
        @Override
        public OutputStream getOutputStream() throws IOException {
            // The same stream is returned every time, so all writes go into one buffer.
            return reqOutputStream;
        }
        //get the recved request by this socket
        //(simulation of the work of our server)
        public HttpRequest getRecvedRequest(long timeout) throws InterruptedException, 
                TimeoutException {
            return reqOutputStream.getRecvedRequest(timeout);
        }
        //get the response that we just sent
        //by this socket
        public HttpResponse getPreparedResponse() {
            return res;
        }
        @Override
        public void close() throws IOException {
            // Closing the socket is what triggers request parsing and wakes getRecvedRequest.
            reqOutputStream.close();
        }
}
