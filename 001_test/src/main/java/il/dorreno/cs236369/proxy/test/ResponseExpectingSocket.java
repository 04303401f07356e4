package il.dorreno.cs236369.proxy.test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.TimeoutException;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

/**
 * A class which helps out in emulation some parts of the tests
 */
public class ResponseExpectingSocket extends Socket {
        //the request that has been prepared for the server
        private final HttpRequest req;
        //the response that has been sent by the server
        private final HttpResponseOutputStream resOutputStream = 
                                    new HttpResponseOutputStream();
        //init the socket with an expected request in mind
        public ResponseExpectingSocket(HttpRequest req) {
            this.req = req;
        }
        //return the input stream to the socket
        @Override
        public InputStream getInputStream() throws IOException {
            // The prepared request is serialised as request line, headers and the blank line that
            // ends the head.
            StringBuffer sb = new StringBuffer();
            //request line
            sb.append(req.getRequestLine().toString());
            sb.append("\r\n");
            //headers
            for (Header h : req.getAllHeaders()) {
                sb.append(h.getName()+": "+h.getValue()+"\r\n");
            }
            sb.append("\r\n");
            //the request's entity is not sent
            byte[] b = sb.toString().getBytes();
            return new ByteArrayInputStream(b);
        }
        //get the output stream which was used by our server
        @Override
        public OutputStream getOutputStream() throws IOException {
            // One shared stream collects everything the server writes in reply.
            return resOutputStream;
        }
        //here we want to get the recved response by this socket
        //(simulation of the work of our server)
        public HttpResponse getRecvedResponse(long timeout) throws InterruptedException, TimeoutException {
            return resOutputStream.getResponse(timeout);
        }
        //get the request that we just sent
        //by this socket
        public HttpRequest getPreparedRequest() {
            return req;
        }
        @Override
        public synchronized void close() throws IOException {
            // Closing parses the written bytes into the response that getRecvedResponse waits for.
            resOutputStream.close();
        }
}
