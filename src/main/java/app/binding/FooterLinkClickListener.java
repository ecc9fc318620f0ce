/*
 * Forwards a click on whatever view it is attached to, ignoring which view that is, as an
 * OPEN_IN_EXTERNAL_BROWSER action to the presenter's view model.
 */
package app.binding;

import android.view.View;

public final class FooterLinkClickListener implements View.OnClickListener {
    public final InternalBrowserPresenter presenter;

    public FooterLinkClickListener(InternalBrowserPresenter internalBrowserPresenter) {
        this.presenter = internalBrowserPresenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.viewModel.dispatch(InternalBrowserPresenter.Action.OPEN_IN_EXTERNAL_BROWSER);
    }
}
