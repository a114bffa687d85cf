/*
 * Shows the month reading for the star name currently held in EveryStarActivity.starname.
 * onCreateView inflates the layout and starts a worker thread that fetches the "month" result
 * through JuheDemo.getRequest1. The worker posts the parsing step back through the handler, which
 * fills six text views.
 */
package com.er.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.er.star.EveryStarActivity;
import com.er.star.JuheDemo;
import com.er.star.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MonthFragment extends Fragment{
	/**
	 * Created along with the fragment, so it is tied to the looper of the thread that builds the
	 * fragment. The worker posts to it because views may only be changed on the UI thread.
	 */
	Handler handler=new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.month, null);
		
		final TextView txtdate=(TextView)view.findViewById(R.id.textView14);
		final TextView txtall=(TextView)view.findViewById(R.id.textView2);
		final TextView txtlove=(TextView)view.findViewById(R.id.textView4);
		final TextView txtmoney=(TextView)view.findViewById(R.id.textView6);
		final TextView txtwork=(TextView)view.findViewById(R.id.textView8);
		final TextView txthealth=(TextView)view.findViewById(R.id.textView10);
		
		new Thread(){
			public void run(){
				// starname is read when the worker runs, not when the fragment was created.
				final String str=JuheDemo.getRequest1(EveryStarActivity.starname, "month");
				
				handler.post(new Runnable() {

					@Override
					public void run() {
						JSONObject j;
						try {
							// get throws JSONException for a missing key. Views set before that
							// key keep their new text, and the rest keep the layout's text.
							j = new JSONObject(str);
							txtdate.setText(j.get("date").toString());
							txtall.setText(j.get("all").toString());
							txtlove.setText(j.get("love").toString());
							txtmoney.setText(j.get("money").toString());
							txtwork.setText(j.get("work").toString());
							txthealth.setText(j.get("health").toString());
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						
					}
				});
				
				
			}
			
		}.start();
		
		return view;
	}

}
