/*
 * Checks how the pages react to chosen answers: star bands at their edges, an answer missing one
 * key, an error answer and a refused connection. It runs its own loopback HTTP server, which looks
 * up each reply in ANSWERS by the request's type. JuheDemo's URL property is pointed at that
 * server before the first test. ANSWERS is never cleared, so each test puts every type it opens.
 */
package com.er.fragment;

import static com.er.fragment.ReadingPagesTest.STARS;
import static com.er.fragment.ReadingPagesTest.page;
import static com.er.fragment.ReadingPagesTest.stars;
import static com.er.fragment.ReadingPagesTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.er.star.JuheDemo;
import com.er.star.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the pages rest on, with answers chosen by the test's own server (by type). */
@RunWith(RobolectricTestRunner.class)
public class ReadingRulesTest {
	/**
	 * The test thread writes this map and the server's handler thread reads it, hence a concurrent
	 * map.
	 */
	private static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();
	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system choose a free port, and a backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// Keeps only the lowercase letters after type=, so a query containing &type=nextweek&
			// gives nextweek. A query without type= stays whole and matches no entry.
			String type = exchange.getRequestURI().getQuery().replaceAll(".*type=([a-z]+).*", "$1");
			// An unmapped type still gets status 200, with an empty body.
			byte[] body = ANSWERS.getOrDefault(type, "").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// The context "/" matches every path, so the URL needs no path of its own.
		System.setProperty(JuheDemo.URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static String day(String health, String love, String money, String work, String all) {
		return "{\"datetime\":\"d\",\"color\":\"c\",\"number\":1,\"QFriend\":\"f\",\"summary\":\"s\",\"health\":\""
				+ health + "\",\"love\":\"" + love + "\",\"money\":\"" + money + "\",\"work\":\"" + work
				+ "\",\"all\":\"" + all + "\"}";
	}

	@Test
	public void percentagesPickStarsByBandEdges() throws Exception {
		ANSWERS.put("today", day("10%", "45%", "50%", "85%", "62%"));
		// Tomorrow's values land one per band: 25 → 0, 30 → 1, 65 → 2, 70 → 3 and 90 → 4, matching
		// STARS in order.
		ANSWERS.put("tomorrow", day("25%", "30%", "65%", "70%", "90%"));
		assertArrayEquals(STARS, stars(page("白羊座", R.id.radio0)));
		assertArrayEquals(STARS, stars(page("白羊座", R.id.radio1)));
	}

	@Test
	public void aMissingKeyLeavesThatViewAndTheLaterOnesAsInflated() throws Exception {
		// With number dropped, the test expects datetime and color filled, while number, QFriend,
		// summary and all five stars stay as inflated. Filling therefore follows answer order and
		// stops at the first missing key.
		ANSWERS.put("today", day("10%", "10%", "10%", "10%", "10%").replace("\"number\":1,", ""));
		View page = page("白羊座", R.id.radio0);
		assertEquals("d", text(page, R.id.textView14));
		assertEquals("c", text(page, R.id.textView2));
		for (int id : new int[] { R.id.textView4, R.id.textView6, R.id.textView12 }) {
			assertEquals("", text(page, id));
		}
		assertArrayEquals(new int[5], stars(page));
	}

	@Test
	public void anErrorAnswerOrAFailedRequestLeavesThePageAsInflated() throws Exception {
		ANSWERS.put("year", "{\"resultcode\":\"101\",\"reason\":\"error\",\"error_code\":205901}");
		View year = page("白羊座", R.id.radio5);
		for (int id : new int[] { R.id.textView14, R.id.textView1, R.id.textView2, R.id.textView4, R.id.textView8 }) {
			assertEquals("", text(year, id));
		}
		// A bad answer must not close the screen.
		assertFalse(((Activity) year.getContext()).isFinishing());

		String address = System.getProperty(JuheDemo.URL_PROPERTY);
		// Binding a free loopback port and closing it at once gives an address with no listener.
		// The request is refused, and JuheDemo returns an empty string.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty(JuheDemo.URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort() + "/");
		}
		try {
			View week = page("白羊座", R.id.radio2);
			for (int id : new int[] { R.id.textView2, R.id.textView4, R.id.textView6, R.id.textView8,
					R.id.textView10, R.id.textView11 }) {
				assertEquals("", text(week, id));
			}
			assertFalse(((Activity) week.getContext()).isFinishing());
		} finally {
			// Restored in finally so later tests reach the server again even when an assert above
			// fails.
			System.setProperty(JuheDemo.URL_PROPERTY, address);
		}
	}
}
