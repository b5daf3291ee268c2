/*
 * Sends HTTP requests over HttpURLConnection and converts byte data to and from gzip.
 * baseHttpRequest performs a GET or POST with a UTF-8 body and returns the response lines joined
 * together; sendGet and sendPost only fix its method. doRequest form-encodes a map, POSTs it and
 * may retry. httpPostWithRetry POSTs a raw string and retries only on socket timeouts. compress,
 * unzip and convertInputStreamToByteArray are stream helpers, and the only shared state is the TAG
 * log tag.
 */
package com.obvifen.commonsdk.util;

import android.util.Log;

import com.obvifen.commonsdk.QdLogger;
import com.obvifen.commonsdk.log.ObvifenLoggerHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class HttpRequestUtil {

	/**
	 * Holds the fully qualified class name and is used as the tag for most log calls here.
	 */
	private static String TAG = HttpRequestUtil.class.getName();

	/**
	 * 基本的HTTPRequest请求函数
	 * 
	 * @param URL 请求URL @param content 请求的内容 不定可编码 @param method
	 * GET 或 POST @param timeout 连接超时 @return 请求返回后内容
	 */

	public static String baseHttpRequest(String URL, String content,
			String method, int timeout) {

		// Collects the response. readLine drops line terminators, so lines are joined with no
		// separator; for example, "a\nb" becomes "ab".
		String retdata = "";
		java.net.URLConnection urlCon = null;
		java.io.DataOutputStream oSender = null;
		java.io.BufferedReader iReceiver = null;

		try {

			// GET carries no body: its content goes into the URL's query.
			boolean isGet = method.equals("GET");
			java.net.URL urlLink = new java.net.URL(isGet && content.length() > 0 ? URL + "?" + content : URL);
			byte temp[];

			Log.d(TAG, String.format("Send to %s String:\n%s", URL, content));
			// The byte array is built before connecting so that Content-Length counts UTF-8 bytes,
			// not chars; "é" is one char but two bytes.
			temp = content.getBytes("utf-8");

			// 准备申请urlCon。
			urlCon = urlLink.openConnection();

			urlCon.setDoOutput(!isGet);
			urlCon.setDoInput(true);
			((java.net.HttpURLConnection) urlCon).setConnectTimeout(timeout);
			((java.net.HttpURLConnection) urlCon).setRequestMethod(method);
			urlCon.setUseCaches(false);
			((java.net.HttpURLConnection) urlCon).setInstanceFollowRedirects(true);
			urlCon.setRequestProperty("Connection", "keep-alive");
			if (!isGet)
				urlCon.setRequestProperty("Content-Length", String.valueOf(temp.length));
			// Every setter above must run before connect; HttpURLConnection rejects changes to
			// request settings after connecting.
			urlCon.connect();

			if (!isGet) {
				oSender = new java.io.DataOutputStream(
						((java.net.HttpURLConnection) urlCon).getOutputStream());

				oSender.write(temp, 0, temp.length);
				oSender.flush();
			}

			// For HTTP error statuses such as 404 or 500, HttpURLConnection's getInputStream
			// throws, so those cases land in the catch block.
			iReceiver = new java.io.BufferedReader(new java.io.InputStreamReader(
					((java.net.HttpURLConnection) urlCon).getInputStream(),
					"utf-8"));
			String line;
			while ((line = iReceiver.readLine()) != null) {
				retdata += line;
			}

			Log.i(TAG, String.format("method %s send to %s String:\n%s got return String : \n %s", method ,URL, content, retdata));

            // The finally block still runs after this return and closes the streams and the
            // connection.
            return retdata;

		} catch (Exception e) {

			Log.e(TAG, String.format("method %s send to %s String:\n%s \n got Exception : \n %s", method ,URL, content, e.getMessage()));
			e.printStackTrace();
		} finally {

			try {
				if (oSender != null)
					oSender.close();
				if (iReceiver != null)
					iReceiver.close();
				if (urlCon != null) {
					((java.net.HttpURLConnection) urlCon).disconnect();
				}

			} catch (IOException ex) {

				Log.e(TAG, String.format("close io casue Exception : \n%s", ex.getMessage()));
				ex.printStackTrace();
			}

		}

        // Reached only after an exception. It returns "" or whatever lines were read before the
        // failure.
        return retdata;

	}

	/**
	 * 基于HTTP GET的请求函数
	 * 
	 * @param content
	 *            请求的内容 不定可编码
	 * @return 请求返回后内容
	 */
	public static String sendGet(String URL, String content, int timeout) {
		return baseHttpRequest(URL, content, "GET", timeout);
	}

	/**
	 * 基于HTTP POST的请求函数
	 * 
	 * @param content
	 *            请求的内容 不定可编码
	 * @return 请求返回后内容
	 */
	public static String sendPost(String URL, String content, int timeout) {

		return baseHttpRequest(URL, content, "POST", timeout);
	}


    /**
     * Gzips all remaining bytes of is into os. finish writes the gzip trailer, and close also
     * closes os. is is left open.
     */
    public static void compress(InputStream is, OutputStream os)
            throws Exception
    {
        GZIPOutputStream gos = new GZIPOutputStream(os);
        int count;

        byte data[] = new byte[1024];

        while ((count = is.read(data, 0, data.length)) != -1)
        {
            gos.write(data, 0, count);
        }

        gos.finish();

        gos.close();
    }

    /**
     * Round-trips the data through in-memory streams. An empty input still yields a non-empty gzip
     * stream that holds only a header and a trailer.
     */
    public static byte[] compress(byte[] data)
            throws Exception
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] compressData = null;


        compress(bais, baos);

        // compress has already closed baos, but closing a ByteArrayOutputStream has no effect, so
        // its bytes can still be read.
        compressData = baos.toByteArray();

        baos.flush();
        baos.close();
        bais.close();


        return compressData;
    }

    public static String doRequest(String url, Map<String, String> params) throws Exception {
        // Passes TryNum 1. As traced in the loop below, a failure then returns null instead of
        // throwing.
        return doRequest(url, params, 1);
    }

    public static String doRequest(String url, Map<String, String> params, int TryNum) throws Exception{
        HttpURLConnection conn = null;
        String result = null;
        // i is decremented before each attempt, so it holds the number of attempts left after the
        // current one.
        int i = TryNum;

        do {
            --i;

            try {
                URL requestUrl = new URL(url);
                conn = (HttpURLConnection)requestUrl.openConnection();
                // Each attempt has a fixed 30-second connect timeout and a fixed 30-second read
                // timeout.
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                StringBuffer paramBuffer = new StringBuffer();
                Iterator iterator = params.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    // Entries with a null key or null value are skipped, not sent. A null params
                    // map throws inside the try and counts as a failed attempt.
                    if(entry.getKey() != null && entry.getValue() != null) {
                        paramBuffer.append(URLEncoder.encode(entry.getKey().toString(), "UTF-8"));
                        paramBuffer.append("=");
                        paramBuffer.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                        paramBuffer.append("&");
                    } else {
                        Log.e("HttpReq", "contains null key-value ");
                    }
                }

                // Removes the trailing "&": {a=1, b="x y"} builds "a=1&b=x+y&" and sends
                // "a=1&b=x+y". The pair order follows the map's iteration order.
                if(paramBuffer.length() > 0) {
                    paramBuffer = paramBuffer.deleteCharAt(paramBuffer.length() - 1);
                }

                Log.e(TAG, paramBuffer.toString());
                // URLEncoder output is pure ASCII, so the platform default charset used by
                // getBytes() gives the same bytes on every platform.
                byte[] data = paramBuffer.toString().getBytes();
                OutputStream os = conn.getOutputStream();
                os.write(data);
                os.flush();
                os.close();
                int statusCode = conn.getResponseCode();
                Log.e(TAG, "statusCode: " + statusCode);
                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // throws and is treated as a failed attempt.
                if(statusCode == 200) {
                    InputStream is = conn.getInputStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
                    StringBuffer sb = new StringBuffer();
                    String line = "";

                    while((line = br.readLine()) != null) {
                        sb.append(line);
                    }

                    result = sb.toString();
                    br.close();
                    is.close();
                    // TryNum - i gives the 1-based attempt number; with TryNum 3, the first
                    // attempt has i == 2 and logs 1.
                    Log.i("Static HttpConnect Error", "TryNume:" + (TryNum - i) + ";" + "Success");
                    return result;
                } else {
                    throw new Exception("Error occur when try to visit the url:" + requestUrl.getPath() + " using HttpURLConnection");
                }
            } catch (Exception ex) {
                // Trace with TryNum 3: i becomes 2, 1 and then 0, each failure is logged, the loop
                // ends when i is 0, and null is returned. The exception is rethrown only when
                // TryNum is 0 or less, because i is then -1 after the single attempt.
                if(i >= 0) {
                    Log.e("Static HttpConnect Error", "TryNume:" + (TryNum - i) + ";" + "Error occur execute " + "HttpRemoteProxy.performImpl(), the caused by " + ex);
                } else {
                    throw new Exception("Error occur execute HttpRemoteProxy.performImpl(), the caused by " + ex);
                }
            } finally {
                // Runs after the success return as well, so every attempt's connection is
                // disconnected.
                if(conn != null) {
                    conn.disconnect();
                }

            }
        } while(i > 0);

        return result;
    }

    /**
     * Decompresses the whole gzip stream into memory. It returns null for null input or on an
     * IOException, such as input that is not gzip.
     */
    public static byte[] unzip(InputStream PostDataStream) {
        if (PostDataStream != null) {
            try {
                GZIPInputStream gzipStream = new GZIPInputStream(PostDataStream);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];

                int num;
                while ((num = gzipStream.read(buf)) > 0) {
                    baos.write(buf, 0, num);
                }

                Log.d(TAG, "Unzip -> done");
                gzipStream.close();
                baos.close();
                // baos was closed above, but a closed ByteArrayOutputStream still returns its
                // bytes.
                return baos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Reads the whole stream and decodes it with the platform default charset. It returns null for
     * null input, and any exception during reading is swallowed, which also leaves null.
     */
    public String convertInputStreamToByteArray(InputStream PostDataStream){
        String result = null;
        if(PostDataStream != null){
            int len = -1;
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                while((len = PostDataStream.read(buf)) != -1){
                    baos.write(buf, 0, len);
                }
                result = new String(baos.toByteArray());
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Each attempt uses a fixed 10-second connect timeout. With attempts 0 or less nothing is
     * sent and "" is returned.
     */
    public String httpPostWithRetry(String URL, String data, int attempts) throws Exception {
        // Only SocketTimeoutException is caught, so any other failure propagates at once, with the
        // finally block still disconnecting. A timeout on the last attempt is rethrown.
        String response = "";
        boolean success = false;
        for(int i = 0; i < attempts; i++){
            HttpURLConnection urlCon = null;
            // Reset on each attempt, so a failed attempt's partial response is never returned.
            response = "";
            success = false;
            try {
                java.net.URL urlLink = new java.net.URL(URL);
                java.io.DataOutputStream oSender = null;
                java.io.BufferedReader iReceiver = null;
                byte temp[];
                QdLogger.i(TAG, String.format("Send to ComServer URL:%s \nString:\n%s", URL, data));
                temp = data.getBytes("utf-8");
                // 准备申请urlCon。
                urlCon = (HttpURLConnection) urlLink.openConnection();
                urlCon.setDoOutput(true);
                urlCon.setDoInput(true);
                // Only a connect timeout is set, so reads use HttpURLConnection's default read
                // timeout.
                urlCon.setConnectTimeout(1000 * 10);
                urlCon.setRequestMethod("POST");
                urlCon.setUseCaches(false);
                urlCon.setInstanceFollowRedirects(true);
                urlCon.setRequestProperty("Connection", "keep-alive");
                urlCon.setRequestProperty("Content-Length", String.valueOf(temp.length));
                urlCon.connect();

                oSender = new java.io.DataOutputStream(
                        urlCon.getOutputStream());

                oSender.write(temp, 0, temp.length);
                oSender.flush();
                oSender.close();

                iReceiver = new java.io.BufferedReader(new java.io.InputStreamReader(
                        urlCon.getInputStream(),
                        "utf-8"));
                String line;
                while ((line = iReceiver.readLine()) != null) {
                    response += line;
                }
                iReceiver.close();
                success = true;
                QdLogger.i(TAG, "Get Server response: \n" + response);
            } catch (SocketTimeoutException e) {
                if (i < attempts - 1) {
                    Log.e("socketTimeerror", "网络超时, 正在重试...");
                } else {
                    Log.e("socketTimeerror", "网络异常, 访问失败" + URL);
                    throw e;
                }
            } finally {
                if (urlCon != null){
                    urlCon.disconnect();
                }
            }

            // A caught timeout leaves success false, so the loop moves to the next attempt;
            // success reaches the break and ends the loop.
            if(!success){
                continue;
            }else{
                QdLogger.i(TAG, "访问成功: " + response);
            }
            break;
        }
        // The URL and body are joined with "?" only for the debug log; the request itself sent the
        // body as POST data.
        ObvifenLoggerHelper.debug(TAG, URL + "?" + data);
        ObvifenLoggerHelper.debug(TAG, "status:" + response);

        return response;
    }

}
