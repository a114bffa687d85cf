/*
 * Presents the sign picker. Each of the twelve views table11 through table22 gets a click listener
 * that starts EveryStarActivity with three extras: an image resource id under "img", the sign name
 * under "name" and its date range under "time". The keys must match the ones EveryStarActivity
 * reads in onCreate, or the detail screen loses that value. This activity is not finished when it
 * launches the detail screen, so it stays on the back stack beneath it.
 */
package com.er.star;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/*
 *
 * @Description:星座选择界面
 */
public class StartActivity extends FragmentActivity { // 实现星座选择界面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);

		// Hides the window's action bar so the picker layout fills the window.
		getActionBar().hide();

		// table11 opens Capricorn, and the listeners follow calendar order from there, one sign
		// per table id up to table22.
		findViewById(R.id.table11).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(StartActivity.this,
						EveryStarActivity.class);
				// R.drawable ids are ints, so the image travels as an int extra that
				// EveryStarActivity reads with getIntExtra.
				intent.putExtra("img", R.drawable.mojie);
				intent.putExtra("name", "摩羯座");
				// 12月22日-01月19日 wraps across the year end. The range is passed only as display
				// text for textView7 and is never parsed, so the start need not come before the
				// end.
				intent.putExtra("time", "12月22日-01月19日");
				startActivity(intent);
			}

		});

		findViewById(R.id.table12).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(StartActivity.this,
						EveryStarActivity.class);
				intent.putExtra("img", R.drawable.shuiping);
				intent.putExtra("name", "水瓶座");
				intent.putExtra("time", "01月20日-02月18日");
				startActivity(intent);
			}

		});

		findViewById(R.id.table13).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(StartActivity.this,
						EveryStarActivity.class);
				intent.putExtra("img", R.drawable.shuangyu);
				intent.putExtra("name", "双鱼座");
				intent.putExtra("time", "02月19日-03月20日");
				startActivity(intent);
			}

		});

		findViewById(R.id.table14).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(StartActivity.this,
						EveryStarActivity.class);
				intent.putExtra("img", R.drawable.baiyang);
				intent.putExtra("name", "白羊座");
				intent.putExtra("time", "03月21日-04月20日");
				startActivity(intent);
			}

		});

		findViewById(R.id.table15).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(StartActivity.this,
						EveryStarActivity.class);
				intent.putExtra("img", R.drawable.jinniu);
				intent.putExtra("name", "金牛座");
				intent.putExtra("time", "04月21日-05月20日");
				startActivity(intent);

			}

		});

		findViewById(R.id.table16).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(StartActivity.this,
						EveryStarActivity.class);
				intent.putExtra("img", R.drawable.shuangzi);
				intent.putExtra("name", "双子座");
				intent.putExtra("time", "05月21日-06月21日");
				// This range ends on 06月21日 and the next one starts on 06月22日, so adjacent ranges
				// meet without a gap or overlap.
				startActivity(intent);
			}

		});

		findViewById(R.id.table17).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(StartActivity.this,
						EveryStarActivity.class);
				intent.putExtra("img", R.drawable.juxie);
				intent.putExtra("name", "巨蟹座");
				intent.putExtra("time", "06月22日-07月22日");
				startActivity(intent);
			}

		});

		findViewById(R.id.table18).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(StartActivity.this,
						EveryStarActivity.class);
				intent.putExtra("img", R.drawable.shizi);
				intent.putExtra("name", "狮子座");
				intent.putExtra("time", "07月23日-08月22日");
				startActivity(intent);
			}

		});

		findViewById(R.id.table19).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(StartActivity.this,
						EveryStarActivity.class);
				intent.putExtra("img", R.drawable.chunu);
				intent.putExtra("name", "处女座");
				intent.putExtra("time", "08月23日-09月22日");
				startActivity(intent);
			}

		});

		findViewById(R.id.table20).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(StartActivity.this,
						EveryStarActivity.class);
				intent.putExtra("img", R.drawable.tiancheng);
				intent.putExtra("name", "天秤座");
				intent.putExtra("time", "09月23日-10月22日");
				startActivity(intent);
			}

		});

		findViewById(R.id.table21).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(StartActivity.this,
						EveryStarActivity.class);
				intent.putExtra("img", R.drawable.tianxie);
				intent.putExtra("name", "天蝎座");
				intent.putExtra("time", "10月23日-11月21日");
				startActivity(intent);
			}

		});

		findViewById(R.id.table22).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(StartActivity.this,
						EveryStarActivity.class);
				intent.putExtra("img", R.drawable.sheshou);
				intent.putExtra("name", "射手座");
				intent.putExtra("time", "11月22日-12月21日");
				// This is the last of the twelve listeners. Each one repeats the same three
				// putExtra calls, and only the values change.
				startActivity(intent);
			}

		});
	}
}
