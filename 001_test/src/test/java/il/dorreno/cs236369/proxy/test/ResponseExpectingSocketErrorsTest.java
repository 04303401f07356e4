/*
 * Checks the error paths of the response-expecting socket: waiting without a close, closing on
 * non-HTTP bytes, and closing twice.
 */
package il.dorreno.cs236369.proxy.test;

import static org.junit.Assert.assertSame;

import java.util.concurrent.TimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpRequest;
import org.junit.Test;

public class ResponseExpectingSocketErrorsTest {
    private final ResponseExpectingSocket socket = new ResponseExpectingSocket(
            new BasicHttpRequest("GET", "/", HttpVersion.HTTP_1_0));

    @Test(expected = TimeoutException.class)
    public void timesOutWhenNeverClosed() throws Exception {
        // Bytes are written but close is never called, so they are never parsed and
        // getRecvedResponse(100) must throw TimeoutException.
        socket.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n".getBytes("ISO-8859-1"));
        socket.getRecvedResponse(100);
    }

    @Test(expected = AssertionError.class)
    public void closeRejectsBytesThatAreNotHttp() throws Exception {
        socket.getOutputStream().write("hello there\r\n\r\n".getBytes("ISO-8859-1"));
        socket.close();
    }

    @Test
    public void secondCloseKeepsFirstResponse() throws Exception {
        socket.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n".getBytes("ISO-8859-1"));
        socket.close();
        HttpResponse first = socket.getRecvedResponse(1000);
        // A second write and close must not replace the response stored by the first close, and
        // assertSame checks that the very same object comes back.
        socket.getOutputStream().write("HTTP/1.0 500 Oops\r\n\r\n".getBytes("ISO-8859-1"));
        socket.close();
        assertSame(first, socket.getRecvedResponse(1000));
    }
}
