/*
 * Opens the sign list with its action bar hidden and taps each of the twelve tiles in turn. For
 * each tile it checks that the text is the sign name and that the tap starts EveryStarActivity
 * with that sign's img, name and time extras.
 */
package com.er.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	// Tile, image, name and dates: the ranges follow each other and close the year.
	private static final Object[][] TILES = {
			{ R.id.table11, R.drawable.mojie, "摩羯座", "12月22日-01月19日" },
			{ R.id.table12, R.drawable.shuiping, "水瓶座", "01月20日-02月18日" },
			{ R.id.table13, R.drawable.shuangyu, "双鱼座", "02月19日-03月20日" },
			{ R.id.table14, R.drawable.baiyang, "白羊座", "03月21日-04月20日" },
			{ R.id.table15, R.drawable.jinniu, "金牛座", "04月21日-05月20日" },
			{ R.id.table16, R.drawable.shuangzi, "双子座", "05月21日-06月21日" },
			{ R.id.table17, R.drawable.juxie, "巨蟹座", "06月22日-07月22日" },
			{ R.id.table18, R.drawable.shizi, "狮子座", "07月23日-08月22日" },
			{ R.id.table19, R.drawable.chunu, "处女座", "08月23日-09月22日" },
			{ R.id.table20, R.drawable.tiancheng, "天秤座", "09月23日-10月22日" },
			{ R.id.table21, R.drawable.tianxie, "天蝎座", "10月23日-11月21日" },
			{ R.id.table22, R.drawable.sheshou, "射手座", "11月22日-12月21日" } };

	@Test
	public void eachTileOpensItsSign() {
		StartActivity activity = Robolectric.setupActivity(StartActivity.class);
		assertFalse(activity.getActionBar().isShowing());
		for (Object[] tile : TILES) {
			TextView view = (TextView) activity.findViewById((Integer) tile[0]);
			assertEquals(tile[2], view.getText().toString());
			view.performClick();
			// Each started intent is handed out once, so every iteration sees only the intent of
			// the tile just tapped.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(EveryStarActivity.class.getName(), intent.getComponent().getClassName());
			// A missing img extra reads as 0 and fails against the drawable id.
			assertEquals(tile[1], intent.getIntExtra("img", 0));
			assertEquals(tile[2], intent.getStringExtra("name"));
			assertEquals(tile[3], intent.getStringExtra("time"));
		}
	}
}
