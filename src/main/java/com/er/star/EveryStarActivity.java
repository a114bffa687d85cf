/*
 * Shows the detail screen for one zodiac sign. onCreate reads the sign's image, name and date
 * range from the launching Intent, puts them into the header views and fills FrameLayout1 with a
 * TodayFragment. A RadioGroup then swaps the frame's content among six period fragments, each
 * created on its first selection and kept in the listener's fields for reuse. The back text view
 * starts StartActivity again and finishes this one.
 */
package com.er.star;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.er.fragment.MonthFragment;
import com.er.fragment.NextWeekFragment;
import com.er.fragment.TodayFragment;
import com.er.fragment.TomorrowFragment;
import com.er.fragment.WeekFragment;
import com.er.fragment.YearFragment;
import com.er.tool.CircleImageView;

/*
 *
 * @Description:星座的信息详情
 */

public class EveryStarActivity extends FragmentActivity {
	/**
	 * Static, so the last sign opened stays reachable through the class; each onCreate overwrites
	 * it, and it is null if the Intent carried no "name" extra.
	 */
	public static String starname;//  获取到星座的名字
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏掉隐藏的标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置activity的布局
		setContentView(R.layout.everystar);
		//设置"今日："的界面
		setDefaultFragment();
		// 获取到控件
		CircleImageView img = (CircleImageView) findViewById(R.id.circleImageView1);
		TextView txtname = (TextView) findViewById(R.id.textView6);
		TextView txttime = (TextView) findViewById(R.id.textView7);
		TextView other = (TextView) findViewById(R.id.textView1);
		
		// 返回的监听
		other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts a new StartActivity and finishes this one, so this detail screen is not
				// left on the back stack.
				Intent intent = new Intent(EveryStarActivity.this,StartActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		//传值
		Intent i = getIntent();
		starname = i.getStringExtra("name");
		String startime = i.getStringExtra("time");
		// Falls back to the launcher icon when the Intent has no "img" extra.
		int imgid = i.getIntExtra("img", R.drawable.ic_launcher);

		img.setImageResource(imgid);
		txtname.setText(starname);
		txttime.setText(startime);
		
		// 单选按钮
		RadioGroup group = (RadioGroup) findViewById(R.id.radioGroup1);

		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// Each fragment is created lazily and held for the life of this listener, so returning
			// to a period reuses the same instance. The TodayFragment from setDefaultFragment is
			// not stored here, so the first radio0 check builds a new one.
			TodayFragment todayFragment = null;
			TomorrowFragment tomorrowFragment =null;
			WeekFragment weekFragment = null;
			NextWeekFragment nextWeekFragment = null;
			MonthFragment monthFragment = null;
			YearFragment yearFragment = null;
			
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
					
				//获取activity传过来的界面管理者
				FragmentManager fm = getSupportFragmentManager();
				//开启事务
				FragmentTransaction transaction = fm.beginTransaction();
				
				// Each case replaces FrameLayout1's content; an unknown id leaves the transaction
				// empty, and commit still runs.
				switch (checkedId) {
				case R.id.radio0:
					
					if(todayFragment==null){
						//新建今日界面
						todayFragment= new TodayFragment();
					}
					
					//切换到今日界面
					transaction.replace(R.id.FrameLayout1, todayFragment);
					break;
					
				case R.id.radio1:
					if(tomorrowFragment==null){
						tomorrowFragment = new TomorrowFragment();
					}
					transaction.replace(R.id.FrameLayout1, tomorrowFragment);
					break;
					
				case R.id.radio2:
					if(weekFragment==null){
						weekFragment  = new WeekFragment();
					}
					transaction.replace(R.id.FrameLayout1, weekFragment);
					break;
					
				case R.id.radio3:
					if(nextWeekFragment==null){
						nextWeekFragment = new NextWeekFragment();
					}
					transaction.replace(R.id.FrameLayout1, nextWeekFragment);
					break;
					
				case R.id.radio4:
					if(monthFragment==null){
						monthFragment = new MonthFragment();
					}
					transaction.replace(R.id.FrameLayout1, monthFragment);
					break;
					
				case R.id.radio5:
					if(yearFragment==null){
						yearFragment = new YearFragment();
					}
					transaction.replace(R.id.FrameLayout1, yearFragment);
					break;

				default:
					break;
				}
				transaction.commit();
				}
			});
	}

	
	
	
	//设置默认的编辑页面（今日）
		private void setDefaultFragment(){
//			获取fragmentactivity的管理者
			FragmentManager manager = getSupportFragmentManager();
//			开启事务
			FragmentTransaction transaction = manager.beginTransaction();
//			创建todayFragment
			TodayFragment fragment=new TodayFragment();
//			切换上去
			transaction.replace(R.id.FrameLayout1, fragment);
			// This runs in onCreate before the radio listener is attached, so today's view shows
			// before any radio selection is made.
			transaction.commit();
		}
}
