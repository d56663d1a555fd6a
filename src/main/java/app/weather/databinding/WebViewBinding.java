/*
 * Abstract binding for a web view screen with back, refresh and close buttons. It holds a
 * MapControlsListener variable that subclasses store through setContent.
 */
package app.weather.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.weather.map.MapControlsListener;

public abstract class WebViewBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    /**
     * content is filled by a subclass through setContent.
     */
    public MapControlsListener content;
    public final ImageView backButton;
    public final WebView webView;
    public final ImageView refreshButton;
    public final ImageView closeButton;

    static {
        DEFAULT_VALUE = 0;
    }

    public WebViewBinding(Object _bindingComponent, View _root,
        ImageView backButton, WebView webView, ImageView refreshButton,
        ImageView closeButton) {
        // Passes zero observable slots, so no field changes are tracked at this level.
        super(_bindingComponent, _root, 0);
        this.backButton = backButton;
        this.webView = webView;
        this.refreshButton = refreshButton;
        this.closeButton = closeButton;
    }

    /**
     * Implementations store the listener and schedule a rebind so the buttons pick it up.
     */
    public abstract void setContent(MapControlsListener content);
}
