/*
 * Tests a fake socket that stands in for an origin server. Its input stream yields a prepared HTTP
 * response, and the bytes written to its output stream are parsed into a request when close is
 * called. JUnit builds a new test instance for each method, so each test gets a fresh socket
 * around the same 200 OK response.
 */
package il.dorreno.cs236369.proxy.test;

import static org.junit.Assert.assertEquals;

import java.util.Scanner;

import org.apache.http.HttpRequest;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;

public class RequestExpectingSocketTest {
    private final RequestExpectingSocket socket = new RequestExpectingSocket(
            new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK"));

    @Test
    public void originSendsPreparedResponseAndGetsParsedRequest() throws Exception {
        // The header and entity are added before the input stream is first read, and the expected
        // bytes show both are serialized, with Content-Length 5 matching "hello".
        socket.getPreparedResponse().addHeader("Content-Length", "5");
        socket.getPreparedResponse().setEntity(new StringEntity("hello"));

        // The "\A" delimiter makes Scanner return the whole stream as one token, and ISO-8859-1
        // maps each byte to exactly one char.
        String read = new Scanner(socket.getInputStream(), "ISO-8859-1").useDelimiter("\\A").next();
        assertEquals("HTTP/1.1 200 OK\r\nContent-Length: 5\r\n\r\nhello", read);

        socket.getOutputStream().write(("GET /a.html HTTP/1.0\r\nHost: example.test\r\n"
                + "Via: proxy\r\n\r\n").getBytes("ISO-8859-1"));
        // Close is what triggers parsing of the written bytes, so getRecvedRequest is called only
        // after it.
        socket.close();

        HttpRequest req = socket.getRecvedRequest(1000);
        assertEquals("GET /a.html HTTP/1.0", req.getRequestLine().toString());
        assertEquals("example.test", req.getFirstHeader("Host").getValue());
        assertEquals("proxy", req.getFirstHeader("Via").getValue());
    }

    @Test(timeout = 10000)
    public void closeWakesWaitingGetRecvedRequest() throws Exception {
        // The writer thread closes only after 200 ms, so getRecvedRequest(60000) must block until
        // close wakes it; the 10 s JUnit timeout fails the test if it never wakes.
        new Thread(() -> {
            try {
                socket.getOutputStream().write("GET /a.html HTTP/1.0\r\n\r\n".getBytes("ISO-8859-1"));
                Thread.sleep(200);
                socket.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        assertEquals("/a.html", socket.getRecvedRequest(60000).getRequestLine().getUri());
    }

    @Test(expected = AssertionError.class)
    public void closeRejectsBytesThatAreNotHttp() throws Exception {
        // Bytes with no valid request line make close throw AssertionError, which this test
        // expects.
        socket.getOutputStream().write("hello there\r\n\r\n".getBytes("ISO-8859-1"));
        socket.close();
    }
}
