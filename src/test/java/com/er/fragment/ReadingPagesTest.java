/*
 * Opens EveryStarActivity for one sign, taps one page's radio button and waits for that page's
 * request. It then compares the page's texts and star images with a second JuheDemo.getRequest1
 * call for the same sign and type. Because the expected values come from the service the class
 * rule starts, each test needs that service to answer a repeated sign and type the same way.
 * ReadingRulesTest imports the helpers page, text, stars and STARS and feeds them answers of its
 * own.
 */
package com.er.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.er.star.EveryStarActivity;
import com.er.star.JuheDemo;
import com.er.star.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class ReadingPagesTest {
	/**
	 * Indexed by star band, so entry 0 is the image for the lowest band and entry 4 for the
	 * highest, as the formula in assertDay picks them.
	 */
	static final int[] STARS = { R.drawable.xingyi, R.drawable.xinger, R.drawable.xingsan,
			R.drawable.xingsi, R.drawable.xingwu };
	/**
	 * Starts the service before the first test, points the juhe.url property at it and stops it
	 * after the last test.
	 */
	@ClassRule
	public static final ExternalResource SERVICE = AndroidHost.service();

	/** A sign's screen with the page that this radio button picks, once its request has finished. */
	static View page(String sign, int radio) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EveryStarActivity.class).putExtra("name", sign);
		EveryStarActivity activity = Robolectric.buildActivity(EveryStarActivity.class, intent).setup().get();
		// The click starts the page's request on an app thread. settle waits for threads whose
		// class names begin with com.er. and runs what they posted, so the views are filled by the
		// time the page is returned.
		activity.findViewById(radio).performClick();
		AndroidHost.settle();
		// Views are looked up under FrameLayout1 alone. This way ids such as textView6 match the
		// page and not the activity's header, whose own textView6 holds the sign name.
		return activity.findViewById(R.id.FrameLayout1);
	}

	static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	static int image(View page, int id) {
		ImageView view = (ImageView) page.findViewById(id);
		// 0 stands for an image view with no drawable. Otherwise the result is the resource id the
		// drawable was created from, which is compared with STARS.
		return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	static int[] stars(View page) {
		return new int[] { image(page, R.id.imageView1), image(page, R.id.imageView2), image(page, R.id.imageView3),
				image(page, R.id.imageView4), image(page, R.id.imageView5) };
	}

	private static void assertTexts(View page, JSONObject answer, Object... idsAndKeys) throws Exception {
		for (int i = 0; i < idsAndKeys.length; i += 2) {
			// Ids and keys alternate in pairs. Going through toString lets the numeric number
			// field compare as text, so 7 in the answer must show as "7".
			assertEquals(answer.get((String) idsAndKeys[i + 1]).toString(), text(page, (Integer) idsAndKeys[i]));
		}
	}

	private static View assertDay(String sign, int radio, String type) throws Exception {
		View page = page(sign, radio);
		JSONObject answer = new JSONObject(JuheDemo.getRequest1(sign, type));
		assertTexts(page, answer, R.id.textView14, "datetime", R.id.textView2, "color", R.id.textView4, "number",
				R.id.textView6, "QFriend", R.id.textView12, "summary");
		String[] keys = { "health", "love", "money", "work", "all" };
		int[] expected = new int[keys.length];
		for (int i = 0; i < keys.length; i++) {
			int percent = Integer.parseInt(answer.getString(keys[i]).replace("%", ""));
			// "45%" gives 45, and (45 - 10) / 20 = 1. The bands are 10–29, 30–49, 50–69, 70–85 and
			// above 85, so 85 gives 3 and 86 gives 4.
			expected[i] = STARS[percent <= 85 ? (percent - 10) / 20 : 4];
		}
		assertArrayEquals(expected, stars(page));
		return page;
	}

	private static void assertWeek(String sign, int radio, String type) throws Exception {
		View page = page(sign, radio);
		JSONObject answer = new JSONObject(JuheDemo.getRequest1(sign, type));
		assertTexts(page, answer, R.id.textView2, "health", R.id.textView4, "job", R.id.textView6, "love",
				R.id.textView8, "money", R.id.textView10, "work");
		// weekth is an integer in the answer and is shown with 周 appended, so 23 must show as
		// "23周".
		assertEquals(answer.getInt("weekth") + "周", text(page, R.id.textView11));
	}

	@Test
	public void todayShowsTodaysReading() throws Exception {
		View page = assertDay("白羊座", R.id.radio0, "today");
		// The datetime must also be the device's own date at assert time, in zero-padded 年月日 form.
		assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")),
				text(page, R.id.textView14));
	}

	@Test
	public void tomorrowShowsTomorrowsReading() throws Exception {
		assertDay("金牛座", R.id.radio1, "tomorrow");
	}

	@Test
	public void weekShowsThisWeeksReading() throws Exception {
		assertWeek("双子座", R.id.radio2, "week");
	}

	@Test
	public void nextWeekShowsNextWeeksReading() throws Exception {
		assertWeek("巨蟹座", R.id.radio3, "nextweek");
	}

	@Test
	public void monthShowsThisMonthsReading() throws Exception {
		View page = page("狮子座", R.id.radio4);
		assertTexts(page, new JSONObject(JuheDemo.getRequest1("狮子座", "month")), R.id.textView14, "date",
				R.id.textView2, "all", R.id.textView4, "love", R.id.textView6, "money", R.id.textView8, "work",
				R.id.textView10, "health");
	}

	@Test
	public void yearShowsThisYearsReading() throws Exception {
		View page = page("处女座", R.id.radio5);
		JSONObject answer = new JSONObject(JuheDemo.getRequest1("处女座", "year"));
		assertEquals(answer.getString("date"), text(page, R.id.textView14));
		assertEquals(answer.getJSONObject("mima").getString("info"), text(page, R.id.textView1));
		// The year page shows only the first element of each array in the answer.
		assertEquals(answer.getJSONObject("mima").getJSONArray("text").getString(0), text(page, R.id.textView2));
		assertEquals(answer.getJSONArray("career").getString(0), text(page, R.id.textView8));
		assertEquals(answer.getJSONArray("love").getString(0), text(page, R.id.textView4));
	}

	@Test
	public void fetchGetsTheNamedSignsReading() throws Exception {
		JSONObject aries = new JSONObject(JuheDemo.getRequest1("白羊座", "today"));
		assertEquals("白羊座", aries.getString("name"));
		// Two signs must get different summaries, so a request that dropped consName would fail
		// here.
		assertNotEquals(aries.getString("summary"),
				new JSONObject(JuheDemo.getRequest1("金牛座", "today")).getString("summary"));
	}
}
