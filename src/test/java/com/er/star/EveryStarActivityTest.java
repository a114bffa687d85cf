/*
 * Checks the sign screen itself: the header shows the img, name and time extras, and TodayFragment
 * is the first page in FrameLayout1. It also checks that textView1 goes back to StartActivity and
 * finishes, and that a missing img shows the launcher icon. Each radio button must show its own
 * fragment, and the same instance on every later visit. The class rule keeps the pages' requests
 * answered while the screen is open.
 */
package com.er.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.er.fragment.MonthFragment;
import com.er.fragment.NextWeekFragment;
import com.er.fragment.TodayFragment;
import com.er.fragment.TomorrowFragment;
import com.er.fragment.WeekFragment;
import com.er.fragment.YearFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class EveryStarActivityTest {
	@ClassRule
	public static final ExternalResource SERVICE = AndroidHost.service();

	private static EveryStarActivity open(Intent intent) {
		EveryStarActivity activity = Robolectric.buildActivity(EveryStarActivity.class, intent).setup().get();
		// Runs what setup left posted on the main looper, such as fragment commits, before the
		// test looks at the frame.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static Intent sign() {
		return new Intent(RuntimeEnvironment.getApplication(), EveryStarActivity.class)
				.putExtra("name", "白羊座").putExtra("time", "03月21日-04月20日");
	}

	private static int image(EveryStarActivity activity) {
		// The resource id the shown drawable was loaded from.
		return shadowOf(((ImageView) activity.findViewById(R.id.circleImageView1)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsTheSignWithTodayAndGoesBack() {
		EveryStarActivity activity = open(sign().putExtra("img", R.drawable.baiyang));
		assertEquals(R.drawable.baiyang, image(activity));
		assertEquals("白羊座", ((TextView) activity.findViewById(R.id.textView6)).getText().toString());
		assertEquals("03月21日-04月20日", ((TextView) activity.findViewById(R.id.textView7)).getText().toString());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.FrameLayout1) instanceof TodayFragment);

		activity.findViewById(R.id.textView1).performClick();
		// The intent started by the back tap must name StartActivity.
		assertEquals(StartActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutImgShowsTheLauncherIcon() {
		assertEquals(R.drawable.ic_launcher, image(open(sign())));
	}

	@Test
	public void radioButtonsSwitchPagesAndReuseThem() {
		EveryStarActivity activity = open(sign());
		int[] radios = { R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4, R.id.radio5 };
		Class<?>[] pages = { TodayFragment.class, TomorrowFragment.class, WeekFragment.class,
				NextWeekFragment.class, MonthFragment.class, YearFragment.class };
		// Round 0 records the fragment each radio shows. Round 1 clicks them all again and
		// requires the very same objects, so switching must not build new fragments.
		Fragment[] first = new Fragment[radios.length];
		for (int round = 0; round < 2; round++) {
			for (int i = 0; i < radios.length; i++) {
				activity.findViewById(radios[i]).performClick();
				// A click's fragment change is only visible after the looper has run.
				shadowOf(Looper.getMainLooper()).idle();
				Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.FrameLayout1);
				assertEquals(pages[i], shown.getClass());
				if (round == 0) {
					first[i] = shown;
				} else {
					assertSame(first[i], shown);
				}
			}
		}
	}
}
