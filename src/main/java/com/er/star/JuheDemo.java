/*
 * Fetches one reading from the constellation service with an HTTP GET. The query is built from the
 * sign, the type and the key property, and the whole answer body is read as UTF-8 text. Every I/O
 * failure, including an HTTP error status, ends in the empty-string return.
 */
package com.er.star;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/*
 *
 * @Description:聚合数据星座运势接口
 */
public class JuheDemo {
	/** 接口地址：系统属性 juhe.url，默认为公共服务 */
	public static final String URL_PROPERTY = "juhe.url";
	/** 接口的 key：系统属性 juhe.key，未设置时为空 */
	public static final String KEY_PROPERTY = "juhe.key";
	static final String DEFAULT_URL = "http://web.juhe.cn:8080/constellation/getAll";

	/**
	 * Asks the constellation service for one sign's reading of one type (today, tomorrow, week,
	 * nextweek, month, year) and returns the answer's body; a failed request is logged and gives
	 * "", which the pages' JSON parsing turns into a JSONException.
	 */
	public static String getRequest1(String consName, String type) {
		try {
			// Both properties are read on every call, so a test can point the requests elsewhere
			// between calls. URLEncoder turns each Chinese sign name into %-escaped UTF-8 bytes.
			String url = System.getProperty(URL_PROPERTY, DEFAULT_URL)
					+ "?consName=" + URLEncoder.encode(consName, "UTF-8")
					+ "&type=" + URLEncoder.encode(type, "UTF-8")
					+ "&key=" + URLEncoder.encode(System.getProperty(KEY_PROPERTY, ""), "UTF-8");
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) != -1;) {
					body.write(buf, 0, n);
				}
				// Decoding only after all bytes are in keeps a multi-byte character that straddles
				// two 4096-byte reads intact.
				return body.toString("UTF-8");
			} finally {
				// This runs whether the body was read or a read failed, so the connection is
				// released on both paths.
				conn.disconnect();
			}
		} catch (IOException e) {
			Log.e("JuheDemo", "request failed: " + consName + " " + type, e);
			return "";
		}
	}
}
