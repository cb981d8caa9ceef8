package unnamed;

import android.net.Uri;
import android.webkit.WebView;

/** Receives the web messages that a page posts to the app. */
public interface PostMessageListener {
    void onPostMessage(WebView view, MessagePayload message, Uri sourceOrigin, boolean isMainFrame, ReplyPeer replyProxy);
}
