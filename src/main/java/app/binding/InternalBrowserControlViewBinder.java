/*
 * Connects an InternalBrowserBinding to an InternalBrowserControlViewModel within the given
 * coroutine scope. State moves from the view model to the views through observeLatest: the tint,
 * plus the enabled state of back, forward and refresh. Clicks move back through clicks(),
 * collected with collectIn into suspend lambdas that act on the view model. getKoin returns the
 * global Koin container.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.lifecycle.ViewModel;

import app.binding.factory.ViewBinder;
import app.binding.factory.ViewModelBinderUtilsKt;
import welbemex.kurogo.databinding.InternalBrowserBinding;
import androidx.viewbinding.ViewBinding;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public final class InternalBrowserControlViewBinder implements ViewBinder {

    @Override
    public final void bind(
        CoroutineScope coroutineScope,
        ViewBinding viewBinding,
        ViewModel boundViewModel
    ) {
        // Both casts throw ClassCastException if bind is given another binding or view model type,
        // so callers must pass the pair this binder is written for.
        InternalBrowserBinding binding = (InternalBrowserBinding) viewBinding;
        InternalBrowserControlViewModel viewModel = (InternalBrowserControlViewModel) boundViewModel;
        // Each lambda is built with a null continuation and serves as a template. Its create
        // method makes the copy that actually runs, carrying the same view or view model.
        ViewModelBinderUtilsKt.observeLatest(viewModel.tint, coroutineScope, new InternalBrowserTintBinder(binding, null));
        ImageButton backButton = binding.backButton;
        ViewModelBinderUtilsKt.observeLatest(viewModel.backEnabled, coroutineScope, new InternalBrowserBackEnabledBinder(backButton, null));
        ViewModelBinderUtilsKt.collectIn(ViewModelBinderUtilsKt.clicks(backButton), coroutineScope, new InternalBrowserBackAction(viewModel, null));
        ImageButton forwardButton = binding.forwardButton;
        ViewModelBinderUtilsKt.observeLatest(viewModel.forwardEnabled, coroutineScope, new InternalBrowserForwardEnabledBinder(forwardButton, null));
        ViewModelBinderUtilsKt.collectIn(ViewModelBinderUtilsKt.clicks(forwardButton), coroutineScope, new InternalBrowserForwardAction(viewModel, null));
        View openExternalButton = binding.openExternalButton;
        ViewModelBinderUtilsKt.collectIn(ViewModelBinderUtilsKt.clicks(openExternalButton), coroutineScope, new InternalBrowserOpenExternalAction(viewModel, null));
        openExternalButton.setOnClickListener(new FooterLinkClickListener(viewModel));
        ImageButton refreshButton = binding.refreshButton;
        ViewModelBinderUtilsKt.observeLatest(viewModel.refreshEnabled, coroutineScope, new InternalBrowserMenuButtonBinder(refreshButton, null));
        ViewModelBinderUtilsKt.collectIn(ViewModelBinderUtilsKt.clicks(refreshButton), coroutineScope, new InternalBrowserControlRefreshContinuation(viewModel, null));

    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
