package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/*
 * Stand-in for the public constellation web service that com.er.star.JuheDemo asks by default,
 * which can't be reached here. It answers GET /constellation/getAll?consName=…&type=… on
 * 127.0.0.1 for the twelve signs and the six types with the fields that the pages read, computed
 * from the sign, the type and the current date: the same sign and period always get the same
 * answer. An unknown sign or type gets an error answer without those fields.
 * Alone: java stubs/ConstellationStub.java PORT (it prints the address to give as -Djuhe.url).
 */
public class ConstellationStub {
	static final String[] SIGNS = { "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
			"天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座" };
	static final String[] TYPES = { "today", "tomorrow", "week", "nextweek", "month", "year" };
	static final String[] LABELS = { "今日", "明日", "本周", "下周", "本月", "今年" };
	static final String[] COLORS = { "红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "白色",
			"金色", "银色", "粉色", "棕色" };
	static final String[] PHRASES = { "运势平稳，按部就班即可", "机会不少，主动一些更好", "宜静不宜动，先观察再行动",
			"贵人相助，事半功倍", "小有波折，保持耐心", "状态上佳，适合尝试新事物", "注意沟通，避免误会", "收获颇丰，记得及时总结" };
	static final String[] KEYWORDS = { "沉稳", "突破", "学习", "收获", "远行", "守成" };

	public static void main(String[] args) throws IOException {
		System.out.println(url(start(Integer.parseInt(args[0]))));
	}

	/** Starts the service on 127.0.0.1 at this port (0: a free one). */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/constellation/getAll", exchange -> {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			byte[] body = answer(query.get("consName"), query.get("type"), LocalDate.now())
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static String url(HttpServer server) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/constellation/getAll";
	}

	static String answer(String sign, String type, LocalDate today) {
		int t = Arrays.asList(TYPES).indexOf(type);
		if (!Arrays.asList(SIGNS).contains(sign) || t < 0) {
			return "{\"resultcode\":\"101\",\"reason\":\"unknown consName or type\",\"error_code\":205901}";
		}
		LocalDate day = t == 1 ? today.plusDays(1) : t == 3 ? today.plusWeeks(1) : today;
		int week = day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
		String period = t <= 1 ? date(day) : t <= 3 ? day.getYear() + "-" + week
				: t == 4 ? String.format("%d年%02d月", day.getYear(), day.getMonthValue()) : day.getYear() + "年";
		// the hash is spread over the seed's bits: Random's first values for close seeds are alike
		Random r = new Random((sign + type + period).hashCode() * 0x9E3779B97F4A7C15L);
		String label = sign + LABELS[t];
		StringBuilder json = new StringBuilder("{\"name\":\"" + sign + "\"");
		if (t <= 1) {
			json.append(field("datetime", period)).append(field("color", COLORS[r.nextInt(COLORS.length)]))
					.append(",\"number\":").append(1 + r.nextInt(9))
					.append(field("QFriend", SIGNS[r.nextInt(SIGNS.length)]))
					.append(field("summary", label + "：" + pick(r) + "，" + pick(r)));
			for (String key : new String[] { "health", "love", "money", "work", "all" }) {
				json.append(field(key, (10 + 5 * r.nextInt(19)) + "%"));
			}
		} else if (t <= 3) {
			json.append(",\"weekth\":").append(week).append(field("health", label + "健康：" + pick(r)))
					.append(field("job", label + "求职：" + pick(r))).append(field("love", label + "爱情：" + pick(r)))
					.append(field("money", label + "财运：" + pick(r))).append(field("work", label + "工作：" + pick(r)));
		} else if (t == 4) {
			json.append(field("date", period)).append(field("all", label + "综合：" + pick(r)))
					.append(field("love", label + "爱情：" + pick(r))).append(field("money", label + "财运：" + pick(r)))
					.append(field("work", label + "工作：" + pick(r))).append(field("health", label + "健康：" + pick(r)));
		} else {
			json.append(field("date", period))
					.append(",\"mima\":{\"info\":\"" + label + "的关键词：" + KEYWORDS[r.nextInt(KEYWORDS.length)])
					.append("\",\"text\":[\"" + label + "：" + pick(r) + "\"]}")
					.append(",\"career\":[\"" + label + "事业：" + pick(r) + "\"]")
					.append(",\"love\":[\"" + label + "爱情：" + pick(r) + "\"]");
		}
		return json.append(",\"resultcode\":\"200\",\"error_code\":0}").toString();
	}

	private static String date(LocalDate day) {
		return String.format("%d年%02d月%02d日", day.getYear(), day.getMonthValue(), day.getDayOfMonth());
	}

	private static String field(String key, String value) {
		return ",\"" + key + "\":\"" + value + "\"";
	}

	private static String pick(Random r) {
		return PHRASES[r.nextInt(PHRASES.length)];
	}
}
