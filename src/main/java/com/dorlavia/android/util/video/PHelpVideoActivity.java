package com.dorlavia.android.util.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;

import unnamed.DimenUtil;
import unnamed.PlayerController;

/**
 * Plays the raw video RESOURCE_ID framed by the drawable VIDEO_BORDER, fitted within
 * VIDEO_WIDTH_MAX x VIDEO_HEIGHT_MAX pixels and the screen. When it ends, ACTIVITY_TO_START_CLASS
 * opens, unless it is ACTIVITY_CALLER, which is still open below, and this screen closes.
 */
public class PHelpVideoActivity extends Activity implements MediaPlayer.OnCompletionListener {

	public PlayerController player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int border = DimenUtil.dp(8);
		player = new PlayerController(this);
		player.setOnCompletionListener(this);
		player.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + intent.getIntExtra("RESOURCE_ID", 0)));
		FrameLayout frame = new FrameLayout(this);
		frame.setBackgroundResource(intent.getIntExtra("VIDEO_BORDER", 0));
		frame.setPadding(border, border, border, border);
		// The player keeps the video's proportions inside this box.
		frame.addView(player, new FrameLayout.LayoutParams(
				Math.min(intent.getIntExtra("VIDEO_WIDTH_MAX", 640), metrics.widthPixels - 2 * border),
				Math.min(intent.getIntExtra("VIDEO_HEIGHT_MAX", 360), metrics.heightPixels - 2 * border)));
		FrameLayout root = new FrameLayout(this);
		root.addView(frame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(root);
		player.start();
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		Intent intent = getIntent();
		Class<?> next = (Class<?>) intent.getSerializableExtra("ACTIVITY_TO_START_CLASS");
		if (next != intent.getSerializableExtra("ACTIVITY_CALLER")) startActivity(new Intent(this, next));
		finish();
	}
}
