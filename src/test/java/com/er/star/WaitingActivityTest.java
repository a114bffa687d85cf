/*
 * Launches the app through its launcher intent and follows the splash screen. The launcher
 * component must be WaitingActivity, and its image must run a frame animation and a 6000 ms slide.
 * Once the slide ends, the image is hidden, a toast shows, StartActivity is started and the splash
 * finishes.
 */
package com.er.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import stubs.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class WaitingActivityTest {

	@After
	public void fakeAnimationsAgain() {
		// The setting is static, so without this reset real animations would carry into every
		// later test in the same run.
		ShadowView.setUseRealViewAnimations(false);
	}

	@Test
	public void launcherSplashSlidesSixSecondsThenOpensStartActivity() throws Exception {
		ShadowView.setUseRealViewAnimations(true);
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<WaitingActivity> created = Robolectric.buildActivity(WaitingActivity.class, launch).create();
		// Lets any com.er. thread begun in onCreate finish and drains the main looper before the
		// check below.
		AndroidHost.settle();
		// no thread but the main one touches the image, and only once the window shows
		assertNull(((ImageView) created.get().findViewById(R.id.imageView1)).getAnimation());
		WaitingActivity activity = created.start().postCreate(null).resume().visible().get();
		assertEquals(WaitingActivity.class.getName(), launch.getComponent().getClassName());
		assertFalse(activity.getActionBar().isShowing());

		ImageView image = (ImageView) activity.findViewById(R.id.imageView1);
		AnimationDrawable frames = (AnimationDrawable) image.getDrawable();
		Animation slide = image.getAnimation();
		assertTrue(frames.getNumberOfFrames() >= 2);
		assertTrue(frames.isRunning());
		assertEquals(6000, slide.getDuration());

		// One millisecond past the slide's duration, so its end time has been reached.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6001));
		// the frame that a renderer draws once the 6 s are over
		View parent = (View) image.getParent();
		// initialize gives the animation the view's and parent's sizes so it can resolve any
		// size-relative values. getTransformation at the current time then reaches the end. The
		// idle after it runs what the end posted to the main thread, and the checks below rely on
		// that.
		slide.initialize(image.getWidth(), image.getHeight(), parent.getWidth(), parent.getHeight());
		Transformation frame = new Transformation();
		slide.getTransformation(SystemClock.uptimeMillis(), frame);
		shadowOf(Looper.getMainLooper()).idle();

		float[] matrix = new float[9];
		frame.getMatrix().getValues(matrix);
		// The slide ends 920 px to the right of where the image started.
		assertEquals(920f, matrix[Matrix.MTRANS_X], 0.01f);
		assertFalse(frames.isRunning());
		assertEquals(View.GONE, image.getVisibility());
		assertNull(image.getAnimation());
		assertEquals("看看星座", ShadowToast.getTextOfLatestToast());
		assertEquals(StartActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
