package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.dorlavia.wine.free.R;

/**
 * The help video's player: a VideoView that keeps its media player and completion listener where
 * its error dialog's button reaches them. A video that cannot play is reported in that dialog, and
 * its button counts as the video's end.
 */
public final class PlayerController extends VideoView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

	public MediaPlayer.OnCompletionListener completionListener;
	public MediaPlayer mediaPlayer;

	public PlayerController(Context context) {
		super(context);
		setOnPreparedListener(this);
		setOnErrorListener(this);
	}

	@Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
		super.setOnCompletionListener(listener);
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		mediaPlayer = player;
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		mediaPlayer = player;
		new AlertDialog.Builder(getContext()).setMessage(R.string.video_error).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new PreferenceDialogListener(new PlayerHolder(this), 2)).show();
		return true;
	}
}
