/*
 * Wraps a single WebViewViewModel reference for later use.
 */
package app.binding;

public final class WebViewHolder {
    public WebViewHolder(final WebViewViewModel webViewModel) {
        super();
        this.webViewModel = webViewModel;
    }

    public final WebViewViewModel webViewModel;
}
