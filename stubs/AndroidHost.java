package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import com.er.star.JuheDemo;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/*
 * The start: stands in for the phone that hosts the app, under Robolectric. It starts the
 * constellation stand-in (ConstellationStub) on a free port of 127.0.0.1 and points JuheDemo at it,
 * launches the manifest's MAIN/LAUNCHER activity, runs the clock and the views' animations, starts
 * each activity that an Intent names, lets the app's own threads (the pages' requests) finish, and
 * taps in order the views whose id names -Dtaps gives; after each step it prints what the screen
 * shows: its visible texts, and the resource names of the images it shows.
 *   mvn -q test -Dtest=AndroidHost -Dtaps="table14 radio0 radio5"
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidHost {
	@ClassRule
	public static final ExternalResource SERVICE = service();
	private final Application app = RuntimeEnvironment.getApplication();
	private Activity current;

	@Test
	public void run() throws Exception {
		ShadowView.setUseRealViewAnimations(true);
		try {
			start("start", app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
			for (String name : System.getProperty("taps", "").trim().split("\\s+")) {
				if (!name.isEmpty()) {
					current.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()))
							.performClick();
					settle();
					if (!follow("tap " + name)) {
						print("tap " + name);
					}
				}
			}
		} finally {
			ShadowView.setUseRealViewAnimations(false);
		}
	}

	/** The constellation stand-in on a free port of 127.0.0.1, with JuheDemo pointed at it. */
	public static ExternalResource service() {
		return new ExternalResource() {
			private HttpServer service;

			@Override
			protected void before() throws IOException {
				service = ConstellationStub.start(0);
				System.setProperty(JuheDemo.URL_PROPERTY, ConstellationStub.url(service));
			}

			@Override
			protected void after() {
				service.stop(0);
			}
		};
	}

	/** Lets the app's own threads finish, bounded in time, and runs what they posted. */
	public static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		} while (appThreadAlive() && System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean appThreadAlive() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().startsWith("com.er.")) {
				return true;
			}
		}
		return false;
	}

	private void start(String step, Intent intent) throws Exception {
		current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		settle();
		print(step);
		animate();
		follow("Intent");
	}

	/** Plays each view's animation to its end, as a renderer would, and prints a toast that shows. */
	private void animate() {
		String toast = ShadowToast.getTextOfLatestToast();
		for (View view = firstAnimated(current.getWindow().getDecorView()); view != null;
				view = firstAnimated(current.getWindow().getDecorView())) {
			Animation animation = view.getAnimation();
			shadowOf(Looper.getMainLooper()).idleFor(
					Duration.ofMillis(animation.getStartOffset() + animation.getDuration() + 1));
			animation.getTransformation(SystemClock.uptimeMillis(), new Transformation());
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** Starts the activity that an Intent named, if any. */
	private boolean follow(String step) throws Exception {
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next != null) {
			start(step, next);
		}
		return next != null;
	}

	private static View firstAnimated(View view) {
		if (view.getAnimation() != null) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = firstAnimated(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void print(String step) {
		System.out.println("== " + step + ": " + current.getClass().getSimpleName());
		print(current.getWindow().getDecorView());
	}

	private void print(View view) {
		if (!view.isShown()) {
			return;
		}
		String name = view.getId() == View.NO_ID ? "" : app.getResources().getResourceEntryName(view.getId()) + ": ";
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(name + ((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			System.out.println(name + "[" + (image > 0 ? app.getResources().getResourceEntryName(image) : "?") + "]");
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
