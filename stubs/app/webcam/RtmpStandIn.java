// Stand-in for the webcam's camera, rtmp publisher/player and media server: it records whether it
// publishes or plays and to which URL, and shows that as plain text. No media work is done.
package webcam;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RtmpStandIn extends TextView {

	private String mUrl;
	private boolean mPublishing;
	private boolean mPlaying;

	public RtmpStandIn(Context context) {
		super(context);
	}

	public RtmpStandIn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void publish(String url) {
		mUrl = url;
		mPublishing = true;
		mPlaying = false;
		setText("publish " + url);
	}

	public void play(String url) {
		mUrl = url;
		mPlaying = true;
		mPublishing = false;
		setText("play " + url);
	}

	public void stop() {
		mPublishing = false;
		mPlaying = false;
		setText("");
	}

	public boolean isPublishing() {
		return mPublishing;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public String getUrl() {
		return mUrl;
	}
}
