/*
 * Round-trips the proxy-side fake client socket. The socket serializes the given request to its
 * input stream, and after close it parses whatever was written to its output stream into a
 * response.
 */
package il.dorreno.cs236369.proxy.test;

import static org.junit.Assert.assertEquals;

import java.util.Scanner;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

public class ResponseExpectingSocketTest {
    @Test
    public void clientSendsPreparedRequestAndGetsParsedReply() throws Exception {
        BasicHttpRequest req = new BasicHttpRequest("GET", "http://example.test/a.html",
                HttpVersion.HTTP_1_1);
        req.addHeader("Host", "example.test");
        ResponseExpectingSocket socket = new ResponseExpectingSocket(req);

        // The whole stream is read as one string, and the request line keeps the absolute URI
        // exactly as it was given.
        String read = new Scanner(socket.getInputStream(), "ISO-8859-1").useDelimiter("\\A").next();
        assertEquals("GET http://example.test/a.html HTTP/1.1\r\nHost: example.test\r\n\r\n", read);

        // Content-Length 5 bounds the entity, so EntityUtils returns exactly "hello"; X-Proxy
        // checks that an arbitrary header survives parsing.
        socket.getOutputStream().write(("HTTP/1.1 404 Not Found\r\nX-Proxy: yes\r\n"
                + "Content-Length: 5\r\n\r\nhello").getBytes("ISO-8859-1"));
        socket.close();

        HttpResponse res = socket.getRecvedResponse(1000);
        assertEquals(404, res.getStatusLine().getStatusCode());
        assertEquals("yes", res.getFirstHeader("X-Proxy").getValue());
        assertEquals("hello", EntityUtils.toString(res.getEntity()));
    }
}
