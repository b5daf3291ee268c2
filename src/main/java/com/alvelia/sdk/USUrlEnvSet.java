package com.alvelia.sdk;

import com.alvelia.sdk.utils.USMakeLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * The customer-service server's URLs: the base URL comes from the manifest setting QD_US_BASEURL,
 * the query from USUserInfo's params.
 */
class USUrlEnvSet {
	private final static String TAG = USUrlEnvSet.class.getSimpleName();
	static String baseURL = "";

	static String genChatPageURL() {
		return genURL("chat", USUserInfo.getParams());
	}

	static String genQuesPageURL() {
		return genURL("ques", USUserInfo.getParams());
	}

	static String genSVIPPageURL() {
		return genURL("svip", USUserInfo.getParams());
	}

	static String genSwitchURL() {
		return genURL("switch", pick(USUserInfo.PARAMS_GAMEID, USUserInfo.PARAMS_DITCHID));
	}

	static String genServiceNumberURL() {
		return genURL("service", pick(USUserInfo.PARAMS_GAMEID));
	}

	static String genMsgNumURL() {
		return genURL("msgnum", pick(USUserInfo.PARAMS_GAMEID, USUserInfo.PARAMS_USERID));
	}

	private static Map<String, String> pick(String... keys) {
		Map<String, String> picked = new TreeMap<String, String>();
		for (String key : keys)
			picked.put(key, USUserInfo.getParams().get(key));
		return picked;
	}

	private static String genURL(String path, Map<String, String> params) {
		StringBuilder url = new StringBuilder(baseURL).append(path);
		char separator = '?';
		try {
			for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
				if (entry.getValue() == null)
					continue;
				url.append(separator).append(entry.getKey()).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				separator = '&';
			}
		} catch (java.io.UnsupportedEncodingException e) {
			USMakeLog.e(TAG, e.toString());
		}
		return url.toString();
	}

	/**
	 * The trimmed body of a GET, or null when the server cannot be reached or does not answer 200.
	 */
	static String fetch(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != 200)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1)
				body.write(buf, 0, n);
			in.close();
			return body.toString("UTF-8").trim();
		} catch (Exception e) {
			USMakeLog.e(TAG, "fail fetching " + url + ": " + e);
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
