/*
 * Shows today's reading for the star name in EveryStarActivity.starname. onCreateView inflates the
 * layout and starts a worker thread that fetches the "today" result through JuheDemo.getRequest1.
 * The JSON is parsed in a runnable posted to the handler, so all view changes happen on the
 * handler's thread. Five text fields are copied as-is. Five percentage strings each pick one of
 * five drawables for an image view.
 */
package com.er.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.er.star.EveryStarActivity;
import com.er.star.JuheDemo;
import com.er.star.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TodayFragment extends Fragment{
	/**
	 * Built with the fragment, so it is bound to the looper of the constructing thread. The worker
	 * hands its result here because it must not touch views itself.
	 */
	Handler h=new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.today, null);
		
		final TextView txtdate=(TextView)view.findViewById(R.id.textView14);
		final TextView txtcolor=(TextView)view.findViewById(R.id.textView2);
		final TextView txtnum=(TextView)view.findViewById(R.id.textView4);
		final TextView txtstar=(TextView)view.findViewById(R.id.textView6);
		final TextView txtsum=(TextView)view.findViewById(R.id.textView12);
		
		final ImageView imghealth=(ImageView)view.findViewById(R.id.imageView1);
		final ImageView imglove=(ImageView)view.findViewById(R.id.imageView2);
		final ImageView imgmoney=(ImageView)view.findViewById(R.id.imageView3);
		final ImageView imgwork=(ImageView)view.findViewById(R.id.imageView4);
		final ImageView imgall=(ImageView)view.findViewById(R.id.imageView5);
		
		new Thread(){
			public void run(){
				// starname is read on the worker at the moment the thread runs.
				final String str=JuheDemo.getRequest1(EveryStarActivity.starname, "today");
				h.post(new Runnable() {

					@Override
					public void run() {
						JSONObject j;
						try {
							// Each get throws JSONException on a missing key. That ends the block
							// early, leaving the views that come later unchanged.
							j = new JSONObject(str);
							txtdate.setText(j.get("datetime").toString());
							txtcolor.setText(j.get("color").toString());
							txtnum.setText(j.get("number").toString());
							txtstar.setText(j.get("QFriend").toString());
							txtsum.setText(j.get("summary").toString());
							
							
							// The five scores are read as strings, and the chains below compare
							// them with equals. Matching is therefore exact text, not numeric:
							// "55%" matches, but "55" or "55 %" does not.
							String health=j.get("health").toString();
							String love=j.get("love").toString();
							String money=j.get("money").toString();
							String work=j.get("work").toString();
							String all=j.get("all").toString();
							
							// percentage ranges map to one..five star images
				            if((health.equals("10%"))||(health.equals("15%")) ||(health.equals("20%")) ||(health.equals("25%"))){
				            	imghealth.setImageResource(R.drawable.xingyi);
				            } 
				            else if((health.equals("30%"))||(health.equals("35%")) ||(health.equals("40%")) ||(health.equals("45%"))){
				            	imghealth.setImageResource(R.drawable.xinger);
					         }
				            else if((health.equals("50%"))||(health.equals("55%")) ||(health.equals("60%")) ||(health.equals("65%"))){
				            	imghealth.setImageResource(R.drawable.xingsan);
					        }
				            else if((health.equals("70%"))||(health.equals("75%")) ||(health.equals("80%")) ||(health.equals("85%"))){
				            	imghealth.setImageResource(R.drawable.xingsi);
						        }
				            else{
			            	   imghealth.setImageResource(R.drawable.xingwu);
						    }
				            // Same banding as health: for example, "20%" gives xingyi and "75%"
				            // gives xingsi.
				            if((love.equals("10%"))||(love.equals("15%")) ||(love.equals("20%")) ||(love.equals("25%"))){
				            	imglove.setImageResource(R.drawable.xingyi);
				            }
				            else if((love.equals("30%"))||(love.equals("35%")) ||(love.equals("40%")) ||(love.equals("45%"))){
				            	imglove.setImageResource(R.drawable.xinger);
						     }
				            else if((love.equals("50%"))||(love.equals("55%")) ||(love.equals("60%")) ||(love.equals("65%"))){
				            	imglove.setImageResource(R.drawable.xingsan);
						     }
				            else if((love.equals("70%"))||(love.equals("75%")) ||(love.equals("80%")) ||(love.equals("85%"))){
				            	imglove.setImageResource(R.drawable.xingsi);
						     }
				            else{
				            	imglove.setImageResource(R.drawable.xingwu);
						     }
				            // Same five bands for money. The branches test only strings ending in
				            // 0% or 5% from 10% to 85%, and every other value falls through to
				            // xingwu.
				            if((money.equals("10%"))||(money.equals("15%")) ||(money.equals("20%")) ||(money.equals("25%"))){
				            	imgmoney.setImageResource(R.drawable.xingyi);
				            }
				            else if((money.equals("30%"))||(money.equals("35%")) ||(money.equals("40%")) ||(money.equals("45%"))){
				            	imgmoney.setImageResource(R.drawable.xinger);
						     }
				            else if((money.equals("50%"))||(money.equals("55%")) ||(money.equals("60%")) ||(money.equals("65%"))){
				            	imgmoney.setImageResource(R.drawable.xingsan);
						     }
				            else if((money.equals("70%"))||(money.equals("75%")) ||(money.equals("80%")) ||(money.equals("85%"))){
				            	imgmoney.setImageResource(R.drawable.xingsi);
						     }
				            else{
				            	imgmoney.setImageResource(R.drawable.xingwu);
						     }
				            // Same banding for work. Each chain runs on its own, so every image
				            // view is always set once the parse gets this far.
				            if((work.equals("10%"))||(work.equals("15%")) ||(work.equals("20%")) ||(work.equals("25%"))){
				            	imgwork.setImageResource(R.drawable.xingyi);
				            }
				            else if((work.equals("30%"))||(work.equals("35%")) ||(work.equals("40%")) ||(work.equals("45%"))){
				            	imgwork.setImageResource(R.drawable.xinger);
						     }
				            else if((work.equals("50%"))||(work.equals("55%")) ||(work.equals("60%")) ||(work.equals("65%"))){
				            	imgwork.setImageResource(R.drawable.xingsan);
						     }
				            else if((work.equals("70%"))||(work.equals("75%")) ||(work.equals("80%")) ||(work.equals("85%"))){
				            	imgwork.setImageResource(R.drawable.xingsi);
						     }
				            else{
				            	imgwork.setImageResource(R.drawable.xingwu);
						     }
				            // Same banding for the overall score: for example, "40%" gives xinger
				            // and an unlisted value gives xingwu.
				            if((all.equals("10%"))||(all.equals("15%")) ||(all.equals("20%")) ||(all.equals("25%"))){
				            	imgall.setImageResource(R.drawable.xingyi);
				            }
				            else if((all.equals("30%"))||(all.equals("35%")) ||(all.equals("40%")) ||(all.equals("45%"))){
				            	imgall.setImageResource(R.drawable.xinger);
						     }
				            else if((all.equals("50%"))||(all.equals("55%")) ||(all.equals("60%")) ||(all.equals("65%"))){
				            	imgall.setImageResource(R.drawable.xingsan);
						     }
				            else if((all.equals("70%"))||(all.equals("75%")) ||(all.equals("80%")) ||(all.equals("85%"))){
				            	imgall.setImageResource(R.drawable.xingsi);
						     }
				            else{
				            	imgall.setImageResource(R.drawable.xingwu);
						     }
							
						} catch (JSONException e) {
							// Only JSONException is caught here, and it is just printed.
							e.printStackTrace();
						}
						
						
					}
				});
				
				
			}
			
		}.start();
		
		return view;
		
		
	}

}
