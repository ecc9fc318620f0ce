package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.lifecycle.ViewModel;

import app.binding.factory.ViewBinder;
import app.binding.factory.ViewModelBinderUtilsKt;
import app.databinding.InternalBrowserBinding;
import androidx.viewbinding.ViewBinding;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

/**
 * Wires the browser control buttons to the view model: state flows drive the enabled and tint
 * state, and clicks become actions, all tied to the given coroutine scope.
 */
public final class InternalBrowserControlViewBinder implements ViewBinder {

    @Override
    public final void bind(
        CoroutineScope coroutineScope,
        ViewBinding viewBinding,
        ViewModel boundViewModel
    ) {
        InternalBrowserBinding binding = (InternalBrowserBinding) viewBinding;
        InternalBrowserControlViewModel viewModel = (InternalBrowserControlViewModel) boundViewModel;
        ViewModelBinderUtilsKt.collectLatest(viewModel.tint, coroutineScope, new InternalBrowserTintBinder(binding, null));
        ImageButton backButton = binding.backButton;
        ViewModelBinderUtilsKt.collectState(viewModel.backEnabled, coroutineScope, new InternalBrowserBackEnabledBinder(backButton, null));
        // Back clicks are collected one by one, so each tap becomes one action.
        ViewModelBinderUtilsKt.collectEach(ViewModelBinderUtilsKt.viewClicks(backButton), coroutineScope, new InternalBrowserBackAction(viewModel, null));
        ImageButton forwardButton = binding.forwardButton;
        ViewModelBinderUtilsKt.collectState(viewModel.forwardEnabled, coroutineScope, new InternalBrowserForwardEnabledBinder(forwardButton, null));
        ViewModelBinderUtilsKt.collectEach(ViewModelBinderUtilsKt.viewClicks(forwardButton), coroutineScope, new InternalBrowserForwardAction(viewModel, null));
        View openExternalButton = binding.openExternalButton;
        ViewModelBinderUtilsKt.collectEach(ViewModelBinderUtilsKt.viewClicks(openExternalButton), coroutineScope, new InternalBrowserOpenExternalAction(viewModel, null));
        // The open-external button also gets a plain click listener. Setting it may replace the
        // listener that viewClicks uses.
        openExternalButton.setOnClickListener(new FooterLinkClickListener(viewModel));
        ImageButton refreshButton = binding.refreshButton;
        // The refresh button's enabled state comes from refreshEnabled.
        ViewModelBinderUtilsKt.collectState(viewModel.refreshEnabled, coroutineScope, new InternalBrowserMenuButtonBinder(refreshButton, null));
        ViewModelBinderUtilsKt.collectEach(ViewModelBinderUtilsKt.viewClicks(refreshButton), coroutineScope, new InternalBrowserControlRefreshContinuation(viewModel, null));

    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
