/*
 * Stand-in for the customer-service server behind QDAlveliaSdk: a small HTTP server on 127.0.0.1,
 * at the port its starter gives, answering from what its starter sets: the switch (/switch, "1"
 * or "0"), the service number (/service), each uid's unread count (/msgnum?uid=) and the pages
 * (/chat, /ques, /svip). Any other path answers 404.
 */
package com.alvelia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CustomServiceServer {
	private final HttpServer server;
	private volatile boolean on = false;
	private volatile String serviceNumber = "";
	private final Map<String, Integer> unread = new ConcurrentHashMap<String, Integer>();
	private final Map<String, String> pages = new ConcurrentHashMap<String, String>();

	public CustomServiceServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
	}

	public void setSwitch(boolean on) {
		this.on = on;
	}

	public void setServiceNumber(String number) {
		serviceNumber = number;
	}

	public void setUnread(String uid, int count) {
		unread.put(uid, count);
	}

	public void setPage(String name, String html) {
		pages.put(name, html);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		String body = null;
		if (path.equals("switch")) {
			body = on ? "1" : "0";
		} else if (path.equals("service")) {
			body = serviceNumber;
		} else if (path.equals("msgnum")) {
			Integer count = unread.get(String.valueOf(query(exchange, "uid")));
			body = String.valueOf(count == null ? 0 : count);
		} else {
			body = pages.get(path);
		}
		byte[] bytes = (body == null ? "not found" : body).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", pages.containsKey(path) ? "text/html; charset=utf-8"
				: "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String query(HttpExchange exchange, String key) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		if (query == null)
			return null;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(key))
				return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
		}
		return null;
	}
}
