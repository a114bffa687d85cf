/*
 * Splash screen: once the window is shown, it plays imageView1's frame animation while sliding
 * that view 920 pixels right over six seconds. When the slide ends, it hides the view, shows a
 * short toast and replaces itself with StartActivity.
 */
package com.er.star;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

/* 
 * 
 * 开始界面的启动画面
 * 
 */
public class WaitingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waiting);
		getActionBar().hide();

		// 动画在界面线程上启动，等窗口显示后运行
		Runnable startAnimations = new Runnable() {
			public void run() {
				// The cast requires imageView1's drawable in the waiting layout to be an
				// AnimationDrawable; otherwise run throws ClassCastException.
				final ImageView imageView = (ImageView) findViewById(R.id.imageView1);
				final AnimationDrawable animationDrawable = (AnimationDrawable) imageView
						.getDrawable();
				animationDrawable.start();

				// The values are absolute pixel offsets, x from 0 to 920 with y unchanged, so the
				// distance covered varies with device width.
				TranslateAnimation ta = new TranslateAnimation(0, 920, 0, 0);

				ta.setDuration(6000);
				// 设置动画监听
				// 当动画结束时停止
				imageView.setAnimation(ta);
				ta.startNow();
				ta.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationEnd(Animation animation) {
						animationDrawable.stop();
						imageView.clearAnimation();
						imageView.setVisibility(View.GONE);
						Toast.makeText(WaitingActivity.this, "看看星座",
								Toast.LENGTH_SHORT).show();
						Intent i = new Intent(WaitingActivity.this,
								StartActivity.class);
						startActivity(i);
						// finish takes the splash off the back stack, so pressing back on
						// StartActivity does not return here.
						finish();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}

				});

			};
		};
		getWindow().getDecorView().post(startAnimations);

	}

}
