package com.cyrebex.przyznaj_sie;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The game's activity. Both extensions run their UI work on CurrentActivity or post it to
 * ViewHandler, and AATKit follows its resume and pause.
 */
public class RunnerActivity extends Activity {
	public static RunnerActivity CurrentActivity;
	public static Handler ViewHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CurrentActivity = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		AddApprExtension.onResumeActivity();
	}

	@Override
	protected void onPause() {
		// AATKit is told of the pause before the activity itself pauses, mirroring onResume, where
		// it learns of the resume only after super.onResume().
		AddApprExtension.onPauseActivity();
		super.onPause();
	}
}
