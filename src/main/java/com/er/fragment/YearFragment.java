/*
 * Shows the year reading for the star name in EveryStarActivity.starname. A worker thread fetches
 * the "year" result through JuheDemo.getRequest1 and posts the parsing back through the handler.
 * The JSON holds a nested "mima" object and several arrays, and only the first entry of each array
 * is shown.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YearFragment extends Fragment{
	/**
	 * Bound to the looper of the constructing thread. The posted runnable runs there, so the text
	 * views are updated off the worker.
	 */
	Handler handler=new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.year, null);
		final TextView txtdate=(TextView)view.findViewById(R.id.textView14);
		final TextView txt=(TextView)view.findViewById(R.id.textView1);
		final TextView txtall=(TextView)view.findViewById(R.id.textView2);
		final TextView txtlove=(TextView)view.findViewById(R.id.textView4);
		final TextView txtwork=(TextView)view.findViewById(R.id.textView8);
		
		new Thread(){
			public void run(){
				// The fetch happens on the worker, and starname is read at that moment.
				final String str=JuheDemo.getRequest1(EveryStarActivity.starname, "year");
				handler.post(new Runnable() {

					@Override
					public void run() {
						JSONObject j;
						try {
							j = new JSONObject(str);
							txtdate.setText(j.get("date").toString());
							// "mima" is an object inside the result. Its "info" string fills one
							// view, and the first entry of its "text" array fills another.
							JSONObject mima=(JSONObject) j.get("mima");
							txt.setText(mima.get("info").toString());
							
							// getJSONArray throws JSONException if "text" is missing or is not an
							// array. Index 0 also throws if the array is empty.
							JSONArray arr=mima.getJSONArray("text");
							txtall.setText(arr.get(0).toString());
							
							// The steps run in order, so a failure at "career" leaves the date and
							// mima views filled but the work and love views unchanged.
							JSONArray arr1=j.getJSONArray("career");
							txtwork.setText(arr1.get(0).toString());
							
							// Only the first entry of "love" is shown; any later entries are
							// ignored.
							JSONArray arr2=j.getJSONArray("love");
							txtlove.setText(arr2.get(0).toString());
							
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
