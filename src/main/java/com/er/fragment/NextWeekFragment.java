/*
 * Shows the next-week reading for the star name in EveryStarActivity.starname. A worker thread
 * fetches the "nextweek" result through JuheDemo.getRequest1. The handler then brings the parse
 * back to the thread it is tied to, where six text views are filled.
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

public class NextWeekFragment extends Fragment{
	/**
	 * Bound to the looper of the thread that constructs the fragment. The posted runnable runs
	 * there, which keeps every setText call off the worker thread.
	 */
	Handler handler=new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.nextweek, null);
		final TextView health=(TextView)view.findViewById(R.id.textView2);
		final TextView job=(TextView)view.findViewById(R.id.textView4);
		final TextView love=(TextView)view.findViewById(R.id.textView6);
		final TextView money=(TextView)view.findViewById(R.id.textView8);
		final TextView work=(TextView)view.findViewById(R.id.textView10);
		final TextView time=(TextView)view.findViewById(R.id.textView11);
		new Thread(){
			public void run(){
				// The network call runs on this worker so that onCreateView can return the view at
				// once.
				final String result=JuheDemo.getRequest1(EveryStarActivity.starname, "nextweek");
				handler.post(new Runnable() {

					@Override
					public void run() {
						JSONObject j;
						try {
							j = new JSONObject(result);
							health.setText(j.get("health").toString());
							job.setText(j.get("job").toString());
							love.setText(j.get("love").toString());
							money.setText(j.get("money").toString());
							work.setText(j.get("work").toString());
							// The "weekth" value gets a fixed suffix character; for example, 12 is
							// shown as 12 followed by that character.
							time.setText(j.get("weekth").toString()+"周");
							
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
