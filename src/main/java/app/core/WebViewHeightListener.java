/*
 * Handles a message whose map carries a content height, and asks the web view for a new layout
 * only when that height changes.
 */
package app.core;

import android.text.TextUtils;

import java.util.Map;

public final class WebViewHeightListener implements MessageHandler {
    public final AdWebView webView;

    public WebViewHeightListener(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onEvent(Object editText, Map map) {
        // A missing map or an empty height string is ignored. A non-numeric value throws in
        // parseInt and is logged below.
        if (map == null)
            return;
        String payload = (String) map.get("height");
        if (TextUtils.isEmpty(payload))
            return;
        try {
            int i = Integer.parseInt(payload);
            // Locking on the web view makes the compare-and-set of contentHeight atomic. For
            // example, receiving 250 when it already holds 250 skips the layout request.
            synchronized (webView) {
                if (webView.contentHeight != i) {
                    webView.contentHeight = i;
                    webView.requestLayout();
                }
            }
        } catch (Exception e) {
            Utils.logDebug("Exception occurred while getting webview content height", e);
        }
    }
}
