/*
 * Checks HttpRequestUtil against a loopback server that is started before each test and stopped
 * after it. The tests cover plain POST and GET, retries, form-encoded requests, and the gzip and
 * stream helpers. The server echoes the method, the raw query and the body, so each assertion sees
 * exactly what was sent. /fail answers 500 and counts its calls in failures, which the retry test
 * reads to count attempts.
 */
package com.obvifen.commonsdk.util;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestUtilTest {
	private HttpServer server;
	private String base;
	/**
	 * Counts requests to /fail. The handler runs on the server's thread, hence the atomic counter.
	 */
	private final AtomicInteger failures = new AtomicInteger();

	/** /echo answers the method, any query and the body; /fail counts its calls and answers 500. */
	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				InputStream in = exchange.getRequestBody();
				String body = new String(in.readAllBytes(), "UTF-8");
				boolean fail = exchange.getRequestURI().getPath().equals("/fail");
				if (fail)
					failures.incrementAndGet();
				String query = exchange.getRequestURI().getRawQuery();
				// The echo is the method, then ?query when there is one, then a colon and the
				// body. For example, a GET with q=1 and no body gives GET?q=1:.
				byte[] answer = (exchange.getRequestMethod() + (query == null ? "" : "?" + query) + ":" + body)
						.getBytes("UTF-8");
				exchange.sendResponseHeaders(fail ? 500 : 200, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void requestsSendTheBodyAndGiveBackTheAnswer() throws Exception {
		assertEquals("POST:角色=1", HttpRequestUtil.sendPost(base + "/echo", "角色=1", 5000));
		assertEquals("GET?q=1:", HttpRequestUtil.sendGet(base + "/echo", "q=1", 5000));
		// Nothing is expected to listen on port 1, and the failed request comes back as an empty
		// string.
		assertEquals("", HttpRequestUtil.sendPost("http://127.0.0.1:1/none", "x", 1000));
		assertEquals("POST:data", new HttpRequestUtil().httpPostWithRetry(base + "/echo", "data", 2));
		// With a retry count of 0 the result is the empty string.
		assertEquals("", new HttpRequestUtil().httpPostWithRetry(base + "/echo", "data", 0));
	}

	@Test
	public void doRequestSendsTheFormAndRetries() throws Exception {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("name", "紫青");
		params.put("sid", "3");
		// TreeMap keeps the keys sorted, so the form is name then sid. The Chinese value is sent
		// UTF-8 percent-encoded.
		assertEquals("POST:name=%E7%B4%AB%E9%9D%92&sid=3", HttpRequestUtil.doRequest(base + "/echo", params));
		// Three tries all hit /fail, so the counter reaches 3 and the result is null.
		assertNull(HttpRequestUtil.doRequest(base + "/fail", params, 3));
		assertEquals(3, failures.get());
		try {
			// With 0 tries the exception escapes instead of null being returned. One request is
			// still made, taking the count to 4.
			HttpRequestUtil.doRequest(base + "/fail", params, 0);
			fail("TryNum 0 lets the failure out");
		} catch (Exception expected) {
			assertEquals(4, failures.get());
		}
	}

	@Test
	public void gzipAndStreamsGiveTheBytesBack() throws Exception {
		byte[] data = "紫青双剑 packet".getBytes("UTF-8");
		byte[] zipped = HttpRequestUtil.compress(data);
		assertArrayEquals(data, HttpRequestUtil.unzip(new ByteArrayInputStream(zipped)));
		// Bytes that are not gzip give null instead of throwing.
		assertNull(HttpRequestUtil.unzip(new ByteArrayInputStream(data)));
		assertEquals("紫青双剑 packet",
				new HttpRequestUtil().convertInputStreamToByteArray(new ByteArrayInputStream(data)));
		assertNull(new HttpRequestUtil().convertInputStreamToByteArray(null));
	}
}
