/*
 * Drives the fake sockets by hand in two scenarios: as a web server answering a browser socket,
 * and as a proxy joining a client socket to an origin socket. Data moves by reading one socket's
 * input stream and writing into another's output stream. Each socket's close must come before its
 * getRecvedRequest or getRecvedResponse call, because close is what parses the written bytes.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.util.EntityUtils;

import il.dorreno.cs236369.proxy.test.RequestExpectingSocket;

public class Example {
    public static void main(String[] args) throws Exception {
        BasicHttpRequest get = new BasicHttpRequest("GET", "http://example.test/", HttpVersion.HTTP_1_0);
        get.addHeader("Host", "example.test");

        // A web server: read the request from the client's socket, answer it, close.
        il.dorreno.cs236369.webserver.test.ResponseExpectingSocket browser =
                new il.dorreno.cs236369.webserver.test.ResponseExpectingSocket(get);
        String line = new BufferedReader(new InputStreamReader(browser.getInputStream())).readLine();
        browser.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Length: " + line.length()
                + "\r\n\r\n" + line).getBytes());
        browser.close();
        print("web server answered", browser.getRecvedResponse(1000));

        // A proxy: read the client's request, forward it to the origin, relay the origin's reply.
        il.dorreno.cs236369.proxy.test.ResponseExpectingSocket client =
                new il.dorreno.cs236369.proxy.test.ResponseExpectingSocket(get);
        BasicHttpResponse prepared = new BasicHttpResponse(HttpVersion.HTTP_1_0, 200, "OK");
        // The value 11 is the length of "from origin".
        prepared.addHeader("Content-Length", "11");
        prepared.setEntity(new StringEntity("from origin"));
        RequestExpectingSocket origin = new RequestExpectingSocket(prepared);
        // The client's whole serialized request is copied into the origin. origin.close then
        // parses it, and only after that is the origin's prepared response relayed back before the
        // client is closed.
        client.getInputStream().transferTo(origin.getOutputStream());
        origin.close();
        origin.getInputStream().transferTo(client.getOutputStream());
        client.close();

        // The origin sees the client's request line and Host unchanged, because transferTo copies
        // the bytes verbatim.
        HttpRequest forwarded = origin.getRecvedRequest(1000);
        System.out.println("origin got: " + forwarded.getRequestLine()
                + ", Host: " + forwarded.getFirstHeader("Host").getValue());
        print("proxy relayed", client.getRecvedResponse(1000));
    }

    private static void print(String what, HttpResponse res) throws Exception {
        System.out.println(what + ": " + res.getStatusLine() + ", body: " + EntityUtils.toString(res.getEntity()));
    }
}
