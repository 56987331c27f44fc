/*
 * Overlays a loading view, inflated from the as_progress layout, on an activity's content and
 * toggles its visibility. The constructor adds it hidden and keeps its layout text as the default
 * message. show sets the text and makes the view visible, and finish hides it, with visibility
 * changes posted to the UI thread.
 */
package com.velrizo.onlinepay;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class IndependentLoadingHelper {

	private Activity activity;
	private View loading;
    private TextView m_text;
    private String defText;
    public IndependentLoadingHelper(Activity activity) {
		this.activity = activity;
		try{
			// If inflation or lookup fails the error is only printed, and show and finish return
			// early while loading is null.
			loading = activity.getLayoutInflater().inflate(ASConfig.getLayoutResIDByName("as_progress"), null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.FILL_PARENT);

			loading.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false means this listener consumes no touch events itself.
					return false;
				}
			});
            m_text = loading.findViewById(ASConfig.getIdResIDByName("loadingText"));
            // Captured before any show call replaces it, so show() restores the layout's original
            // text.
            defText = m_text.getText().toString();
			activity.addContentView(loading, params);
			loading.setVisibility(View.INVISIBLE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

    public void show(String str){//显示提示文字
		Log.d("debug", "loading begin to show!");
		if (loading == null || activity==null) {
			return;
		}
        // The text is set on the calling thread; only the visibility change is posted.
        m_text.setText(str);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loading.setVisibility(View.VISIBLE);

			}
		});

	}
    public void show(){//默认提示文字
        show(defText);
    }
	public void finish() {
		Log.d("debug", "loading begin to finish!");
		if (loading == null || activity==null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loading.setVisibility(View.INVISIBLE);

			}
		});
		
	}

}
